package snappy.apps.movie.details.core.model.data.entity;

/**
 * A torrent as the app stores it, keyed by its info-hash in hex.
 */
public class Torrent {
    public final String id;
    /** The magnet link the torrent was added from. */
    public final String source;
    public String name;
    public String downloadPath;
    public boolean sequentialDownload;
    public boolean paused;
    /** Milliseconds since the epoch. */
    public final long dateAdded;

    public Torrent(String id, String source, String name, String downloadPath, long dateAdded) {
        this.id = id;
        this.source = source;
        this.name = name;
        this.downloadPath = downloadPath;
        this.dateAdded = dateAdded;
    }
}
