// Stand-in for the torrent site (see README): a loopback HTTP server whose search pages are computed
// from its own small catalogue of torrents (generated content; some are named after the TMDB
// stand-in's movies and shows), with a detail page per torrent and the Remote Config values at
// /config.json. Its Seeder makes and seeds the catalogue's torrents on 127.0.0.1, and the magnets it
// serves are the seeder's, which name it in x.pe.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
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
            new Torrent("A Title Extras", 5, 1,
                    new String[]{"Featurettes/Making Of.mkv", "Featurettes/Interviews/Cast.mkv", "Stills/Poster.png"},
                    40_000, 25_000, 10_000),
            new Torrent("A Title Soundtrack", 2, 0, 64_000),
            new Torrent("Silent River 2020", 40, 9, 90_000),
            new Torrent("River Files S01E01", 17, 2, 150_000));

    /** The Remote Config values served at /config.json; tests may change them. */
    public final Map<String, String> config = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final Seeder seeder = new Seeder();
    private final Map<Torrent, String> magnets = new HashMap<>();

    /** Starts serving on a free port of 127.0.0.1. */
    public TorrentSite() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        for (Torrent t : CATALOGUE) {
            magnets.put(t, seeder.seed(t.name, t.files));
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

    /** The magnet served for t, as the seeder gave it: its info-hash, name and the seeder's address in x.pe. */
    public String magnet(Torrent t) {
        return magnets.get(t);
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

    /** A torrent of the catalogue: its files' generated bytes. */
    public static class Torrent {
        public final String name;
        public final int seeders, leechers;
        /** Path inside the torrent (the name itself for a single file) to content. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Torrent(String name, int seeders, int leechers, int... sizes) {
            this(name, seeders, leechers, null, sizes);
        }

        /** paths: each file's path inside the torrent; null names them part1.bin, part2.bin, and so on. */
        Torrent(String name, int seeders, int leechers, String[] paths, int... sizes) {
            this.name = name;
            this.seeders = seeders;
            this.leechers = leechers;
            for (int i = 0; i < sizes.length; i++) {
                byte[] content = new byte[sizes[i]];
                new Random(name.hashCode() * 31L + i).nextBytes(content);
                files.put(paths != null ? paths[i] : sizes.length == 1 ? name : "part" + (i + 1) + ".bin", content);
            }
        }

        public long length() {
            long length = 0;
            for (byte[] content : files.values()) length += content.length;
            return length;
        }
    }
}
