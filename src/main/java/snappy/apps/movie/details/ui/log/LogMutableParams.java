/*
 * Holds one show/hide flag per log category for data binding. Each setter stores its value and
 * then raises its BR id, which refreshes bound views and also fires any OnPropertyChangedCallback;
 * LogViewModel registers such a callback to refilter after every change.
 */
package snappy.apps.movie.details.ui.log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import snappy.apps.movie.details.BR;

/**
 * Which categories of the session log are shown; all are shown at first.
 */
public class LogMutableParams extends BaseObservable {
    private boolean logSessionFilter = true;
    private boolean logDhtFilter = true;
    private boolean logPeerFilter = true;
    private boolean logPortmapFilter = true;
    private boolean logTorrentFilter = true;

    @Bindable
    public boolean isLogSessionFilter() {
        return logSessionFilter;
    }

    public void setLogSessionFilter(boolean logSessionFilter) {
        this.logSessionFilter = logSessionFilter;
        // Notifies even when the value is unchanged, so setting a flag to its current value still
        // triggers a refilter.
        notifyPropertyChanged(BR.logSessionFilter);
    }

    @Bindable
    public boolean isLogDhtFilter() {
        return logDhtFilter;
    }

    public void setLogDhtFilter(boolean logDhtFilter) {
        this.logDhtFilter = logDhtFilter;
        notifyPropertyChanged(BR.logDhtFilter);
    }

    @Bindable
    public boolean isLogPeerFilter() {
        return logPeerFilter;
    }

    public void setLogPeerFilter(boolean logPeerFilter) {
        this.logPeerFilter = logPeerFilter;
        notifyPropertyChanged(BR.logPeerFilter);
    }

    @Bindable
    public boolean isLogPortmapFilter() {
        return logPortmapFilter;
    }

    public void setLogPortmapFilter(boolean logPortmapFilter) {
        this.logPortmapFilter = logPortmapFilter;
        notifyPropertyChanged(BR.logPortmapFilter);
    }

    @Bindable
    public boolean isLogTorrentFilter() {
        return logTorrentFilter;
    }

    public void setLogTorrentFilter(boolean logTorrentFilter) {
        this.logTorrentFilter = logTorrentFilter;
        notifyPropertyChanged(BR.logTorrentFilter);
    }
}
