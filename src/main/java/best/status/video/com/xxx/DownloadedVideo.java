/*
 * Lists the plain files stored directly in the app-named folder on external storage, and lets each
 * row be played, shared or deleted. A path list is filled once in onCreate and handed to a row
 * adapter together with this activity as its click listener; an ad-inserting adapter wraps that
 * row adapter. A tap is handled by reading a row index from the view's tag and looking up the
 * path. Playing passes the path to DownloadPlayAct, sharing goes through a FileProvider content
 * URI, and deleting removes the file before the list entry. Ads use the same native-then-banner
 * fallback chain as the image screen, and only when a network is available.
 */
package best.status.video.com.xxx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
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
import java.util.ArrayList;
import java.util.List;

public class DownloadedVideo extends BaseActivity implements View.OnClickListener {
    private static String adCountKey = "countads";
    Context context = this;
    RecyclerView recyclerView;
    ImageView backButton, settingsButton;
    TextView titleText;
    int screenWidth, screenHeight;
    String[] fileNames;
    /**
     * Shared with videoAdapter: deletions remove entries from this list, and every view tag must
     * be an index into it.
     */
    private ArrayList<String> videoPaths;
    VideoListAdapter videoAdapter;
    private RelativeLayout adContainer, nativeAdLayout;
    private LinearLayout adView;
    private NativeBannerAd nativeBannerAd;
    private List<String> pendingPaths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down_video);
        // Connectivity is checked with isNetworkConnected below; when offline, the ad container is
        // hidden and no ad is requested.
        if (isNetworkConnected()) {
            nativeAdLayout = findViewById(R.id.native_layout);
            loadNativeBannerAd();
        } else {
            nativeAdLayout = findViewById(R.id.native_layout);
            nativeAdLayout.setVisibility(View.GONE);
        }
        ImageView noDownloadedIv = findViewById(R.id.nodownloaded);
        // Created before the folder check, so the adapter gets a list even when the folder is
        // missing.
        videoPaths = new ArrayList<>();
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        if (folder.exists()) {
            // list() returns names only, and it returns null when the folder cannot be read, which
            // the next check guards against.
            fileNames = folder.list();
            if (fileNames != null) {
                for (int i = 0; i < fileNames.length; i++) {
                    String onlyFileName = fileNames[i];
                    // Builds the same path as the folder plus the name to test for directories;
                    // subfolders such as imgfolder are left out.
                    File entry = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + File.separator + onlyFileName);
                    if (!entry.isDirectory()) {
                        // Order follows list(), which is not sorted.
                        String filePath = folder.getPath() + "/" + fileNames[i];
                        videoPaths.add(filePath);
                    }
                }
            }
            // This uses the list of videos, so a folder holding only imgfolder still shows the
            // placeholder.
            if (videoPaths.size() <= 0) {
                noDownloadedIv.setVisibility(View.VISIBLE);
            } else {
                noDownloadedIv.setVisibility(View.GONE);
            }
        } else {
            // A missing folder shows both the placeholder and a toast.
            noDownloadedIv.setVisibility(View.VISIBLE);
            Toast.makeText(context, "No Video Downloaded Yet", Toast.LENGTH_SHORT).show();
        }
        recyclerView = findViewById(R.id.maingridView);
        backButton = findViewById(R.id.backimg);
        settingsButton = findViewById(R.id.setimg);
        titleText = findViewById(R.id.titlename);
        settingsButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/kidfont.ttf");
        titleText.setTypeface(customFont);
        titleText.setText("Downloaded Video");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The adapter gets this same list, and this activity as its click listener.
        videoAdapter = new VideoListAdapter(context, videoPaths, this);
        // Wraps the row adapter so native ads from nativeAdId are mixed in at the interval in
        // AppLinks.nativeAdInterval; the RecyclerView shows the wrapper.
        AdRecyclerAdapter adRecyclerAdapter = AdRecyclerAdapter.Builder.with(AdPlacementIds.nativeAdId, videoAdapter)
                .adInterval(AppLinks.nativeAdInterval).build();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adRecyclerAdapter);
    }

    @Override
    public void onClick(View view) {
        try {
            // The tapped view's id picks play, share or delete; any other id does nothing.
            switch (view.getId()) {
                case R.id.mainCateLogo:
                    // The tag holds the row index as text, for example "3" for the fourth path; a
                    // missing or non-numeric tag throws and is caught by the outer catch.
                    int position = Integer.parseInt(view.getTag().toString());
                    try {
                        File file = new File(videoPaths.get(position));
                        Intent intent = new Intent(DownloadedVideo.this, DownloadPlayAct.class);
                        // Sent under the same "apppp" key that DownloadPlayAct reads.
                        intent.putExtra("apppp", file.getAbsoluteFile().getAbsolutePath());
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    break;
                case R.id.ivShare:
                    try {
                        int shareposition = Integer.parseInt(view.getTag().toString());
                        File shareFile = new File(videoPaths.get(shareposition));
                        Intent shareintent = new Intent(Intent.ACTION_SEND);
                        shareintent.setType("video/*");
                        // The authority must match a FileProvider declared by the app, and the
                        // file must lie in a path that provider exposes, or getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(this.context, "best.status.video.com.xxx.provider", shareFile);
                        // Lets the app picked in the chooser read the content URI without needing
                        // storage permission.
                        shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareintent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(shareintent, "Share Video File"));
                    } catch (Exception e) {
                    }
                    break;
                case R.id.ivDelete:
                    try {
                        final int deleteposition = Integer.parseInt(view.getTag().toString());
                        File deleteFile = new File(videoPaths.get(deleteposition));
                        // The entry leaves the list only when the file is gone from disk.
                        if (!deleteFile.delete()) {
                            Toast.makeText(context, "Video could not be deleted", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Removes by int index, not by object; the list must be changed before
                        // notifyDataSetChanged() refreshes the adapter.
                        videoPaths.remove(deleteposition);
                        // With a path list of [a, b, c], deleting index 1 leaves [a, c], so the
                        // row after the deleted one takes over its index.
                        videoAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the shared static pendingExitAd to 1 after super has begun finishing this activity.
        SplashScreen_Sub.pendingExitAd = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only redraws the rows; the folder is not scanned again, so files added elsewhere appear
        // only when the activity is recreated.
        videoAdapter.notifyDataSetChanged();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() is null when there is no active network, which gives false; a
        // connection still being set up already counts as connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private void loadNativeBannerAd() {
        // Requests a native banner; success binds it into nativeAdLayout, and an error falls back
        // to loadFacebookBanner in the same container.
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
                // Ignores load callbacks for any ad object other than the one held in
                // nativeBannerAd.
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
        // Unregisters earlier bindings so the ad can be registered against the newly inflated
        // layout.
        nativeBannerAd2.unregisterView();
        adContainer = this.nativeAdLayout;
        // attachToRoot is false, so the addView on the next line is the only attach.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_banner_ad_layout, this.adContainer, false);
        this.adContainer.addView(adView);
        ((RelativeLayout) this.adView.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this, nativeBannerAd2, true), 0);
        TextView nativeAdTitle = this.adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = this.adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = this.adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = this.adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = this.adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd2.getAdCallToAction());
        // Hiding keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(nativeBannerAd2.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd2.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd2.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd2.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Taps on the title and the call-to-action button reach the ad; the icon view is
        // registered as its icon.
        nativeBannerAd2.registerViewForInteraction(this.adView, nativeAdIconView, clickableViews);
    }

    /**
     * Final step of the fallback chain: the view joins the container immediately, and the
     * container is made visible only when this banner loads.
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
            // The Facebook banner id is trimmed and requested at the fixed 50dp height.
            AdView adView = new AdView(context, AdPlacementIds.fbBannerId.toString().trim(), AdSize.BANNER_HEIGHT_50);
            relativeLayout.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On error, the chain moves to loadBannerAd with bannerAdId, using the
                    // activity's context field.
                    loadBannerAd(relativeLayout, DownloadedVideo.this.context, AdPlacementIds.bannerAdId);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Reveals the container only after this banner has loaded.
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
