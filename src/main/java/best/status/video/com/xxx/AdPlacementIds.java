package best.status.video.com.xxx;

/**
 * The ad unit ids that the screens load. Plain placeholder values: the ad stand-ins serve no ads.
 */
public class AdPlacementIds {
    public static final String NATIVE_AD_PLACEMENT_ID = "native-ad-placement";
    public static final String NATIVE_BANNER_PLACEMENT_ID = "native-banner-placement";
    public static final String INTERSTITIAL_PLACEMENT_ID = "interstitial-placement";
    public static final String nativeAdId = "native-ad-unit";
    public static final String interstitialAdId = "interstitial-ad-unit";
    public static final String bannerAdId = "banner-ad-unit";
    public static final String fbNativeBannerId = "fb-native-banner-placement";
    public static final String fbBannerId = "fb-banner-placement";
}
