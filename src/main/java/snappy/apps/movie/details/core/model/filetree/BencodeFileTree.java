package snappy.apps.movie.details.core.model.filetree;

/**
 * The file tree of a torrent's metadata, as the add screen shows it.
 */
public class BencodeFileTree extends FileTree<BencodeFileTree> {
    public BencodeFileTree(String name, long size, Type type) {
        this(-1, name, size, type, null);
    }

    public BencodeFileTree(String name, long size, Type type, BencodeFileTree parent) {
        this(-1, name, size, type, parent);
    }

    public BencodeFileTree(int index, String name, long size, Type type, BencodeFileTree parent) {
        super(index, name, size, type, parent);
    }
}
