/*
 * Holds the torrent snapshot that the details pages bind to: entity, runtime info, metadata,
 * download folder and free space. Every setter fires its own BR id, so a bound expression
 * re-evaluates only for the properties it reads. The view model's update calls all five setters on
 * each refresh, which notifies each property even when its value is unchanged.
 */
package snappy.apps.movie.details.ui.detailtorrent;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import snappy.apps.movie.details.BR;
import snappy.apps.movie.details.core.model.data.TorrentInfo;
import snappy.apps.movie.details.core.model.data.entity.Torrent;
import snappy.apps.movie.details.core.model.data.metainfo.TorrentMetaInfo;

/**
 * What the details screen shows of a torrent; each setter tells the bound views.
 */
public class TorrentDetailsInfo extends BaseObservable {
    private Torrent torrent;
    private TorrentInfo torrentInfo;
    /**
     * May stay null; the files page checks for it before building a tree.
     */
    private TorrentMetaInfo metaInfo;
    private String dirName;
    /**
     * A byte count, as read through StatFs in the view model.
     */
    private long storageFreeSpace;

    @Bindable
    public Torrent getTorrent() {
        return torrent;
    }

    public void setTorrent(Torrent torrent) {
        this.torrent = torrent;
        notifyPropertyChanged(BR.torrent);
    }

    @Bindable
    public TorrentInfo getTorrentInfo() {
        return torrentInfo;
    }

    public void setTorrentInfo(TorrentInfo torrentInfo) {
        this.torrentInfo = torrentInfo;
        notifyPropertyChanged(BR.torrentInfo);
    }

    @Bindable
    public TorrentMetaInfo getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(TorrentMetaInfo metaInfo) {
        this.metaInfo = metaInfo;
        notifyPropertyChanged(BR.metaInfo);
    }

    @Bindable
    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
        notifyPropertyChanged(BR.dirName);
    }

    @Bindable
    public long getStorageFreeSpace() {
        return storageFreeSpace;
    }

    public void setStorageFreeSpace(long storageFreeSpace) {
        this.storageFreeSpace = storageFreeSpace;
        notifyPropertyChanged(BR.storageFreeSpace);
    }
}
