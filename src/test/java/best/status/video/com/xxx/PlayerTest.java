/*
 * Robolectric tests that drive the video player screen end to end against a local HTTP server that
 * serves a "love" category built in a temporary folder. Each test opens the category list, taps a
 * row to get the player's start intent and builds VideoViewActivity from it. The tests then check
 * playback, the video strip, downloading with progress, failure handling and sharing. Background
 * work is awaited with waitFor before any assertion, and the server is stopped after every test.
 */
package best.status.video.com.xxx;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static best.status.video.com.xxx.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder videos = new TemporaryFolder();
    private HttpServer server;
    private File love;

    @Before
    public void serveVideos() throws Exception {
        // Granted before any screen opens, because the download and share tests write to and read
        // from the app folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        forgetFileProviderRoots();
        love = videos.newFolder("love");
        // The 300000-byte video needs at least 37 reads of 8192 bytes (36 × 8192 = 294912), so its
        // download passes through many progress steps.
        writeFile(love, "b.mp4", 5000);
        writeFile(love, "xmp4.mp4", 300000);
        writeFile(love, "xmp4.jpg", 100);
        server = startServer(videos.getRoot());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Opens the player from the category list, as a tap on that row does. */
    private VideoViewActivity openPlayer(int row) throws Exception {
        // As the assertions below show, the list puts b.mp4 at row 0 and xmp4.mp4 at row 1.
        SubCategory_net list = openCategory("love");
        Intent intent = tapRow(list, list.findViewById(R.id.maingridView), row);
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready.
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
    }

    private static ShadowVideoView player(VideoViewActivity activity) {
        VideoView videoView = activity.findViewById(R.id.video_view);
        // The exomedia VideoView holds a platform VideoView as its first child, and that child's
        // shadow records the URI and the prepared listener.
        return shadowOf((android.widget.VideoView) videoView.getChildAt(0));
    }

    private static String text(VideoViewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheChosenVideoAndTheStripSwitchesVideos() throws Exception {
        VideoViewActivity activity = openPlayer(1);
        // the title drops the extension only, not "mp4" elsewhere in the name
        assertEquals("xmp4 ", text(activity, R.id.titlename));
        // The URI is the server URL followed by the category folder and the file name.
        assertEquals("http://127.0.0.1:8765/love/xmp4.mp4", player(activity).getVideoURIString());
        // Robolectric never prepares media on its own, so the prepared callback is fired by hand
        // to start playback.
        player(activity).getOnPreparedListener().onPrepared(null);
        assertTrue(((VideoView) activity.findViewById(R.id.video_view)).isPlaying());

        // play/pause
        View playLayout = activity.findViewById(R.id.relmplay);
        playLayout.performClick();
        assertFalse(((VideoView) activity.findViewById(R.id.video_view)).isPlaying());
        playLayout.performClick();
        assertTrue(((VideoView) activity.findViewById(R.id.video_view)).isPlaying());

        // the sliding panel
        activity.findViewById(R.id.laySlide).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mRelll).getVisibility());
        activity.findViewById(R.id.laySlide).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mRelll).getVisibility());

        RecyclerView strip = activity.findViewById(R.id.mRecyclerView);
        // The strip fills asynchronously, with one cell per video in the category, so both cells
        // are awaited before the tap.
        waitFor(() -> strip.getChildCount() == 2);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("b ", text(activity, R.id.titlename));
        assertEquals("http://127.0.0.1:8765/love/b.mp4", player(activity).getVideoURIString());
    }

    @Test
    public void downloadSavesTheFileWithProgressThenItIsAlreadyDownloaded() throws Exception {
        VideoViewActivity activity = openPlayer(1);
        TextView progress = activity.findViewById(R.id.txtprogress);
        List<String> shown = new ArrayList<>();
        progress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dashes are stripped, so the checks below compare only the words and sizes of
                // each progress text.
                shown.add(s.toString().replace("-", ""));
            }
        });

        activity.findViewById(R.id.mDownload).performClick();
        // The share button turns visible at the end of the download, whose completion runs on the
        // main thread.
        waitFor(() -> activity.findViewById(R.id.mShare).getVisibility() == View.VISIBLE);

        File saved = new File(appFolder(), "xmp4.mp4");
        assertArrayEquals(Files.readAllBytes(new File(love, "xmp4.mp4").toPath()), Files.readAllBytes(saved.toPath()));
        // 300000 bytes is 292.97 KB, which shows rounded as "293 KB", so the last progress step
        // reads 293 KB of 293 KB. The failure message lists every text that was shown.
        assertTrue(shown.toString(), shown.contains("293 KB/293 KB"));
        // The completion text must come after the full-size progress, because every progress post
        // is queued on the main handler before the completion post.
        assertTrue(shown.indexOf("DownLoad Complete") > shown.indexOf("293 KB/293 KB"));
        assertEquals(View.GONE, activity.findViewById(R.id.mDownload).getVisibility());

        // the same video again
        assertEquals("Already DownLoaded ", openPlayer(1).<TextView>findViewById(R.id.txtprogress).getText().toString().replace("-", ""));
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndNoNetworkOnlyWarns() throws Exception {
        VideoViewActivity activity = openPlayer(0);
        // Removing the served file after the player opens makes the download request fail.
        new File(love, "b.mp4").delete();
        View download = activity.findViewById(R.id.mDownload);
        download.performClick();
        // The button is disabled while the download runs and enabled again once it has failed,
        // which the wait below relies on.
        assertFalse(download.isEnabled());
        waitFor(download::isEnabled);
        // A failed request leaves neither a partial file nor a share button.
        assertFalse(new File(appFolder(), "b.mp4").exists());
        assertEquals(View.GONE, activity.findViewById(R.id.mShare).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next tap is refused with a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        download.performClick();
        assertEquals("Please Conncet To Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheDownloadedFileOrAsksToInstallTheApp() throws Exception {
        // A file already in the app folder makes the player treat b.mp4 as downloaded, so sharing
        // works without a download first.
        writeFile(appFolder(), "b.mp4", 10);
        VideoViewActivity activity = openPlayer(0);

        activity.findViewById(R.id.layWhatsapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's file provider, not a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("best.status.video.com.xxx.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Video Status/b.mp4"));

        activity.findViewById(R.id.layother).performClick();
        Intent other = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The generic share leaves the package unset, so the chooser can offer any app, and it
        // sends the same URI.
        assertNull(other.getPackage());
        assertEquals(uri, other.getParcelableExtra(Intent.EXTRA_STREAM));

        // With activity checking on, starting an activity that nothing handles throws, so the
        // Instagram share finds no app and shows the install toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.layInsta).performClick();
        assertEquals("Please install Instagram App", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formatSizePicksTheLargestUnit() {
        // Zero is a bare "0" with no unit.
        assertEquals("0", VideoViewActivity.formatSize(0));
        // Below 1024 the size stays in bytes with a grouping separator. 1536 / 1024 gives 1.5 KB,
        // and 1048576 is exactly 1 MB, shown with no decimals.
        assertEquals("1,023 B", VideoViewActivity.formatSize(1023));
        assertEquals("1.5 KB", VideoViewActivity.formatSize(1536));
        assertEquals("1 MB", VideoViewActivity.formatSize(1024 * 1024));
    }
}
