/*
 * Plays one video full screen from a file path passed in the launching intent, and starts it as
 * soon as the player reports it is prepared. A custom play button toggles pause and start and
 * swaps its icon; when playback completes, the controls come back. The status and navigation bars
 * follow the player's controls: hiding the controls hides the bars, showing them restores the bars
 * once a non-zero visibility has been reported, and the bars returning brings the controls up.
 * Back closes the screen and then requests an interstitial that shows itself once it has loaded.
 */
package best.status.video.com.xxx;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.devbrackets.android.exomedia.listener.OnPlaybackListener;
import com.devbrackets.android.exomedia.listener.OnVideoStateListener;
import com.devbrackets.android.exomedia.listener.VideoControlsVisibilityListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public class DownloadPlayAct extends BaseActivity implements OnVideoStateListener, OnPlaybackListener {

    Context context = this;
    /**
     * videoPath keeps the path as received; videoUri is the same string with spaces escaped, and
     * it is what both the player and the frame reader get.
     */
    String videoPath, lastPath, videoUri;
    VideoView videoView;
    ImageView playButton;
    private boolean paused = false;
    Boolean flagEnabled = false;
    boolean autoHide = true;

    public String appTitle = "Video Status";

    private DownloadPlayAct.SystemUiVisibilityHandler uiListener = new DownloadPlayAct.SystemUiVisibilityHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call and
        // the fullscreen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.download_activity);
        ImageView backButton = findViewById(R.id.backimg);
        ImageView settingsButton = findViewById(R.id.setimg);
        TextView titleText = findViewById(R.id.titlename);
        playButton = findViewById(R.id.mplay);
        backButton.setVisibility(View.VISIBLE);
        settingsButton.setVisibility(View.INVISIBLE);
        titleText.setText(getResources().getString(R.string.app_name));
        if (SplashScreen_Sub.updateAvailable) {
            SplashScreen_Sub.showUpdateDialog(context);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        videoPath = getIntent().getExtras().getString("apppp");
        videoUri = videoPath;
        // replaceAll reads the space as a regex, but it matches literally: /sdcard/My Clip.mp4
        // becomes /sdcard/My%20Clip.mp4, and no other character is escaped.
        videoUri = videoUri.replaceAll(" ", "%20");
        lastPath = videoPath;
        try {
            videoView = findViewById(R.id.video_view);
            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setVideoURI(Uri.parse(videoUri));
        } catch (Exception e) {
        }
        try {
            // Reads a frame from the same escaped string; any failure is caught and printed, so
            // the rest of setup still runs.
            getVideoFrame(Uri.parse(videoUri).toString());
        } catch (Throwable throwable) {
            Log.e("fff", "ff");
            throwable.printStackTrace();
        }
        setupUiVisibility();
        // The player may have no controls, so the visibility bridge is attached only when they
        // exist.
        if (videoView.getVideoControls() != null) {
            videoView.getVideoControls().setVisibilityListener(new DownloadPlayAct.ControlsVisibilityListener());
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows what the next tap will do: after pausing it shows play, after
                // starting it shows pause.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.icon_play);
                } else {
                    videoView.start();
                    playButton.setImageResource(R.drawable.icon_pause);
                }
            }
        });
    }

    @Override
    public void onCompletion() {
        // When playback ends, the controls reappear and the icon goes back to play, so the next
        // tap calls start() again.
        videoView.showControls();
        playButton.setImageResource(R.drawable.icon_play);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        View decorView = getWindow().getDecorView();
        // Show the status bar.
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private int getHiddenUiFlags() {
        // Adds FULLSCREEN, HIDE_NAVIGATION and LOW_PROFILE to the three layout flags, which hides
        // both bars and dims any that reappear.
        return View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    private int getVisibleUiFlags() {
        // Keeps only the layout flags, so content stays laid out behind the bars and does not jump
        // when they show or hide.
        return View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    }

    private void hideSystemUi() {
        applyUiVisibility(true);
    }

    private void showSystemUi() {
        applyUiVisibility(false);
    }

    private void setupUiVisibility() {
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // Starts with the bars visible and the layout already fullscreen, then registers the
            // shared handler that tracks later changes.
            decorView.setSystemUiVisibility(getVisibleUiFlags());
            decorView.setOnSystemUiVisibilityChangeListener(uiListener);
        }
    }

    private void applyUiVisibility(boolean hideUi) {
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            int visibility = hideUi ? getHiddenUiFlags() : getVisibleUiFlags();
            decorView.setSystemUiVisibility(visibility);
        }
    }

    private void showInterstitialAd() {
        try {
            // A new manager is made on each call; its listener shows the ad as soon as it loads,
            // and a failed load is ignored.
            InterstitialAdManager interstitialAd = new InterstitialAdManager(this);
            interstitialAd.setAdUnitId(AdPlacementIds.interstitialAdId);
            interstitialAd.loadAd(new AdRequest.AdRequestBuilder().build());
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }
            });
        } catch (Exception e) {
        }
    }

    public Bitmap getVideoFrame(String p_videoPath) throws Throwable {

        Bitmap l_bitmapOriginal;
        MediaMetadataRetriever l_mediaMetadataRetriever = null;
        try {
            l_mediaMetadataRetriever = new MediaMetadataRetriever();
            // getFrameAtTime() with no argument lets the retriever choose which frame to return.
            l_mediaMetadataRetriever.setDataSource(p_videoPath);
            l_bitmapOriginal = l_mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception p_e) {
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String p_videoPath)"
                    + p_e.getMessage());

        } finally {
            // release() runs in finally, so the retriever is freed whether the frame was read or
            // the call threw.
            if (l_mediaMetadataRetriever != null) {
                l_mediaMetadataRetriever.release();
            }
        }
        return l_bitmapOriginal;
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the ad request is made afterward and the ad shows
        // once it loads.
        super.onBackPressed();
        showInterstitialAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPrepared() {
        videoView.start();
    }

    class SystemUiVisibilityHandler implements View.OnSystemUiVisibilityChangeListener {
        private int lastVisibility = 0;

        private SystemUiVisibilityHandler() {
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // Save this for later
            lastVisibility = visibility;

            // The status bar came back
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                videoView.showControls();
            }
        }
    }

    class ControlsVisibilityListener implements VideoControlsVisibilityListener {
        private ControlsVisibilityListener() {
        }

        @Override
        public void onControlsShown() {
            // While lastVisibility is still at its initial 0, showing the controls leaves the
            // window flags untouched.
            if (DownloadPlayAct.this.uiListener.lastVisibility != 0) {
                DownloadPlayAct.this.showSystemUi();
            }
        }

        @Override
        public void onControlsHidden() {
            // Hiding the controls hides the bars; when the user swipes the bars back, FULLSCREEN
            // is cleared and the handler above shows the controls again.
            DownloadPlayAct.this.hideSystemUi();
        }
    }

}
