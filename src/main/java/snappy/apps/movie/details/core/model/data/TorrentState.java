package snappy.apps.movie.details.core.model.data;

/**
 * A torrent as the engine last saw it: what it is doing and how much of it is done (0 to 100).
 */
public class TorrentState {
    public enum State { METADATA, DOWNLOADING, SEEDING, PAUSED, ERROR }

    public final String id;
    public final String name;
    public final State state;
    public final int progress;

    public TorrentState(String id, String name, State state, int progress) {
        this.id = id;
        this.name = name;
        this.state = state;
        this.progress = progress;
    }
}
