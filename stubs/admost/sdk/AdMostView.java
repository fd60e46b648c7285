// Stand-in for the AdMost ad SDK: a plain ad service that fills nothing (see README).
package admost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import admost.sdk.listener.AdMostViewListener;

public class AdMostView {
    /** Reason given to onFail: there is no ad to show. */
    public static final int NO_FILL = 400;

    private final AdMostViewListener listener;

    public AdMostView(Activity activity, String zoneId, AdMostViewListener listener, Object viewBinder) {
        this.listener = listener;
    }

    /** Reports, on the main thread as an ad request would, that no ad filled the zone. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFail(NO_FILL));
    }
}
