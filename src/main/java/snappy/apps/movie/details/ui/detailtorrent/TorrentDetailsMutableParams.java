/*
 * Holds the two values the user edits, the name and the sequential-download flag, and each setter
 * fires its BR id. The view model listens for the flag and forwards it to the engine, while the
 * name is a local copy set after rename.
 */
package snappy.apps.movie.details.ui.detailtorrent;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import snappy.apps.movie.details.BR;

/**
 * What the user can change on the details screen; each setter tells the bound views.
 */
public class TorrentDetailsMutableParams extends BaseObservable {
    private String name;
    private boolean sequentialDownload;

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public boolean isSequentialDownload() {
        return sequentialDownload;
    }

    public void setSequentialDownload(boolean sequentialDownload) {
        this.sequentialDownload = sequentialDownload;
        notifyPropertyChanged(BR.sequentialDownload);
    }
}
