/*
 * Plays one video from a list handed over in the intent, offers a horizontal thumbnail strip to
 * switch to another, downloads the current video into a folder on external storage named after the
 * app, and shares the saved file through a FileProvider URI. The current video lives in shared
 * fields (position, fileName, videoUrl, thumbUrl, videoTitle, downloadedFile) that onCreate,
 * thumbnail clicks, refreshDownloadState and startDownload set, and that DownloadTask and the
 * share methods read. onCreate must call bindViews before setupThumbnails and
 * refreshDownloadState, which use the views. refreshDownloadState also sets appDirectory and
 * downloadDir, which a download needs. One counter paces interstitial ads across thumbnail and
 * download clicks.
 */
package best.status.video.com.xxx;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devbrackets.android.exomedia.listener.OnPlaybackListener;
import com.devbrackets.android.exomedia.listener.OnVideoStateListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class VideoViewActivity extends BaseActivity implements View.OnClickListener, OnVideoStateListener, OnPlaybackListener {
    private ArrayList<VideoItem> videoList;
    RecyclerView thumbnailList;
    private ImageView shareButton, downloadButton;
    RelativeLayout slideHandleLayout, whatsappLayout, otherLayout, facebookLayout, instaLayout, hikeLayout, mainDownloadLayout, slideLayout, playLayout;
    TextView titleView, progressText;
    ImageView playButton;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    int lastCount = 0;
    int currentCount = 0;
    /**
     * Thumbnail and download clicks share adCounter. Each click below the limit adds one, and the
     * click that finds adCounter equal to 10 shows the ad, reloads it and resets to 0. So the
     * 11th, 22nd and so on counted click is the one that can show an ad.
     */
    int adInterval = 10;
    int adCounter = 0;

    /**
     * Half the screen width and a third of its height, set in onCreate and handed to
     * ThumbnailAdapter.
     */
    int itemWidth, thirdHeight;
    Context activityContext = this;
    String videoUrl;
    String thumbUrl;
    private boolean isDownloading = false;
    /**
     * Only set when the folder exists or was just created; DownloadTask writes into it.
     */
    String downloadDir;
    /**
     * Names in the app folder as of the last refreshDownloadState; startDownload checks this
     * snapshot, not the disk.
     */
    String[] downloadedFiles;

    Context context;
    /**
     * The file the share methods pass to FileProvider; set when the file is already present or as
     * soon as a download starts.
     */
    File downloadedFile;
    /**
     * Index into videoList of the video shown, taken when it was chosen; each DownloadTask copies
     * it as its notification id.
     */
    int position;
    String fileName;
    /**
     * Starts true and only changes when refreshDownloadState has to create the folder; a failed
     * mkdir leaves it false for later calls too, even once the folder exists.
     */
    boolean dirReady = true;
    File appDirectory;
    public String appFolderName = "Video Status";

    String videoTitle;


    ThumbnailAdapter.ThumbnailClickListener thumbClickListener = new ThumbnailAdapter.ThumbnailClickListener() {
        @Override
        public void onThumbnailClick(View v, int position) {
            // Reset for the new video; DownloadTask sets it true when a download completes.
            downloadComplete = false;

            // show the interstitial ad and load a new one once the counter reaches adInterval
            if (adCounter == adInterval) {
                showInterstitialAd();
                loadAd(activityContext);
                adCounter = 0;
            } else {
                adCounter++;
            }

            // play the selected video
            VideoViewActivity.this.position = position;

            // Spaces become %20 before Uri.parse and Picasso see the URLs; no other character is
            // encoded.
            videoUrl = videoList.get(position).getVideoUrl();
            videoUrl = videoUrl.replaceAll(" ", "%20");
            thumbUrl = videoList.get(position).getThumbUrl();
            thumbUrl = thumbUrl.replaceAll(" ", "%20");
            // fileName, not the URL, is the name refreshDownloadState looks for and the downloader
            // saves under.
            fileName = videoList.get(VideoViewActivity.this.position).getFileName();
            // replace takes ".mp4" as literal text, so only the extension becomes a space.
            videoTitle = videoList.get(position).getFileName().replace(".mp4", " ");
            titleView.setText(videoTitle);
            Picasso.with(activityContext).load(thumbUrl).into(videoView.getPreviewImageView());
            videoView.setVideoURI(Uri.parse(videoUrl));
            // The list is shuffled only after the clicked video's data are read, so the fields
            // above still describe it while position now indexes the old order.
            Collections.shuffle(videoList);
            thumbnailAdapter.refresh();

            // Recomputes the download and share buttons for the new fileName.
            refreshDownloadState();


        }
    };

    /**
     * Does nothing until the current manager reports a loaded ad.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    ThumbnailAdapter thumbnailAdapter;
    InterstitialAdManager interstitialAd;

    /**
     * Creates a fresh manager and starts loading, replacing any earlier ad. Failures are
     * swallowed, leaving showInterstitialAd a no-op.
     */
    public void loadAd(Context context) {
        try {
            AdRequest adRequest =
                    new AdRequest.AdRequestBuilder().build();

            // interstitial ad manager  init
            interstitialAd = new InterstitialAdManager(context);

            //set interstitial placement ID
            interstitialAd.setAdUnitId(AdPlacementIds.interstitialAdId);
            //load interstitial ad
            interstitialAd.loadAd(adRequest);
            // Attached after loadAd, with every callback empty, so only isLoaded tells whether the
            // ad is ready.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {

                }
            });


        } catch (Exception e) {

        }


    }


    //Activity initialization
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        //make full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen and no title are both set before setContentView, because requesting a window
        // feature after content is added throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videoplayfull);
        context = this;
        // Starts loading an interstitial early so a back press or the click counter can show it.
        loadAd(activityContext);
        ImageView backBtn = findViewById(R.id.bkimg);
        backBtn.setOnClickListener(v -> VideoViewActivity.this.onBackPressed());
        // The downloader is set up with the application context before any DownloadTask can run.
        VideoDownloader.init(getApplicationContext());
        DisplayMetrics metrics = activityContext.getResources().getDisplayMetrics();
        itemWidth = metrics.widthPixels;
        thirdHeight = metrics.heightPixels;
        // With a 1080 by 1920 screen these become 540 and 640.
        itemWidth = (itemWidth / 2);
        thirdHeight = (thirdHeight / 3);
        // The list and index come from SubCategory_net as the extras "listttt" and "poss", where
        // "poss" is already a video index rather than a list row.
        videoList = (ArrayList<VideoItem>) getIntent().getSerializableExtra("listttt");
        position = getIntent().getExtras().getInt("poss");
        fileName = videoList.get(position).getFileName();
        // Same list object as videoList; ThumbnailAdapter receives this reference, so the shuffle
        // on thumbnail clicks reorders the list it was given.
        videos = videoList;
        videoUrl = videoList.get(position).getVideoUrl();
        videoUrl = videoUrl.replaceAll(" ", "%20");
        thumbUrl = videoList.get(position).getThumbUrl();
        thumbUrl = thumbUrl.replaceAll(" ", "%20");
        // bindViews must run first: setupThumbnails, refreshDownloadState and the title line all
        // use the views it looks up.
        bindViews();
        setupThumbnails();
        refreshDownloadState();
        // For "clip.mp4" the title becomes "clip " with a trailing space.
        videoTitle = videoList.get(position).getFileName().replace(".mp4", " ");
        titleView.setText(videoTitle);
        // This activity is both listeners, so onPrepared starts playback and onCompletion brings
        // the panel back.
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        // The thumbnail fills the preview image while the video loads.
        Picasso.with(activityContext).load(thumbUrl).into(videoView.getPreviewImageView());
        videoView.setVideoURI(Uri.parse(videoUrl));

    }


    private void bindViews() {


        titleView = findViewById(R.id.titlename);
        slideLayout = findViewById(R.id.mRelll);
        whatsappLayout = findViewById(R.id.layWhatsapp);
        otherLayout = findViewById(R.id.layother);
        facebookLayout = findViewById(R.id.layfacebook);
        instaLayout = findViewById(R.id.layInsta);
        hikeLayout = findViewById(R.id.layHike);
        mainDownloadLayout = findViewById(R.id.layMainDownload);
        slideHandleLayout = findViewById(R.id.laySlide);
        playLayout = findViewById(R.id.relmplay);
        playButton = findViewById(R.id.mplay);
        downloadButton = findViewById(R.id.mDownload);
        shareButton = findViewById(R.id.mShare);
        videoView = findViewById(R.id.video_view);
        thumbnailList = findViewById(R.id.mRecyclerView);
        progressText = findViewById(R.id.txtprogress);


        // All nine clickable views go to onClick, which tells them apart by reference.
        whatsappLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        instaLayout.setOnClickListener(this);
        hikeLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        slideHandleLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        // Share targets start hidden; the share button toggles them.
        hideControls();

    }

    /**
     * Shows the five share targets; onClick reads the first one's visibility as the toggle state
     * for all of them.
     */
    private void showControls() {
        whatsappLayout.setVisibility(View.VISIBLE);
        otherLayout.setVisibility(View.VISIBLE);
        facebookLayout.setVisibility(View.VISIBLE);
        instaLayout.setVisibility(View.VISIBLE);
        hikeLayout.setVisibility(View.VISIBLE);
    }

    private void hideControls() {
        whatsappLayout.setVisibility(View.INVISIBLE);
        otherLayout.setVisibility(View.INVISIBLE);
        facebookLayout.setVisibility(View.INVISIBLE);
        instaLayout.setVisibility(View.INVISIBLE);
        hikeLayout.setVisibility(View.INVISIBLE);
    }

    public void setupThumbnails(){
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(VideoViewActivity.this, LinearLayoutManager.HORIZONTAL, false);

        thumbnailList.setHasFixedSize(true);

        // setting LayoutManager
        thumbnailList.setLayoutManager(layoutManager);
        thumbnailList.setItemAnimator(new DefaultItemAnimator());
        thumbnailAdapter
                = new ThumbnailAdapter(
                activityContext, videos, itemWidth, thirdHeight, thumbClickListener);

        // Set the adapter
        thumbnailList.setAdapter(thumbnailAdapter);
    }

    /**
     * The ad is tried after the normal back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitialAd();
    }

    VideoView videoView;

    /**
     * Starts playback as soon as the view reports the video ready.
     */
    @Override
    public void onPrepared() {
        videoView.start();
    }

    /**
     * Makes the view visible, then moves it from one view-height below its place up to its place
     * over 500 ms, and setFillAfter keeps the final frame. A view not yet laid out has height 0
     * and does not move.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                view.getHeight(),
                0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    // slide the view from its current position to below itself
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * At the end the player controls and share panel come back and the play icon shows, so a tap
     * on playLayout finds the video not playing and starts it again.
     */
    @Override
    public void onCompletion() {
        videoView.showControls();
        slideUp(slideLayout);
        playButton.setImageResource(R.drawable.icon_play);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // restore the system UI
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Decides whether fileName is already in the app folder and sets the buttons to match. If it
     * is present, share is shown and downloadedFile is set; if it is absent or the folder can't be
     * listed, download is shown and the share targets are hidden.
     */
    private void refreshDownloadState() {

        // The folder is named by the app_name string at the root of external storage, so changing
        // that string points to a different folder.
        appDirectory = new File(Environment.getExternalStorageDirectory() + File.separator +getResources().getString(R.string.app_name));
        if (!appDirectory.exists()) {
            dirReady = appDirectory.mkdir();
        }
        if (dirReady) {
            downloadDir = appDirectory.getAbsolutePath();
        }
        // If the folder is still missing, downloadedFiles keeps its earlier value, which is null
        // before the first successful listing.
        if (appDirectory.exists()) {
            downloadedFiles = appDirectory.list();

        }
        if (downloadedFiles != null) {

            // Exact, case-sensitive match of the stored name against the folder listing.
            if (Arrays.asList(downloadedFiles).contains(fileName)) {
                downloadButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                downloadedFile = new File(appDirectory.getPath() + "/" + fileName);
                progressText.setText("----------------------------Already DownLoaded ----------------------------");

            } else {
                downloadButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                progressText.setText("--------------------------------------------------------------");
                hideControls();
            }

        } else {
            downloadButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            progressText.setText("--------------------------------------------------------------");
            hideControls();
        }


    }


    /**
     * Views are matched by reference against the fields bindViews filled.
     */
    @Override
    public void onClick(View v) {


        if (v == whatsappLayout) {
            shareToWhatsapp();
        } else if (v == facebookLayout) {
            shareToFacebook();
        } else if (v == hikeLayout) {
            shareToHike();
        } else if (v == instaLayout) {
            shareToInstagram();
        } else if (v == otherLayout) {
            shareToOther();
        } else if (v == shareButton) {
            // The first target's visibility stands for all five when toggling.
            if (whatsappLayout.getVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showControls();
            }
        } else if (v == downloadButton) {

            // Same counter as thumbnail clicks, so both kinds of click together pace the ads.
            if (adCounter == adInterval) {
                showInterstitialAd();
                loadAd(activityContext);
                adCounter = 0;
            } else {
                adCounter++;
            }
            startDownload();

        } else if (v == slideHandleLayout) {
            // The panel is hidden before its slide-down starts, and the play button follows the
            // panel's state.
            if (slideLayout.getVisibility() == View.VISIBLE) {
                slideLayout.setVisibility(View.INVISIBLE);
                slideDown(slideLayout);
                playButton.setVisibility(View.INVISIBLE);
            } else {
                slideLayout.setVisibility(View.VISIBLE);
                slideUp(slideLayout);
                playButton.setVisibility(View.VISIBLE);
            }
        } else if (v == playLayout) {

            // A tap on the video area brings the play button back if the panel had hidden it, then
            // toggles playback and the icon.
            if (playButton.getVisibility() == View.INVISIBLE) {
                playButton.setVisibility(View.VISIBLE);
            }
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setImageResource(R.drawable.icon_play);
            } else {
                videoView.start();
                playButton.setImageResource(R.drawable.icon_pause);

            }
        }
    }


    private void startDownload() {

        // Decides from the listing taken at the last refreshDownloadState, so a file saved since
        // then is still treated as missing until the next refresh.
        if (downloadedFiles != null) {

            if (Arrays.asList(downloadedFiles).contains(fileName)) {
                progressText.setText("----------------------------Already DownLoaded ----------------------------");
            } else {
                progressText.setText("--------------------------------------------------------------");
                if (isNetworkAvailable()) {
                    try {
                        // execute returns at once; the catch covers only failures while starting
                        // the task, not the download itself.
                        new DownloadTask().execute();
                        Toast.makeText(VideoViewActivity.this, "Download  Starting .....", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(VideoViewActivity.this, "Please Check Storage or Internet", Toast.LENGTH_SHORT).show();
                    }
                    // Set before the file exists so the share methods have a path once the
                    // download finishes.
                    downloadedFile = new File(appDirectory.getPath() + "/" + fileName);
                } else {
                    Toast.makeText(VideoViewActivity.this, "Please Conncet To Internet", Toast.LENGTH_SHORT).show();
                }
            }

        } else {

            progressText.setText("--------------------------------------------------------------");
            // A null listing skips the name check and starts the download whenever a network is
            // connected.
            if (isNetworkAvailable()) {
                new DownloadTask().execute();
                downloadedFile = new File(appDirectory.getPath() + "/" + fileName);
            } else {
                Toast.makeText(VideoViewActivity.this, "Please Conncet To Internet", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Picks the unit from the base-1024 logarithm and prints at most one decimal with grouping.
     * 500 gives a log ratio near 0.9, so "500 B"; 1536 gives about 1.06, unit KB and "1.5 KB";
     * zero or negative sizes give "0".
     */
    public static String formatSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    Boolean downloadComplete = false;
    private ArrayList<VideoItem> videos;

    /**
     * Starts a download of the current video, and below Android O keeps a notification in step
     * with it. onPreExecute and the download listeners update the buttons and progress text.
     */
    class DownloadTask extends AsyncTask<Void, Void, Void> {
        // The position of the video being downloaded, kept as its notification id while the user
        // moves to other videos.
        private final int notificationId = position;

        private DownloadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Notifications are built only below Android O; from O on the task still downloads but
            // posts none.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationBuilder = new NotificationCompat.Builder(VideoViewActivity.this);
                notificationBuilder.setSmallIcon(R.mipmap.appicon);
                notificationBuilder.setContentTitle(videoTitle)
                        .setContentText("Downloading in Progress")
                        .setSmallIcon(R.mipmap.appicon);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.mipmap.appicon);
                    notificationBuilder.setColor(getResources().getColor(R.color.white));
                } else {
                    notificationBuilder.setSmallIcon(R.mipmap.appicon);
                }
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.appicon);
                notificationBuilder.setLargeIcon(icon);
                // A determinate bar at 0 of 100; onProgress only updates the text, so the bar
                // stays at 0 until completion removes it.
                notificationBuilder.setProgress(100, 0, false);
                // The notification id is the video position, so the completion's notify call
                // replaces this notification.
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
            // The button stays visible but disabled until the completion or error listener
            // re-enables it.
            downloadButton.setEnabled(false);
            downloadButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);


        }

        @Override
        protected Void doInBackground(Void... params) {

            // videoUrl, downloadDir and fileName are read from the activity fields at this point,
            // not captured when the task was created.
            VideoDownloader.download(videoUrl, downloadDir, fileName)
                    .setTag("downloadTest")
                    .setPriority(DownloadPriority.MEDIUM)
                    .build()
                    .setProgressListener(new ProgressListener() {
                        @Override
                        public void onProgress(long bytesRead, long totalBytes) {

                            long progress = (bytesRead * 100) / totalBytes;
                           // For 1536 of 3145728 bytes this shows 1.5 KB/3 MB between the dash
                           // runs.
                           progressText.setText("----------------------------" + VideoViewActivity.formatSize(bytesRead) + "/" + formatSize(totalBytes) + "----------------------------");

                        }
                    })
                    .start(new CompleteListener() {

                        @Override
                        public void onDownloadComplete() {
                            // Swaps the download button for the share button and re-enables it for
                            // later videos.
                            downloadButton.setEnabled(true);
                            downloadButton.setVisibility(View.GONE);
                            shareButton.setVisibility(View.VISIBLE);
                            progressText.setText("----------------------------DownLoad Complete----------------------------");
                            downloadComplete = true;


                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                notificationBuilder.setContentTitle("Download Finish");
                                Intent playIntent = new Intent(VideoViewActivity.this, DownloadPlayAct.class);
                                playIntent.putExtra("apppp", downloadedFile.getPath());
                                // Masking to the low 28 bits of the clock keeps the request code a
                                // non-negative int.
                                int requestCode = (int) (System.currentTimeMillis() & 0xfffffff);
                                // Tapping the notification opens DownloadPlayAct with the file
                                // path under "apppp"; FLAG_UPDATE_CURRENT replaces the extras of a
                                // matching pending intent.
                                PendingIntent pendingIntent = PendingIntent.getActivity(VideoViewActivity.this, requestCode, playIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                notificationBuilder.setContentText(downloadedFile.getPath());
                                notificationBuilder.setContentIntent(pendingIntent);
                                // A zero maximum removes the progress bar from the finished
                                // notification.
                                notificationBuilder.setProgress(0, 0, false);

                                notificationManager.notify(notificationId, notificationBuilder.build());
                            }


                            // Re-lists the folder so the saved file is found and downloadedFile
                            // points to it, for whatever fileName is current at that moment.
                            refreshDownloadState();
                        }

                        @Override
                        public void onError(DownloadError error) {
                            // Restores the download button so the user can retry, and cancels the
                            // notification posted under this task's id.
                            downloadButton.setEnabled(true);
                            downloadButton.setVisibility(View.VISIBLE);
                            shareButton.setVisibility(View.GONE);
                            Toast.makeText(VideoViewActivity.this, "Please Check Storage or Internet", Toast.LENGTH_SHORT).show();
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                notificationManager.cancel(notificationId);
                            }
                        }

                    });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }

    /**
     * True only when there is an active network that reports itself connected; it does not test
     * whether the video server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sends downloadedFile to one app, chosen by package, as a content URI from the FileProvider
     * authority; that authority has to match the provider the app declares. Any exception while
     * building or launching the share ends in the catch and shows the install message, whatever
     * its cause.
     */
    public void shareToWhatsapp() {

        try {
            // Create the new Intent using the 'Send' action.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.whatsapp");
            Uri uri = FileProvider.getUriForFile(activityContext, "best.status.video.com.xxx.provider", downloadedFile);
            // Set the MIME type
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "Video Status for WhatsApp status");
            share.putExtra(Intent.EXTRA_TEXT, "Download Video Status for WhatsApp status now from:\n" +
                    "https://play.google.com/store/apps/details?id=best.status.video.com.xxx");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share Video File"));
        } catch (Exception e) {
            Toast.makeText(activityContext, "Please install Whatsapp App", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same share as shareToWhatsapp, limited to a different package, with its own install message
     * on any exception.
     */
    public void shareToInstagram() {

        try {
            // Create the new Intent using the 'Send' action.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.instagram.android");
            Uri uri = FileProvider.getUriForFile(activityContext, "best.status.video.com.xxx.provider", downloadedFile);
            // Set the MIME type
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "Video Status for WhatsApp status");
            share.putExtra(Intent.EXTRA_TEXT, "Download Video Status for WhatsApp status now from:\n" +
                    "https://play.google.com/store/apps/details?id=best.status.video.com.xxx");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share Video File"));
        } catch (Exception e) {
            Toast.makeText(activityContext, "Please install Instagram App", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same share again for another package; any exception shows that app's install message.
     */
    public void shareToFacebook() {

        try {
            // Create the new Intent using the 'Send' action.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.facebook.katana");
            Uri uri = FileProvider.getUriForFile(activityContext, "best.status.video.com.xxx.provider", downloadedFile);
            // Set the MIME type
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "Video Status for WhatsApp status");
            share.putExtra(Intent.EXTRA_TEXT, "Download Video Status for WhatsApp status now from:\n" +
                    "https://play.google.com/store/apps/details?id=best.status.video.com.xxx");
            share.putExtra(Intent.EXTRA_STREAM, uri);

            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share Video File"));
        } catch (Exception e) {

            Toast.makeText(activityContext, "Please install Facebook App", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same share again for another package; any exception shows that app's install message.
     */
    public void shareToHike() {

        try {
            // Create the new Intent using the 'Send' action.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.bsb.hike");
            Uri uri = FileProvider.getUriForFile(activityContext, "best.status.video.com.xxx.provider", downloadedFile);
            // Set the MIME type
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "Video Status for WhatsApp status");
            share.putExtra(Intent.EXTRA_TEXT, "Download Video Status for WhatsApp status now from:\n" +
                    "https://play.google.com/store/apps/details?id=best.status.video.com.xxx");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share Video File"));
        } catch (Exception e) {

            Toast.makeText(activityContext, "Please install Hike  App", Toast.LENGTH_SHORT).show();
        }

    }

    public void shareToOther() {

        try {
            // Create the new Intent using the 'Send' action.
            Intent share = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(activityContext, "best.status.video.com.xxx.provider", downloadedFile);
            // Set the MIME type
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "Video Status for WhatsApp status");
            share.putExtra(Intent.EXTRA_TEXT, "Download Video Status for WhatsApp status now from:\n" +
                    "https://play.google.com/store/apps/details?id=best.status.video.com.xxx");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share Video File"));
        } catch (Exception e) {


        }

    }


}
