// Stand-in for the torrent site (see README): a loopback HTTP server whose search pages are computed
// from its own small catalogue of real torrents (generated content, bencoded info dictionary, SHA-1
// info-hash), with a detail page per torrent and the Remote Config values at /config.json. Its Seeder
// seeds the catalogue on 127.0.0.1, and the magnets it serves name the seeder in x.pe.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class TorrentSite {
    public static final List<Torrent> CATALOGUE = List.of(
            new Torrent("A Title 2019 1080p", 52, 7, 300_000),
            new Torrent("A Title 2019 720p", 31, 4, 180_000),
            new Torrent("A Title Part Two", 12, 3, 120_000),
            new Torrent("A Title Extras", 5, 1, 40_000, 25_000),
            new Torrent("A Title Soundtrack", 2, 0, 64_000),
            new Torrent("Other Film 2020", 40, 9, 90_000),
            new Torrent("Some Show S01E01", 17, 2, 150_000));

    /** The Remote Config values served at /config.json; tests may change them. */
    public final Map<String, String> config = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final Seeder seeder = new Seeder();

    /** Starts serving on a free port of 127.0.0.1. */
    public TorrentSite() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        for (Torrent t : CATALOGUE) {
            seeder.seed(t.name, t.files);
        }
        config.put("version", "2");
        config.put("minimumversion", "2");
        config.put("pname", "snappy.apps.movie.details");
        config.put("mainmsg", "");
        config.put("searchmsg", "");
        config.put("urlscrap1", base() + "/search/");
        config.put("urlscrap2", "/1/99/0");
    }

    /** http://127.0.0.1:PORT; pages: /search/QUERY/1/99/0, /torrent/INDEX, /config.json */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        seeder.stop();
    }

    /** The magnet served for t: its info-hash, name and the seeder's address (x.pe=127.0.0.1:PORT). */
    public String magnet(Torrent t) {
        return t.magnet() + "&x.pe=127.0.0.1:" + seeder.port();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().split("/");
        String type = "text/html; charset=utf-8";
        StringBuilder body = new StringBuilder();
        if (path.length > 2 && path[1].equals("search")) {
            String query = URLDecoder.decode(path[2], StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
            body.append("<html><body><table id=\"searchResult\">");
            for (int i = 0; i < CATALOGUE.size(); i++) {
                Torrent t = CATALOGUE.get(i);
                if (!t.name.toLowerCase(Locale.ROOT).contains(query)) continue;
                if (body.indexOf("<tr>") < 0) {
                    body.append("<tr><th>Type</th><th>Name</th><th>SE</th><th>LE</th></tr>");
                }
                body.append("<tr><td>Video</td><td><a href=\"/torrent/").append(i).append("\">").append(t.name)
                        .append("</a><a href=\"").append(magnet(t).replace("&", "&amp;")).append("\">magnet</a>")
                        .append(String.format(Locale.ROOT, "<font>Uploaded 01-02 2020, Size %.1f KiB, ULed by standin</font>", t.length() / 1024.0))
                        .append("</td><td>").append(t.seeders).append("</td><td>").append(t.leechers).append("</td></tr>");
            }
            body.append("</table></body></html>");
        } else if (path.length > 2 && path[1].equals("torrent")) {
            Torrent t = CATALOGUE.get(Integer.parseInt(path[2]));
            body.append("<html><body><h1>").append(t.name).append("</h1><div class=\"download\"><a href=\"")
                    .append(magnet(t).replace("&", "&amp;")).append("\">Get this torrent</a></div></body></html>");
        } else if (exchange.getRequestURI().getPath().equals("/config.json")) {
            type = "application/json";
            for (Map.Entry<String, String> value : config.entrySet()) {
                body.append(body.length() == 0 ? "{" : ",").append(quote(value.getKey())).append(':').append(quote(value.getValue()));
            }
            body.append(body.length() == 0 ? "{}" : "}");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** A real torrent: its files' bytes, bencoded info dictionary and SHA-1 info-hash. */
    public static class Torrent {
        private static final int PIECE_LENGTH = 16384;
        public final String name;
        public final int seeders, leechers;
        /** Path inside the torrent (the name itself for a single file) to content. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final byte[] info;
        public final String infoHash;

        Torrent(String name, int seeders, int leechers, int... sizes) {
            this.name = name;
            this.seeders = seeders;
            this.leechers = leechers;
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int i = 0; i < sizes.length; i++) {
                byte[] content = new byte[sizes[i]];
                new Random(name.hashCode() * 31L + i).nextBytes(content);
                files.put(sizes.length == 1 ? name : "part" + (i + 1) + ".bin", content);
                all.writeBytes(content);
            }
            byte[] data = all.toByteArray();
            ByteArrayOutputStream pieces = new ByteArrayOutputStream();
            for (int at = 0; at < data.length; at += PIECE_LENGTH) {
                pieces.writeBytes(sha1(data, at, Math.min(PIECE_LENGTH, data.length - at)));
            }
            ByteArrayOutputStream d = new ByteArrayOutputStream();
            d.writeBytes("d".getBytes());
            if (sizes.length == 1) {
                bencode(d, "length", sizes[0]);
            } else {
                string(d, "files".getBytes());
                d.write('l');
                for (Map.Entry<String, byte[]> file : files.entrySet()) {
                    d.write('d');
                    bencode(d, "length", file.getValue().length);
                    string(d, "path".getBytes());
                    d.write('l');
                    string(d, file.getKey().getBytes(StandardCharsets.UTF_8));
                    d.writeBytes("ee".getBytes());
                }
                d.write('e');
            }
            string(d, "name".getBytes());
            string(d, name.getBytes(StandardCharsets.UTF_8));
            bencode(d, "piece length", PIECE_LENGTH);
            string(d, "pieces".getBytes());
            string(d, pieces.toByteArray());
            d.write('e');
            info = d.toByteArray();
            StringBuilder hex = new StringBuilder();
            for (byte b : sha1(info, 0, info.length)) hex.append(String.format("%02x", b));
            infoHash = hex.toString();
        }

        public long length() {
            long length = 0;
            for (byte[] content : files.values()) length += content.length;
            return length;
        }

        public String magnet() {
            return "magnet:?xt=urn:btih:" + infoHash + "&dn=" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        }

        private static void string(ByteArrayOutputStream out, byte[] s) {
            out.writeBytes((s.length + ":").getBytes());
            out.writeBytes(s);
        }

        private static void bencode(ByteArrayOutputStream out, String key, long value) {
            string(out, key.getBytes());
            out.writeBytes(("i" + value + "e").getBytes());
        }

        private static byte[] sha1(byte[] data, int offset, int length) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                digest.update(data, offset, length);
                return digest.digest();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
