package snappy.apps.movie.details.core.model.data.metainfo;

import java.util.ArrayList;

/**
 * What a torrent's metadata tells: name, info-hash, comment, creator, size, date and files.
 */
public class TorrentMetaInfo {
    public String torrentName;
    public String sha1Hash;
    public String comment;
    public String createdBy;
    public long torrentSize;
    /** Milliseconds since the epoch, 0 when unknown. */
    public long creationDate;
    public int fileCount;
    public ArrayList<BencodeFileItem> fileList = new ArrayList<>();
}
