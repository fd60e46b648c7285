// Stand-in (see README): the torrent site's seeder. It seeds torrents with bt-core on 127.0.0.1 only (its
// connections selected through the app's QueuingSelector, as the engine's are), and the magnets it hands out
// carry its address in x.pe, so the app's engine downloads them over loopback.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import bt.Bt;
import bt.data.file.FileSystemStorage;
import bt.metainfo.IMetadataService;
import bt.metainfo.Torrent;
import bt.runtime.BtRuntime;
import bt.runtime.Config;
import bt.torrent.maker.TorrentBuilder;
import snappy.apps.movie.details.core.QueuingSelector;

public class Seeder {
    public static final int PIECE_LENGTH = 16384;

    private final Path root;
    private final BtRuntime runtime;
    private final int port;
    private int count;

    /** Starts a session listening on a free port of 127.0.0.1. */
    public Seeder() throws IOException {
        root = Files.createTempDirectory("seeder");
        Config config = new Config();
        config.setAcceptorAddress(InetAddress.getLoopbackAddress());
        port = freePort();
        config.setAcceptorPort(port);
        runtime = BtRuntime.builder(config).disableLocalServiceDiscovery().module(QueuingSelector.module()).build();
        runtime.startup();
    }

    /**
     * Writes the files (path inside the torrent to content; a single file is keyed by the name itself), seeds them
     * and, once peers can fetch them, returns the magnet: magnet:?xt=urn:btih:HASH&dn=NAME&x.pe=127.0.0.1:PORT
     */
    public synchronized String seed(String name, Map<String, byte[]> files) throws IOException {
        Path dir = Files.createDirectories(root.resolve(String.valueOf(count++)));
        TorrentBuilder builder = new TorrentBuilder().pieceSize(PIECE_LENGTH);
        Path top = dir.resolve(name);
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            Path path = file.getKey().equals(name) ? top : top.resolve(file.getKey());
            Files.createDirectories(path.getParent());
            builder.addFile(Files.write(path, file.getValue()));
        }
        if (!Files.isRegularFile(top)) {
            builder.rootPath(top);
        }
        Torrent torrent = runtime.service(IMetadataService.class).fromByteArray(builder.build());
        CompletableFuture<Void> seeding = new CompletableFuture<>();
        runtime.getEventSource().onTorrentStarted(torrent.getTorrentId(), e -> seeding.complete(null));
        Bt.client(runtime).torrent(() -> torrent).storage(new FileSystemStorage(dir)).build().startAsync();
        seeding.join();
        return "magnet:?xt=urn:btih:" + torrent.getTorrentId() + "&dn="
                + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20") + "&x.pe=127.0.0.1:" + port;
    }

    public int port() {
        return port;
    }

    /** Stops seeding and deletes the seeded files. */
    public void stop() {
        runtime.shutdown();
        delete(root.toFile());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }
}
