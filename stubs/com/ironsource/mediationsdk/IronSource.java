// Stand-in for the IronSource ad SDK: a plain ad service that fills nothing (see README).
package com.ironsource.mediationsdk;

public class IronSource {
    /** No interstitial is ever loaded, so none is ready. */
    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
    }

    public static void loadInterstitial() {
    }
}
