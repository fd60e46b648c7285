// Stand-in for TMDB (see README): a loopback HTTP server answering the API calls the app makes from
// its own small generated catalogue of movies, shows and people, and serving every poster, backdrop,
// profile photo and trailer thumbnail as one plain one-colour PNG.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class TmdbServer {
    static final String[] ADJ = {"Silent", "Golden", "Broken", "Hidden", "Last"};
    static final String[] NOUN = {"River", "Harbor", "Signal", "Garden", "Winter", "Mirror"};
    static final String[] SHOW = {"Files", "Club", "Hour", "Line", "Road"};
    static final String[] PEOPLE = {"Ada Brennan", "Tom Okafor", "Mila Sorensen", "Raj Patel", "Lena Voss", "Sam Ortiz"};
    static final String[] CITIES = {"Dublin", "Lagos", "Oslo", "Pune", "Berlin", "Lima"};
    static final String[] JOBS = {"Director", "Writer", "Producer"};
    static final List<String> LISTS = Arrays.asList("now_playing", "upcoming", "airing_today", "on_the_air", "popular", "top_rated");
    /** Movies and shows each (ids 100 + n and 200 + n; people 300 + n), and list rows per page. */
    static final int TITLES = 30, PAGE = 10;

    private final HttpServer server;
    private final byte[] png;

    /** Starts serving on a free port of 127.0.0.1. */
    public TmdbServer() throws IOException {
        BufferedImage image = new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 20; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, Color.GRAY.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to put in the setting snappy.tmdb.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        // Only page is read from the query; api_key and all other parameters are ignored, so
        // requests without a key succeed here, unlike TMDB, which rejects them with status 401.
        int page = query != null && query.matches(".*\\bpage=\\d+.*") ? Integer.parseInt(query.replaceAll(".*\\bpage=(\\d+).*", "$1")) : 1;
        byte[] body = png;
        int status = 200;
        // Every image path, of any size segment or file name, gets the same 20x30 grey PNG, unlike
        // TMDB, which serves the title's or person's own image at the requested size.
        if (path.startsWith("/t/p/") || path.startsWith("/vi/")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            try {
                JSONObject json = answer(path.split("/"), page);
                if (json == null) {
                    status = 404;
                    json = new JSONObject().put("success", false).put("status_code", 34)
                            .put("status_message", "The resource you requested could not be found.");
                }
                body = json.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to /3/KIND/KEY[/SUB] split at its slashes, or null for an unknown path or id. */
    private JSONObject answer(String[] parts, int page) throws JSONException {
        if (parts.length < 4 || !parts[1].equals("3")) return null;
        String kind = parts[2], key = parts[3], sub = parts.length > 4 ? parts[4] : "";
        boolean movie = kind.equals("movie");
        int list = LISTS.indexOf(key);
        if (list >= 0) {
            JSONArray results = new JSONArray();
            for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, TITLES); i++) {
                JSONObject title = title(movie, (i + 7 * list) % TITLES);
                // as TMDB lists do for a title not yet dated, the last title's entry has no date
                if (title.getInt("id") % 100 == TITLES - 1) title.remove(movie ? "release_date" : "first_air_date");
                results.put(title);
            }
            return new JSONObject().put("page", page).put("total_pages", TITLES / PAGE).put("total_results", TITLES).put("results", results);
        }
        if (!key.matches("\\d{1,6}")) return null;
        int n = Integer.parseInt(key) - (movie ? 100 : kind.equals("tv") ? 200 : 300);
        if (kind.equals("person") && sub.isEmpty() && n >= 0 && n < PEOPLE.length) return person(n);
        if (!movie && !kind.equals("tv") || n < 0 || n >= TITLES) return null;
        JSONArray results = new JSONArray();
        switch (sub) {
            case "":
                return title(movie, n);
            case "credits":
                JSONArray crew = new JSONArray();
                for (int j = 0; j < 4; j++) results.put(person(n + j).put("character", "Character " + (j + 1)));
                for (int j = 0; j < JOBS.length; j++) crew.put(person(n + 4 + j).put("job", JOBS[j]));
                // The id here is the path's key as a string, where TMDB gives the numeric id.
                return new JSONObject().put("id", key).put("cast", results).put("crew", crew);
            case "videos":
                for (int j = 0; j < 2; j++) {
                    results.put(new JSONObject().put("key", kind + key + "v" + j).put("name", j == 0 ? "Official Trailer" : "Teaser").put("site", "YouTube"));
                }
                break;
            case "recommendations":
                for (int j = 1; j <= 4; j++) results.put(title(movie, (n + j) % TITLES));
                break;
            default:
                return null;
        }
        // As in credits, id is the key string, where TMDB's videos and recommendations answers
        // give a number.
        return new JSONObject().put("id", key).put("results", results);
    }

    private static JSONObject title(boolean movie, int n) throws JSONException {
        String name = movie ? ADJ[n % 5] + " " + NOUN[n % 6] : NOUN[n % 6] + " " + SHOW[n % 5];
        String date = (1990 + n) + "-0" + (1 + n % 9) + "-1" + n % 10;
        return new JSONObject().put("id", (movie ? 100 : 200) + n)
                .put(movie ? "title" : "name", name).put(movie ? "original_title" : "original_name", name)
                .put(movie ? "release_date" : "first_air_date", date)
                .put("vote_average", (55 + n) / 10.0).put("vote_count", 100 + 37 * n)
                .put("original_language", "en").put("overview", "The story of " + name + ".")
                .put("poster_path", "/poster" + n + ".jpg").put("backdrop_path", "/backdrop" + n + ".jpg");
    }

    private static JSONObject person(int n) throws JSONException {
        n %= PEOPLE.length;
        return new JSONObject().put("id", 300 + n).put("name", PEOPLE[n]).put("profile_path", "/profile" + n + ".jpg")
                .put("birthday", (1950 + 7 * n) + "-0" + (n + 1) + "-15").put("place_of_birth", CITIES[n])
                .put("known_for_department", n % 2 == 0 ? "Acting" : "Directing")
                .put("biography", PEOPLE[n] + " was born in " + CITIES[n] + ".").put("imdb_id", "nm000" + (300 + n));
    }
}
