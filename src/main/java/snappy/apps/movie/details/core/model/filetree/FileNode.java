package snappy.apps.movie.details.core.model.filetree;

/**
 * A file or a folder of a torrent's content.
 */
public interface FileNode {
    enum Type { DIR, FILE }

    String getName();

    Type getType();

    long getSize();
}
