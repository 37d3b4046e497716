// Stand-in for the app's second ad network SDK: a banner ad view.
package best.status.video.com.xxx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner ad view. There is no ad server, so it stays empty and every load fails. */
public class BannerAdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    /** Ignored: the view stays empty. */
    public void setAdSize(BannerAdSize adSize) {
    }

    /** Ignored: there is no server to ask for this unit. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Reports no fill on the main thread, to the listener set by then. */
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
}
