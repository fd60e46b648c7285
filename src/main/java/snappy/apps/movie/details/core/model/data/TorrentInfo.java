package snappy.apps.movie.details.core.model.data;

/**
 * The engine's current view of a torrent: total size and one priority per file, in file order.
 */
public class TorrentInfo {
    public final long totalBytes;
    public final Priority[] filePriorities;

    public TorrentInfo(long totalBytes, Priority[] filePriorities) {
        this.totalBytes = totalBytes;
        this.filePriorities = filePriorities;
    }
}
