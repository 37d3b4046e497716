// Stand-in for the app's second ad network SDK: a full-screen interstitial ad.
package best.status.video.com.xxx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial ad. There is no ad server, so it never loads and show does nothing. */
public class InterstitialAdManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public InterstitialAdManager(Context context) {
    }

    /** Ignored: there is no server to ask for this unit. */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Reports no fill on the main thread, to the listener set by then (the app sets it after
     * this call).
     */
    public void loadAd(AdRequest adRequest) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
