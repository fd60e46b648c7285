/*
 * Keeps an in-memory list of timestamped, categorised log lines for the engine and publishes a
 * copy of it through LiveData. Lines are added only while logging is enabled; setEnabled writes
 * its own on and off lines around the switch.
 */
package snappy.apps.movie.details.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's session log: entries by category, kept only while logging is on.
 */
public class SessionLog {
    public enum Category { SESSION, DHT, PEER, PORTMAP, TORRENT }

    public static class Entry {
        /** Milliseconds since the epoch. */
        public final long time;
        public final Category category;
        public final String text;

        Entry(long time, Category category, String text) {
            this.time = time;
            this.category = category;
            this.text = text;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final MutableLiveData<List<Entry>> liveEntries = new MutableLiveData<>(new ArrayList<>());
    /**
     * Volatile because the engine's threads read it in add while the UI thread writes it in
     * setEnabled.
     */
    private volatile boolean enabled;

    public LiveData<List<Entry>> getEntries() {
        return liveEntries;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // The off line is written before the flag drops, since add ignores lines once it is false.
        if (!enabled) {
            add(Category.SESSION, "Logging off");
        }
        this.enabled = enabled;
        // The on line is written after the flag is set, for the same reason.
        if (enabled) {
            add(Category.SESSION, "Logging on");
        }
    }

    /**
     * Synchronized because runtime callbacks and the engine add lines from several threads.
     * postValue gets a fresh copy each time, so observers never see the list change under them.
     */
    synchronized void add(Category category, String text) {
        if (enabled) {
            entries.add(new Entry(System.currentTimeMillis(), category, text));
            liveEntries.postValue(new ArrayList<>(entries));
        }
    }
}
