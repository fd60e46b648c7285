package snappy.apps.movie.details.uifront.utility;

/**
 * The TMDB API, image and trailer-thumbnail hosts. The system property snappy.tmdb.url, when set
 * (e.g. "http://127.0.0.1:8080"), takes their place; unset, the real hosts stay.
 */
public class Tmdb {
    public static final String URL_SETTING = "snappy.tmdb.url";

    public static String url(String url) {
        String base = System.getProperty(URL_SETTING);
        if (base == null || base.isEmpty()) return url;
        return url.replaceFirst("^https://(api\\.themoviedb\\.org|image\\.tmdb\\.org|img\\.youtube\\.com)", base);
    }
}
