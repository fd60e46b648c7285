/*
 * Turns the full session log into the list the log screen shows. setLog wires two triggers to one
 * filter pass: a new entries value from the log, and any change to mutableParams. Each pass
 * rebuilds the list in log order and publishes it as a new list on shownEntries.
 */
package snappy.apps.movie.details.ui.log;

import androidx.databinding.Observable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import snappy.apps.movie.details.core.SessionLog;

public class LogViewModel extends ViewModel {
    public final LogMutableParams mutableParams = new LogMutableParams();
    private final MediatorLiveData<List<SessionLog.Entry>> shownEntries = new MediatorLiveData<>();
    private SessionLog log;

    /** Shows the entries of this log that the filter lets through, following both. */
    public void setLog(SessionLog log) {
        // Only the first log is kept; a later call would otherwise register duplicate triggers.
        if (this.log != null) {
            return;
        }
        this.log = log;
        // MediatorLiveData observes its sources only while it has an active observer, so filtering
        // follows the log only while the screen is watching.
        shownEntries.addSource(log.getEntries(), entries -> filter());
        mutableParams.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any property id refilters, not just the five flags.
                filter();
            }
        });
    }

    public LiveData<List<SessionLog.Entry>> getShownEntries() {
        return shownEntries;
    }

    /**
     * Must run on the main thread, since setValue requires it.
     */
    private void filter() {
        List<SessionLog.Entry> shown = new ArrayList<>();
        for (SessionLog.Entry entry : log.getEntries().getValue()) {
            if (isShown(entry.category)) {
                shown.add(entry);
            }
        }
        shownEntries.setValue(shown);
    }

    private boolean isShown(SessionLog.Category category) {
        switch (category) {
            case SESSION:
                return mutableParams.isLogSessionFilter();
            case DHT:
                return mutableParams.isLogDhtFilter();
            case PEER:
                return mutableParams.isLogPeerFilter();
            case PORTMAP:
                return mutableParams.isLogPortmapFilter();
            // Every category not listed above follows the torrent flag.
            default:
                return mutableParams.isLogTorrentFilter();
        }
    }
}
