/*
 * Tests DownloadedVideo, DownloadPlayAct and DownloadedImage, the screens that list and play what
 * the app keeps in its folder. Before each test both storage permissions are granted. Each test
 * then writes its files into appFolder() and builds a screen over them. The video tests read rows
 * only through openList, and the image test checks the grid's adapter and span count.
 */
package best.status.video.com.xxx;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.ui.widget.VideoControls;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import static best.status.video.com.xxx.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Before
    public void grantStorage() throws ReflectiveOperationException {
        forgetFileProviderRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static RecyclerView openList(DownloadedVideo activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.maingridView);
        // Polls until the RecyclerView has one attached child per adapter item;
        // findViewHolderForAdapterPosition finds only rows that are laid out, so reading earlier
        // can return null.
        waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static View rowView(RecyclerView list, int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void listsPlaysSharesAndDeletesTheDownloadedVideos() throws Exception {
        // Two videos and an empty imgfolder: the list counts just the two files, so the image
        // folder does not become a row.
        writeFile(appFolder(), "a.mp4", 10);
        writeFile(appFolder(), "b.mp4", 10);
        new File(appFolder(), "imgfolder").mkdirs();
        DownloadedVideo activity = Robolectric.buildActivity(DownloadedVideo.class).setup().get();
        RecyclerView list = openList(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.nodownloaded).getVisibility());

        rowView(list, 0, R.id.mainCateLogo).performClick();
        // Tapping the thumbnail starts DownloadPlayAct with the file's path in the apppp extra,
        // and that file lies directly inside the app folder.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadPlayAct.class.getName(), play.getComponent().getClassName());
        File first = new File(play.getStringExtra("apppp"));
        assertEquals(appFolder(), first.getParentFile());

        rowView(list, 0, R.id.ivShare).performClick();
        // The share tap starts a chooser; the share intent itself is its EXTRA_INTENT, and its
        // stream is a content URI from the app's provider rather than a file path.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://best.status.video.com.xxx.provider/external/Video%20Status/" + first.getName(), uri.toString());

        // Delete removes the file from disk at once, but the row goes away only after the list is
        // laid out again, hence the wait.
        rowView(list, 0, R.id.ivDelete).performClick();
        assertFalse(first.exists());
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // the tags follow the list: the remaining row now plays the other file
        rowView(list, 0, R.id.mainCateLogo).performClick();
        assertNotEquals(first.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("apppp"));
    }

    @Test
    public void thePlaceholderShowsWhenThereIsNoVideo() {
        DownloadedVideo none = Robolectric.buildActivity(DownloadedVideo.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.nodownloaded).getVisibility());
        assertEquals("No Video Downloaded Yet", ShadowToast.getTextOfLatestToast());

        // a folder that holds only the image folder has no video either
        new File(appFolder(), "imgfolder").mkdirs();
        DownloadedVideo onlyImages = Robolectric.buildActivity(DownloadedVideo.class).setup().get();
        assertEquals(View.VISIBLE, onlyImages.findViewById(R.id.nodownloaded).getVisibility());
    }

    @Test
    public void adsFallBackToBannersAndFillEveryFifthRow() throws Exception {
        // Five videos give six rows: the ad row follows the fourth video at position 4, and the
        // fifth video comes after it.
        for (int i = 0; i < 5; i++) {
            writeFile(appFolder(), "v" + i + ".mp4", 10);
        }
        DownloadedVideo activity = Robolectric.buildActivity(DownloadedVideo.class).setup().get();
        RecyclerView list = openList(activity);
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(4).itemView instanceof BannerAdView);
        // native banner fails, then the banner, then the other network's banner
        RelativeLayout adArea = activity.findViewById(R.id.native_layout);
        assertTrue(adArea.getChildAt(0) instanceof AdView);
        assertTrue(adArea.getChildAt(1) instanceof BannerAdView);
    }

    @Test
    public void playsADownloadedFileWithPlayPauseAndSystemUiFollowingTheControls() throws Exception {
        File file = writeFile(appFolder(), "a.mp4", 10);
        Intent intent = new Intent().putExtra("apppp", file.getPath());
        DownloadPlayAct activity = Robolectric.buildActivity(DownloadPlayAct.class, intent).setup().get();
        VideoView videoView = activity.findViewById(R.id.video_view);
        // The exomedia VideoView holds a platform VideoView as its first child here, and that
        // child's Robolectric shadow records the URI it was given, whose path must be the file
        // passed in apppp.
        ShadowVideoView player = shadowOf((android.widget.VideoView) videoView.getChildAt(0));
        assertEquals(file.getPath(), Uri.parse(player.getVideoURIString()).getPath());

        // Firing the prepared listener by hand makes the player act as if preparation had
        // finished, and the screen then starts playback.
        player.getOnPreparedListener().onPrepared(null);
        assertTrue(videoView.isPlaying());
        ImageView playButton = activity.findViewById(R.id.mplay);
        // Each tap toggles playback and swaps the icon: pausing shows the play icon, resuming the
        // pause icon.
        playButton.performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(R.drawable.icon_play, shadowOf(playButton.getDrawable()).getCreatedFromResId());
        playButton.performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(R.drawable.icon_pause, shadowOf(playButton.getDrawable()).getCreatedFromResId());

        View decor = activity.getWindow().getDecorView();
        VideoControls controls = videoView.getVideoControls();
        // Hiding the controls sets the fullscreen flag on the decor view; the change is then
        // dispatched by hand so the screen hears of it, and showing the controls must clear the
        // flag again.
        controls.hide();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        controls.show();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void downloadedImagesShowInTwoColumnsOrThePlaceholder() throws Exception {
        // Three states of the image folder: absent, present but empty, and holding three images;
        // the first two show the placeholder, the last a two-column grid with the placeholder
        // gone.
        DownloadedImage none = Robolectric.buildActivity(DownloadedImage.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.nodownloaded).getVisibility());
        assertEquals("No Image Downloaded Yet", ShadowToast.getTextOfLatestToast());

        File images = new File(appFolder(), "imgfolder");
        images.mkdirs();
        DownloadedImage empty = Robolectric.buildActivity(DownloadedImage.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nodownloaded).getVisibility());

        for (int i = 0; i < 3; i++) {
            writeFile(images, "i" + i + ".png", 10);
        }
        DownloadedImage activity = Robolectric.buildActivity(DownloadedImage.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler12);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, activity.findViewById(R.id.nodownloaded).getVisibility());
    }
}
