/*
 * Holds the add screen's editable choices as an observable object. Each @Bindable getter has a BR
 * id, and its setter calls notifyPropertyChanged with that id so that bound views refresh. Fields
 * start null, zero or false, except startAfterAdd.
 */
package snappy.apps.movie.details.ui.addtorrent;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import snappy.apps.movie.details.BR;

/**
 * The choices the user makes on the add screen; each setter but setSource (the link, which no view shows)
 * tells the bound views.
 */
public class AddTorrentMutableParams extends BaseObservable {
    /** The magnet link being added. */
    private String source;
    private String name;
    private String dirName;
    /**
     * Bytes free at dirName, set together with it; compared with the torrent size before adding.
     */
    private long storageFreeSpace;
    private boolean sequentialDownload;
    /**
     * Defaults to true; passed to addTorrent as its last argument.
     */
    private boolean startAfterAdd = true;
    /**
     * When true, adding skips the free-space comparison.
     */
    private boolean ignoreFreeSpace;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Bindable
    public String getName() {
        return name;
    }

    /**
     * Also called when fetched metadata arrives, to fill in the torrent's own name.
     */
    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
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

    @Bindable
    public boolean isSequentialDownload() {
        return sequentialDownload;
    }

    public void setSequentialDownload(boolean sequentialDownload) {
        this.sequentialDownload = sequentialDownload;
        notifyPropertyChanged(BR.sequentialDownload);
    }

    @Bindable
    public boolean isStartAfterAdd() {
        return startAfterAdd;
    }

    public void setStartAfterAdd(boolean startAfterAdd) {
        this.startAfterAdd = startAfterAdd;
        notifyPropertyChanged(BR.startAfterAdd);
    }

    @Bindable
    public boolean isIgnoreFreeSpace() {
        return ignoreFreeSpace;
    }

    public void setIgnoreFreeSpace(boolean ignoreFreeSpace) {
        this.ignoreFreeSpace = ignoreFreeSpace;
        notifyPropertyChanged(BR.ignoreFreeSpace);
    }
}
