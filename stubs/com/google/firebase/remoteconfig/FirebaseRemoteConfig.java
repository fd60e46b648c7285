// Stand-in for Firebase Remote Config (see README). fetchAndActivate() reads a JSON object of
// key/value pairs from the URL in the system property "snappy.remoteconfig.url"; with none set the
// fetch fails, as it does offline. Values not fetched fall back to the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String URL_SETTING = "snappy.remoteconfig.url";

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    /** Every call fetches, so the minimum fetch interval has nothing to hold back. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Fetches on a background thread; the task fails when no URL is set or the fetch fails. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        String url = System.getProperty(URL_SETTING);
        Thread fetch = new Thread(() -> {
            try {
                if (url == null || url.isEmpty()) throw new IOException("no Remote Config source set");
                JSONObject values = new JSONObject(read(url));
                synchronized (this) {
                    active.clear();
                    for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        active.put(key, values.getString(key));
                    }
                }
                result.setResult(true);
            } catch (Exception e) {
                result.setException(e);
            }
        });
        fetch.setDaemon(true);
        fetch.start();
        return result.getTask();
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
