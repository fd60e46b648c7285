package snappy.apps.movie.details.core.model.filetree;

/**
 * The file tree of an added torrent's content, as the details screen shows it.
 */
public class TorrentContentFileTree extends FileTree<TorrentContentFileTree> {
    public TorrentContentFileTree(String name, long size, Type type) {
        this(-1, name, size, type, null);
    }

    public TorrentContentFileTree(String name, long size, Type type, TorrentContentFileTree parent) {
        this(-1, name, size, type, parent);
    }

    public TorrentContentFileTree(int index, String name, long size, Type type, TorrentContentFileTree parent) {
        super(index, name, size, type, parent);
    }
}
