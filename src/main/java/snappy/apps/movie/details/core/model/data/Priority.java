package snappy.apps.movie.details.core.model.data;

/**
 * How eagerly a file of a torrent is downloaded; IGNORE skips it.
 */
public enum Priority {
    IGNORE, LOW, NORMAL, HIGH
}
