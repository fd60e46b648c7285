// Stand-in for the AdMost ad SDK: a plain ad service that fills nothing (see README).
package admost.sdk;

public class AdMostInterstitial {
}
