// Stand-in for the app's second ad network SDK: ad load callbacks.
package best.status.video.com.xxx;

/** Receives ad events; every method does nothing unless overridden. */
public abstract class InterstitialAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
