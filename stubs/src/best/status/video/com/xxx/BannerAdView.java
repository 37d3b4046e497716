// Stand-in for the app's second ad network SDK: a banner ad view.
package best.status.video.com.xxx;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner ad view. There is no ad server, so it stays empty and every load fails, as the
 * interstitial's does.
 */
public class BannerAdView extends FrameLayout {
    private final InterstitialAdManager ad;

    public BannerAdView(Context context) {
        super(context);
        ad = new InterstitialAdManager(context);
    }

    /** Ignored: the view stays empty. */
    public void setAdSize(BannerAdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    /** Reports no fill on the main thread, to the listener set by then. */
    public void loadAd(AdRequest adRequest) {
        ad.loadAd(adRequest);
    }

    public void setAdListener(InterstitialAdListener listener) {
        ad.setAdListener(listener);
    }
}
