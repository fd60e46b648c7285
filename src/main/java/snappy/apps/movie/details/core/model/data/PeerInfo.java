package snappy.apps.movie.details.core.model.data;

/**
 * A peer connected to a torrent: its address, the client it names and its rates in bytes per second.
 */
public class PeerInfo {
    public final String ip;
    public final int port;
    public final String client;
    public final long downSpeed;
    public final long upSpeed;

    public PeerInfo(String ip, int port, String client, long downSpeed, long upSpeed) {
        this.ip = ip;
        this.port = port;
        this.client = client;
        this.downSpeed = downSpeed;
        this.upSpeed = upSpeed;
    }
}
