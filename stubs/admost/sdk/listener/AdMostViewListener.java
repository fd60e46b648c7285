// Stand-in for the AdMost ad SDK: a plain ad service that fills nothing (see README).
package admost.sdk.listener;

import android.view.View;

public interface AdMostViewListener {
    void onReady(String network, int ecpm, View adView);

    void onFail(int reason);

    void onClick(String network);
}
