/*
 * Runs the home screen that leads to video creation and saved videos, and fills free space with
 * ads and a grid of promoted apps loaded from a server. onCreate checks storage permission, starts
 * a native ad load that falls back to a native banner and then to a fixed image, starts the
 * promoted-app fetch, and preloads an interstitial that either navigation button may show.
 * FetchAppsTask builds the request URL and parses the JSON reply on a worker thread into its own
 * list and static server fields, then copies the list into the static appList on the UI thread.
 * AppListAdapter and onBackPressed read appList. Permission answers return through
 * onRequestPermissionsResult, which chains rationale and settings dialogs.
 */
package best.status.video.com.xxx;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.squareup.picasso.Picasso;

import extra.com.Exit_Activity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashScreen_Sub extends Activity {
    /**
     * Null until loadAppGrid runs while online, which replaces it with a new empty list. It is
     * filled only in showAppsResult on the UI thread. Being static, it keeps its entries for other
     * instances of this screen until loadAppGrid replaces it again.
     */
    public static ArrayList<HashMap<String, String>> appList;
    /**
     * These keys name both the JSON fields read from each appinfo entry and the keys of each
     * per-app map, so renaming one also changes the field the server reply must contain.
     */
    public static String KEY_APP_ICON = "app_icon";
    public static String KEY_APP_LINK = "app_link";
    public static String KEY_APP_NAME = "app_name";
    public static String KEY_IS_NEW = "is_new_for_grid";
    public static String KEY_DOWNLOAD_COUNT = "download_count";
    public static String KEY_DOWNLOAD_BUTTON = "downloadbutton";
    GridView appGrid;
    View gridView;
    /**
     * Written by the fetch task's worker thread from the reply's result object. A field absent
     * from a reply keeps its previous value.
     */
    public static String serverStatus = "";
    public static String serverMessage = "";
    public static String versionDesc = "";
    public static String updatePackage = "";
    /**
     * Set true only when the server sends a version other than the literal text null that differs
     * from the installed versionName. The check is plain string equality, so "1.0" against "1.0.0"
     * counts as an update.
     */
    public static boolean updateAvailable;
    DisplayMetrics displayMetrics;
    private ProgressDialog progressDialog;
    JSONArray appInfoArray = null;
    /**
     * Both fields refer to this activity, so the dialogs and permission calls that cast
     * activityContext to Activity rely on that.
     */
    Context appContext = this;
    Context activityContext = this;
    int adAttempts = 0;
    private static String DEFAULT_PREFIX = "KEY_";
    private static String APP_NAME_SUFFIX = "PLACEHOLDER";

    Button createVideoButton;
    Button viewVideoButton;

    InterstitialAdManager interstitialAd;

    /**
     * Built once when the class loads, and its bytes are the AES key in decryptString, so changing
     * either constant changes the key.
     */
    private static String ENCRYPTION_KEY = "SECRET_" + DEFAULT_PREFIX
            + APP_NAME_SUFFIX;

    /**
     * When it is 1, the next onResume shows a LoadingDialog and resets it to 0, so each setting
     * triggers one dialog.
     */
    public static int pendingExitAd = 0;

    private NativeBannerAd bannerAd;

    /**
     * Holds the placeholder image first, then the inflated native ad, the native banner or the
     * fallback image, depending on which loads succeed.
     */
    private RelativeLayout nativeAdContainer;
    private RelativeLayout bannerContainer;
    /**
     * Holds whichever ad layout was inflated last, native or banner.
     */
    private LinearLayout nativeAdView;

    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set. On API 23 and above without both storage grants it starts
        // a request or a rationale dialog. The result is ignored here because each button checks
        // again.
        checkStoragePermission();

        setContentView(R.layout.splash_sub);

        // Must follow setContentView because it looks up the native_layout container.
        loadNativeAd();

        loadAppGrid();

        loadInterstitialAd(appContext);

        createVideoButton = findViewById(R.id.btnCreateVideo);
        viewVideoButton = findViewById(R.id.btnViewVideo);

        createVideoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen opens only when both storage permissions are already granted.
                // Otherwise the check starts the prompt, and the click does nothing more.
                if (checkStoragePermission()) {
                    Intent intent = new Intent(SplashScreen_Sub.this,
                            MainActivity.class);
                    startActivity(intent);
                    // Shown after the next activity starts, and only if the interstitial has
                    // finished loading.
                    showInterstitialAd();
                }
            }
        });

        viewVideoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission()) {
                    Intent intent = new Intent(SplashScreen_Sub.this,
                            DownloadedVideo.class);
                    startActivity(intent);
                    showInterstitialAd();
                }
            }
        });

        Button imgPrivacy = findViewById(R.id.imgPrivacy);
        Button imgRate = findViewById(R.id.imgRate);

        imgPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                AppLinks.openPrivacyPolicy(activityContext);
            }
        });

        imgRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                AppLinks.rateApp(activityContext);
            }
        });

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(
                displayMetrics);

        AppTracker appTracker = new AppTracker(activityContext);
        appTracker.track(getPackageName());
    }

    /**
     * Shows a placeholder image at once, then loads a native ad asynchronously. On success the
     * placeholder is replaced by the inflated ad. On error the placeholder stays and the native
     * banner load starts as the next fallback.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, AdPlacementIds.NATIVE_AD_PLACEMENT_ID);
        nativeAdContainer = findViewById(R.id.native_layout);

        ImageView img = new ImageView(appContext);
        img.setImageResource(R.drawable.khali);
        nativeAdContainer.addView(img);



        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The placeholder is not removed here. loadBannerAd replaces it only if the banner
                // loads.
                Log.e("faill", adError + "");

                // Adding banner if native won't load
                loadBannerAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer.removeAllViews();

                // Ignores callbacks for any ad object other than the current nativeAd.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    /**
     * Inflates the native ad layout into nativeAdContainer, fills it from the ad's metadata, and
     * registers it so the ad library tracks impressions and clicks on these views.
     */
    private void inflateNativeAd(NativeAd nAd) {

        // Clears any earlier registration of this ad object before it is bound to the newly
        // inflated views.
        nAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without attaching and then added explicitly, so the container supplies the
        // layout parameters.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_nativead_unit, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nAd, true);
        // Inserted at index 0 so the AdChoices icon comes first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nAd.getAdvertiserName());
        nativeAdBody.setText(nAd.getAdBodyText());
        nativeAdSocialContext.setText(nAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action, so
        // the layout does not shift.
        nativeAdCallToAction.setVisibility(nAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nAd.getAdCallToAction());
        sponsoredLabel.setText(nAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button react to clicks. The media and icon views
        // are passed to the registration call separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and UI elements.
        nAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Second tier of the ad fallback, used only after the native ad fails. If this also fails, the
     * fallback image is added next to the placeholder that is still in the container.
     */
    private void loadBannerAd() {
        bannerAd = new NativeBannerAd(this, AdPlacementIds.NATIVE_BANNER_PLACEMENT_ID);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                ImageView bannerImg = new ImageView(appContext);
                bannerImg.setImageResource(R.drawable.bnrr);
                nativeAdContainer.addView(bannerImg);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A stale callback leaves the container as it is. Only the current banner clears
                // it and inflates.
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                nativeAdContainer.removeAllViews();

                // Inflate Native Banner Ad into Container
                inflateBannerAd(bannerAd);


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        bannerAd.setAdListener(nativeAdListener);
        bannerAd.loadAd();
    }

    /**
     * Follows the same steps as inflateNativeAd but uses the smaller banner layout in the same
     * container. It has no media view, so registration takes only the icon view and the clickable
     * list.
     */
    private void inflateBannerAd(NativeBannerAd bAd) {
        bAd.unregisterView();

        bannerContainer = nativeAdContainer;
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_banner_ad_layout, bannerContainer, false);
        bannerContainer.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, bAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(bAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                bAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bAd.getAdvertiserName());
        nativeAdSocialContext.setText(bAd.getAdSocialContext());
        sponsoredLabel.setText(bAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        bAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }


    /**
     * Returns true only when an active network exists and is connected or connecting. A null
     * active network, as with no connection at all, gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // Any exception while choosing or showing the exit path is swallowed, so the back press
        // then has no effect.
        try {
            // The exit screen is shown only when online and at least one promoted app has loaded.
            // appList stays null when the screen was opened offline.
            if (isNetworkAvailable() && appList != null && appList.size() > 0) {
                Intent intent = new Intent(this, Exit_Activity.class);
                // CLEAR_TASK with NEW_TASK starts the exit screen in a fresh task and removes this
                // activity, so going back from it does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (!isNetworkAvailable() || appList == null || appList.size() == 0) {
                // Offline, or when no promoted app was loaded, a confirmation dialog is shown
                // instead. "Yes" ends the whole process through System.exit.
                new ConfirmDialog(this, 3)
                        .setTitle("Do You Want To Exit???")
                        .setMessage("Thank You For Using Our Applicatiom").setNegativeButton("No")
                        .setPositiveButton("Yes").setCancelableOnBack(true)
                        .setNegativeListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                dialog.dismiss();
                            }
                        }).setPositiveListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        System.exit(0);
                        SplashScreen_Sub.this.finish();
                    }
                }).show();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Inflates the grid layout without a parent. Only when online does it create a fresh empty
     * appList, start the fetch and attach the grid, which stays empty until showAppsResult sets
     * its adapter. Offline, appList keeps its previous value, null on a first run, and the grid is
     * never attached.
     */
    private void loadAppGrid() {

        gridView = ((LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.splash_gridview_layout_gr,
                        null);
        if (isNetworkAvailable()) {

            RelativeLayout gridContainer = findViewById(R.id.addgrid);
            appGrid = gridView
                    .findViewById(R.id.gridView1);
            try {

                // Must exist before the task finishes, because showAppsResult appends the fetched
                // entries to this list.
                appList = new ArrayList<HashMap<String, String>>();

                String packageName = getApplicationContext()
                        .getPackageName();
                // AsyncTask.execute runs tasks one at a time on a shared background executor on
                // modern Android. The "1" and the package name only feed ApiRequestBuilder.
                new FetchAppsTask("1", packageName).execute();

                gridContainer.addView(gridView);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Each instance collects into its own fetchedApps list off the UI thread and publishes it to
     * appList only in onPostExecute, so the shared list is never written from the worker thread.
     */
    class FetchAppsTask extends AsyncTask<Void, Void, Void> {
        private String appType;
        private String packageName;
        private ArrayList<HashMap<String, String>> fetchedApps = new ArrayList<HashMap<String, String>>();

        private FetchAppsTask(String appType, String packageName) {
            this.appType = appType;
            this.packageName = packageName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showAppsResult dismisses this dialog, so it has to exist before onPostExecute runs.
            progressDialog = new ProgressDialog(SplashScreen_Sub.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread. It writes fetchedApps and the static server fields; appList
            // gets fetchedApps on the UI thread in showAppsResult.
            return fetchAppsInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showAppsResult(result);
        }

        /**
         * strResp starts as "-1". If an IOException stops the request, that value remains and is
         * not null, so parsing is tried. new JSONObject("-1") throws JSONException, which is
         * caught, and the fetch ends with no entries and unchanged static fields.
         */
        protected Void fetchAppsInBackground(Void... params) {
            String strResp = "-1";
            String baseUrl = "";
            String apiRequest = ApiRequestBuilder.build(appType, packageName);

            try {
                try {
                    String encStr = "DtOCUJxINhg8B20CPC92XAxyIY/U+IMoA7ye6aiH1WhChXs+hrHD1Fkipcdvy2R\n";
                    baseUrl = getResources().getString(R.string.enc1)
                            + getResources().getString(R.string.enc2);
                    // The decrypted text is the base address the request is appended to. Any
                    // decryption failure leaves baseUrl null.
                    baseUrl = decryptString(encStr + baseUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseUrl = null;
                }
                // Encoding keeps characters such as & or = inside the request from splitting the
                // query string. An unsupported charset name would throw
                // UnsupportedEncodingException, an IOException caught below.
                String encodedRequest = URLEncoder.encode(apiRequest, "utf-8");
                // If decryption failed, baseUrl is null and Java string concatenation puts the
                // text null at the start of the URL.
                String requestUrl = baseUrl + "str=" + encodedRequest;
                strResp = ApiResponseFetcher.fetch(requestUrl);

            } catch (IOException e) {
                e.printStackTrace();
            }

            // A null response skips parsing completely, so every static server field keeps its
            // earlier value.
            if (strResp != null) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(strResp);

                    // Every field, the app list included, is read from inside the result object. A
                    // reply without it yields nothing.
                    if (jsonObj.has("result")) {
                        jsonObj = jsonObj.getJSONObject("result");
                        if (jsonObj.has("status")) {
                            serverStatus = jsonObj
                                    .getString("status");

                            if (jsonObj.has("msg")) {
                                serverMessage = jsonObj
                                        .getString("msg");
                            }
                        }
                        if (jsonObj.has("version")) {
                            try {

                                // Any failure here, such as a null installed versionName making
                                // equals throw, is swallowed and leaves updateAvailable as it was.
                                PackageInfo pInfo = appContext
                                        .getPackageManager()
                                        .getPackageInfo(
                                                appContext
                                                        .getPackageName(),
                                                0);

                                String version = pInfo.versionName;
                                String serverVersion = jsonObj.getString("version");

                                // Example: server "2.0" and installed "1.5" give true; server
                                // "1.5" gives false; the literal "null" gives false whatever is
                                // installed.
                                if (!serverVersion.equals("null")) {
                                    if (!version.equals(serverVersion)) {
                                        updateAvailable = true;
                                    } else {
                                        updateAvailable = false;
                                    }
                                } else {
                                    updateAvailable = false;
                                }

                            } catch (Exception e) {

                            }

                        }
                        if (jsonObj.has("version_desc")) {
                            versionDesc = jsonObj
                                    .getString("version_desc");

                        }
                        if (jsonObj.has("Update_Package")) {
                            updatePackage = jsonObj
                                    .getString("Update_Package");
                        }

                        // getJSONArray and each getString below throw if a key is missing. The
                        // loop then stops, and entries already added stay in fetchedApps.
                        appInfoArray = jsonObj.getJSONArray("appinfo");
                        for (int i = 0; i < appInfoArray.length(); i++) {
                            JSONObject obj = appInfoArray.getJSONObject(i);
                            // One map per entry with the six keys as values. getString also turns
                            // non-string JSON values into text, so a download_count of 500 is
                            // stored as "500".
                            HashMap<String, String> appMap = new HashMap<String, String>();
                            appMap.put(KEY_APP_NAME,
                                    obj.getString(KEY_APP_NAME));

                            appMap.put(KEY_APP_LINK,
                                    obj.getString(KEY_APP_LINK));
                            appMap.put(KEY_DOWNLOAD_COUNT,
                                    obj.getString(KEY_DOWNLOAD_COUNT));

                            appMap.put(KEY_APP_ICON,
                                    obj.getString(KEY_APP_ICON));

                            appMap.put(KEY_IS_NEW,
                                    obj.getString(KEY_IS_NEW));

                            appMap.put(KEY_DOWNLOAD_BUTTON,
                                    obj.getString(KEY_DOWNLOAD_BUTTON));
                            fetchedApps.add(appMap);

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Always returns null. Results travel only through fetchedApps and the static fields.
            return null;
        }

        protected void showAppsResult(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Appends instead of replacing, so appList holds whatever it held before plus this
            // fetch. For a list fresh from loadAppGrid that is just the fetched entries.
            appList.addAll(fetchedApps);
            try {

                // The adapter keeps a reference to appList itself, so the positions it shows match
                // appList.get(position) in the click handler.
                AppListAdapter adapter = new AppListAdapter(
                        SplashScreen_Sub.this, appList);
                appGrid.setAdapter(adapter);

                appGrid.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        HashMap<String, String> app = appList.get(position);
                        // The stored link is used as a package id and appended after "id=" in both
                        // store URIs.
                        String url = app.get(KEY_APP_LINK);
                        try {
                            // The market scheme opens an installed store app. If no activity
                            // handles it, ActivityNotFoundException switches to the web store URL.
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="
                                            + url)));
                        } catch (ActivityNotFoundException ae) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + url)));
                        }
                    }
                });

            } catch (Exception e) {

            }
        }
    }

    /**
     * Shows each promoted app as an icon and a name. getItem returns null and getItemId returns 0,
     * so callers read appList directly, as the grid's click handler does.
     */
    public class AppListAdapter extends BaseAdapter {

        Context context;
        ArrayList<HashMap<String, String>> items;
        LayoutInflater inflater;
        HashMap<String, String> currentItem = new HashMap<String, String>();

        public AppListAdapter(Context context,
                              ArrayList<HashMap<String, String>> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new item view on every call and never reuses convertView. currentItem is
            // overwritten each time and keeps only the most recent row.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View itemView = inflater.inflate(
                    R.layout.splash_adview_listitem_gr, parent, false);
            try {
                currentItem = items.get(position);

                String appIcon = currentItem.get(KEY_APP_ICON);
                ImageView appIconView = itemView
                        .findViewById(R.id.appicon);

                TextView appName = itemView
                        .findViewById(R.id.appname);
                appName.setText(currentItem.get(KEY_APP_NAME));
                // Selection is what starts marquee scrolling for a TextView whose layout sets
                // ellipsize to marquee.
                appName.setSelected(true);

                // Picasso loads the icon URL asynchronously into the view and shows the app's own
                // icon while loading and on failure. Any exception while binding the row is
                // swallowed, leaving an unfilled row.
                Picasso
                        .with(getApplicationContext())
                        .load(appIcon)
                        .placeholder(
                                context.getResources().getDrawable(
                                        R.mipmap.appicon))
                        .error(context.getResources().getDrawable(
                                R.mipmap.appicon)).into(appIconView);

            } catch (Exception e) {

            }
            return itemView;
        }
    }

    // Decrypts a Base64 AES string with ENCRYPTION_KEY; returns null on any failure
    protected String decryptString(String encStr) {
        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android. Cipher.init
            // throws for any AES key length other than 16, 24 or 32 bytes, and that exception ends
            // in the null return.
            byte[] kbytes = ENCRYPTION_KEY.getBytes();
            SecretKeySpec key = new SecretKeySpec(kbytes,
                    "AES");

            // The bare name "AES" lets the provider choose its default mode and padding, so
            // encrypted input must have been produced with the same defaults.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The input joins a literal ending in a newline with two string resources, and
            // Base64.DEFAULT skips that line break.
            byte[] cipherMessage = Base64.decode(encStr, Base64.DEFAULT);

            byte[] decryptedMessageBytes = cipher.doFinal(cipherMessage);
            // The decrypted bytes are read as UTF-8 text. A wrong key or corrupted input usually
            // fails in doFinal and returns null.
            String decryptedMessage = new String(decryptedMessageBytes, "UTF-8");
            return decryptedMessage;
        } catch (Exception ex) {
            return null;
        }
    }
    @Override
    protected void onResume() {
        // Resetting the flag after the dialog stops later resumes from showing it again.
        if (pendingExitAd == 1) {
            new LoadingDialog(this).setCancelable(true)
                    .setDuration(1L).show();
            pendingExitAd = 0;
        }
        super.onResume();
    }

    /**
     * A dialog that cannot be cancelled and whose single button opens this app's system settings
     * page, where permissions the user blocked for good can be granted by hand.
     */
    public void showSettingsPermissionDialog(String msg) {
        ConfirmDialog permissionDialog = new ConfirmDialog(activityContext,
                0);
        permissionDialog.setCancelable(false);

        permissionDialog.setPositiveButton("Click Here");
        permissionDialog.setTitle("Permission Needed").setMessage(msg)
                .setPositiveListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {

                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activityContext.getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // NEW_TASK is set because the intent is started through a Context
                        // reference instead of through an Activity method.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activityContext.startActivity(intent);

                        dialog.dismiss();
                    }

                }).show();
    }

    /**
     * Returns true below API 23, where permissions are granted at install time, or when both
     * storage permissions are granted. Any other path starts a prompt and returns false, and the
     * user's answer arrives later in onRequestPermissionsResult under code 123.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (activityContext.checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                activityContext.checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            // The rationale dialog appears only when both permissions are flagged for rationale.
            // The flag is false on a first request and after "don't ask again", and both of those
            // go straight to the system request.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityContext, WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityContext, READ_EXTERNAL_STORAGE)) {
                showStoragePermissionRationale();

            } else {
                ActivityCompat.requestPermissions((Activity) activityContext, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 123);
            }
        }
        return false;
    }

    /**
     * Closing this dialog asks again with code 123, so another denial comes back through
     * onRequestPermissionsResult and may reopen this dialog.
     */
    public void showStoragePermissionRationale() {
        ConfirmDialog permissionDialog = new ConfirmDialog(activityContext,
                0);
        permissionDialog.setCancelable(false);

        permissionDialog.setPositiveButton("Click Here");
        permissionDialog.setTitle("Permission Needed").setMessage(activityContext.getString(R.string.permission_rationale))
                .setPositiveListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) activityContext, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 123);
                    }

                }).show();
    }

    /**
     * Requests write storage, read storage and camera in that order with code 111. case 111 reads
     * grantResults by these positions, so the order must stay as it is.
     */
    public void showCameraPermissionRationale(String msg) {
        ConfirmDialog permissionDialog = new ConfirmDialog(activityContext,
                0);
        permissionDialog.setCancelable(false);

        permissionDialog.setPositiveButton("Click Here");
        permissionDialog.setTitle("Permission Needed").setMessage(msg)
                .setPositiveListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {

                        ActivityCompat.requestPermissions((Activity) activityContext, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 111);

                        dialog.dismiss();
                    }

                }).show();
    }

    /**
     * Sends each answer to a toast, a rationale dialog or the settings dialog. An empty
     * grantResults, as when a request is interrupted, does nothing in either case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0) {
                    // Only the first result, WRITE_EXTERNAL_STORAGE because it is first in every
                    // code 123 request, decides the branch.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(activityContext, "Storage permission Granted", Toast.LENGTH_SHORT).show();
                    } else {
                        // After "don't ask again" the rationale flags are false, so the user is
                        // sent to the settings dialog, the only way left to grant the permission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityContext, WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityContext, READ_EXTERNAL_STORAGE)) {
                            showStoragePermissionRationale();
                        } else {
                            Toast.makeText(activityContext, "Go to settings->Apps->permission and enable Storage permission", Toast.LENGTH_LONG).show();
                            showSettingsPermissionDialog("Go to permission and enable Storage permission");
                        }
                    }
                }
            }
            break;
            case 111: {
                if (grantResults.length > 0) {

                    // The storage branch runs when both storage permissions are in the request.
                    // The camera branch is reached only when they are absent.
                    if (Arrays.asList(permissions).contains(WRITE_EXTERNAL_STORAGE) && Arrays.asList(permissions).contains(READ_EXTERNAL_STORAGE)) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(activityContext, "Storage permission Granted", Toast.LENGTH_SHORT).show();
                        } else {
                            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityContext, WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityContext, READ_EXTERNAL_STORAGE)) {
                                showCameraPermissionRationale("Storage permission is needed for fetching images from Gallery");
                            } else {
                                Toast.makeText(activityContext, "Go to settings->Apps->permission and enable Storage permission", Toast.LENGTH_LONG).show();
                                showSettingsPermissionDialog("Go to permission and enable Storage permission");
                            }
                        }

                    } else if (Arrays.asList(permissions).contains(Manifest.permission.CAMERA)) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(activityContext, "Camera permission Granted", Toast.LENGTH_SHORT).show();
                        } else {
                            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityContext, Manifest.permission.CAMERA)) {
                                showCameraPermissionRationale("Camera Permission is needed for Capture Image");
                            } else {
                                Toast.makeText(activityContext, "Go to settings->Apps->permission and enable Camera permission", Toast.LENGTH_LONG).show();
                                showSettingsPermissionDialog("Go to permission and enable Camera permission");
                            }
                        }

                    }

                    // Runs for every non-empty 111 result and needs at least three entries, as
                    // requested in showCameraPermissionRationale.
                    if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(activityContext, "Camera permission Granted", Toast.LENGTH_SHORT).show();
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityContext, Manifest.permission.CAMERA)) {
                            showCameraPermissionRationale("Camera Permission is needed for Capture Image");
                        } else {
                            Toast.makeText(activityContext, "Go to settings->Apps->permission and enable Camera permission", Toast.LENGTH_LONG).show();
                            showSettingsPermissionDialog("Go to permission and enable Camera permission");
                        }
                    }
                }
            }
            break;

        }
    }

    /**
     * Static, so it can be called from any Context. It shows the versionDesc and updatePackage
     * saved by the last fetch, and "Update" opens that package in the store with the same
     * market-to-web fallback as the grid.
     */
    public static void showUpdateDialog(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .create();
        alertDialog.setTitle("Update This App");
        alertDialog.setMessage(versionDesc);
        // setButton and setButton2 are the older AlertDialog calls for the positive and negative
        // buttons.
        alertDialog.setButton("Update",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        String packageName = updatePackage;
                        try {
                            context.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id="
                                            + packageName)));
                        } catch (ActivityNotFoundException ae) {
                            context.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id="
                                            + packageName)));
                        }

                    }
                });

        alertDialog.setButton2("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                    }
                });

        alertDialog.show();
    }

    /**
     * Does nothing while the interstitial is still loading, after loading failed, or when it was
     * never created.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Called once from onCreate. The listener is attached after loadAd starts and its callbacks
     * are empty. If creation throws, the exception is swallowed and interstitialAd may stay null,
     * which showInterstitialAd's null check handles.
     */
    public void loadInterstitialAd(final Context context) {

        try {
            AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
            interstitialAd = new InterstitialAdManager(context);

            interstitialAd.setAdUnitId(AdPlacementIds.INTERSTITIAL_PLACEMENT_ID);
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClosed() {
                }
            });

        } catch (Exception ignored) {

        }

    }

}
