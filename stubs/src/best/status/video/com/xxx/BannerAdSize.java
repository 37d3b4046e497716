// Stand-in for the app's second ad network SDK: banner sizes.
package best.status.video.com.xxx;

/** The size of a BannerAdView. */
public enum BannerAdSize {
    SMART_BANNER
}
