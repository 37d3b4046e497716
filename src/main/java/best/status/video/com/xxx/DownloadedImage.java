/*
 * Shows the files found in an image folder on external storage as a two-column grid, or a
 * placeholder image when that folder is missing or has no entries. An interstitial is loaded
 * during creation and is shown on back only if it has finished loading. When the device is online,
 * a native banner is requested into a shared container. If the native ad fails, a standard banner
 * is tried in the same container, and if that fails too, a third banner is loaded with bannerAdId.
 */
package best.status.video.com.xxx;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DownloadedImage extends BaseActivity {

    Context context = this;
    RecyclerView recyclerView;
    /**
     * Set in loadInterstitialAd and read on back; it stays null if construction threw.
     */
    InterstitialAdManager interstitialAd;
    File imageDir;
    ArrayList<String> imagePaths;
    private RelativeLayout adContainer, nativeAdLayout;
    private LinearLayout adView;
    private NativeBannerAd nativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadedimage);

        TextView titleText = findViewById(R.id.titlename);
        ImageView backButton = findViewById(R.id.backimg);
        ImageView settingsButton = findViewById(R.id.setimg);
        if (SplashScreen_Sub.updateAvailable) {
            SplashScreen_Sub.showUpdateDialog(context);
        }
        loadInterstitialAd(context);
        ImageView noDownloadedIv = findViewById(R.id.nodownloaded);
        // Both branches look up nativeAdLayout because the ad callbacks later add views to it;
        // when offline, the container is only hidden.
        if (AppLinks.isOnline(context)) {
            nativeAdLayout = findViewById(R.id.native_layout);
            loadNativeBannerAd();
        } else {
            nativeAdLayout = findViewById(R.id.native_layout);
            nativeAdLayout.setVisibility(View.GONE);
        }
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/kidfont.ttf");
        titleText.setTypeface(customFont);
        titleText.setText("Dwnloaded Image");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recycler12);
        // With an app name of Status, this resolves to <external storage>/Status/imgfolder.
        imageDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name) + File.separator + "imgfolder");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (imageDir.exists()) {
            imagePaths = new ArrayList<>();
            // Every entry is added, folders included, in the order listFiles returns; each path is
            // the folder's absolute path plus the entry name.
            File[] listFile = imageDir.listFiles();
            for (int i = 0; i < listFile.length; i++) {
                String path = imageDir.getAbsolutePath() + File.separator + listFile[i].getName();
                imagePaths.add(path);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            ImageGridAdapter adapter = new ImageGridAdapter(this, imagePaths);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Converts 5dp to pixels and truncates: a density of 2.0 gives 10 px, and a density of
            // 1.5 gives 7 px.
            int spacingInPixels = (int) (5 * (getApplicationContext().getResources().getDisplayMetrics().density));
            SpaceDecoration spaceDecoration = new SpaceDecoration(spacingInPixels);
            recyclerView.addItemDecoration(spaceDecoration);
            recyclerView.setAdapter(adapter);
            // The adapter is set even for an empty folder; the placeholder covers that case.
            if (imagePaths == null || imagePaths.size() <= 0) {
                noDownloadedIv.setVisibility(View.VISIBLE);
            } else {
                noDownloadedIv.setVisibility(View.GONE);
            }
        } else {
            // A missing folder also shows a short toast, which the empty-folder case does not.
            noDownloadedIv.setVisibility(View.VISIBLE);
            Toast.makeText(context, "No Image Downloaded Yet", Toast.LENGTH_SHORT).show();
        }
    }

    public void showInterstitialAd() {
        if (interstitialAd != null) {
            // Shown only if isLoaded() reports the ad as ready, so pressing back before loading
            // finishes shows nothing.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the interstitial is shown afterward if it is ready.
        super.onBackPressed();
        showInterstitialAd();
    }

    /**
     * The parameter shadows the context field. The listener's callbacks are empty, so a loaded ad
     * waits until showInterstitialAd checks isLoaded().
     */
    public void loadInterstitialAd(Context context) {
        try {

            AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
            interstitialAd = new InterstitialAdManager(context);
            interstitialAd.setAdUnitId(AdPlacementIds.interstitialAdId);
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The home button finishes the activity and still passes the item on to super.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void loadNativeBannerAd() {
        // On success the ad is bound into nativeAdLayout; on error, loadFacebookBanner is tried in
        // the same container.
        nativeBannerAd = new NativeBannerAd(this, AdPlacementIds.fbNativeBannerId);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadFacebookBanner(nativeAdLayout, context);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for any ad object other than the current nativeBannerAd are ignored.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateNativeAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    private void inflateNativeAd(NativeBannerAd nativeBannerAd2) {
        // Detaches any views registered earlier before the ad is bound to a new layout.
        nativeBannerAd2.unregisterView();
        adContainer = this.nativeAdLayout;
        // Inflated with attachToRoot false, so the layout params come from the container while the
        // view is added explicitly on the next line.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_banner_ad_layout, this.adContainer, false);
        this.adContainer.addView(adView);
        ((RelativeLayout) this.adView.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this, nativeBannerAd2, true), 0);
        TextView nativeAdTitle = this.adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = this.adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = this.adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = this.adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = this.adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd2.getAdCallToAction());
        // INVISIBLE keeps the button's space so the layout does not shift.
        nativeAdCallToAction.setVisibility(nativeBannerAd2.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd2.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd2.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd2.getSponsoredTranslation());
        // Only the title and the call-to-action button respond to taps; the icon view is passed
        // separately as the ad's icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd2.registerViewForInteraction(this.adView, nativeAdIconView, clickableViews);
    }

    /**
     * Last step of the fallback chain: the banner is added at once, but its container becomes
     * visible only after a load succeeds, and a failure changes nothing.
     */
    public void loadBannerAd(final RelativeLayout relativeLayout, Context context, String adId) {
        BannerAdView admobAdView = new BannerAdView(context);
        admobAdView.setAdSize(BannerAdSize.SMART_BANNER);
        admobAdView.setAdUnitId(adId);
        admobAdView.loadAd(new AdRequest.AdRequestBuilder().build());
        relativeLayout.addView(admobAdView);
        admobAdView.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                relativeLayout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
    }

    public void loadFacebookBanner(final RelativeLayout relativeLayout, Context context) {
        try {
            // The banner id is trimmed of surrounding whitespace and requested at the 50dp banner
            // height.
            AdView adView = new AdView(context, AdPlacementIds.fbBannerId.toString().trim(), AdSize.BANNER_HEIGHT_50);
            relativeLayout.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed banner here triggers loadBannerAd with bannerAdId, into the same
                    // container.
                    loadBannerAd(relativeLayout, DownloadedImage.this.context, AdPlacementIds.bannerAdId);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container is shown only once this banner has loaded.
                    relativeLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            adView.loadAd();
        } catch (Exception e) {
        }
    }
}
