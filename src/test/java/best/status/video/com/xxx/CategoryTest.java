/*
 * Tests the category flow against a local HTTP server over a temporary folder that holds one
 * subfolder per category. The first test taps a category on MainActivity and checks the intent it
 * starts. The others open SubCategory_net for a category and check either the list its video load
 * builds or that the list stays empty. A test that starts a server keeps it in the field, so the
 * @After method stops it even after a failed assertion.
 */
package best.status.video.com.xxx;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import static best.status.video.com.xxx.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    @Rule
    public TemporaryFolder videos = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stopServer() {
        // A test that has already stopped the server sets the field to null, so it is not stopped
        // twice.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void categoriesOpenTheTappedCategory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.categoryList);
        assertEquals(4, list.getAdapter().getCount());

        // Position 1 is the second category; its MainCategory is carried in the intent as a
        // Serializable extra.
        list.performItemClick(null, 1, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubCategory_net.class.getName(), intent.getComponent().getClassName());
        MainCategory category = (MainCategory) intent.getSerializableExtra("maincategory");
        assertEquals("funny", category.getId());
        assertEquals("Funny", category.getName());
    }

    /** Six videos with interval 4: rows 0-3 are videos, row 4 an ad, rows 5-6 videos 4 and 5. */
    @Test
    public void aTapAfterAnAdRowOpensThatVideo() throws Exception {
        File love = videos.newFolder("love");
        for (int i = 0; i < 6; i++) {
            writeFile(love, "clip" + i + ".mp4", 100);
        }
        server = startServer(videos.getRoot());

        SubCategory_net activity = openCategory("love");
        RecyclerView list = activity.findViewById(R.id.maingridView);
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(4).itemView instanceof BannerAdView);
        TextView row5 = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.videoName);
        assertEquals("clip4.mp4", row5.getText().toString());

        // Row 5 is the fifth video; the poss extra leaves out the ad row, so it is 4 and indexes
        // the full list of six videos, which has no ad entry.
        Intent intent = tapRow(activity, list, 5);

        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<VideoItem> sent = (ArrayList<VideoItem>) intent.getSerializableExtra("listttt");
        assertEquals(6, sent.size());
        assertEquals("clip4.mp4", sent.get(intent.getIntExtra("poss", -1)).getFileName());
        // The video URL is the server address followed by the category folder and the file name.
        assertEquals("http://127.0.0.1:8765/love/clip4.mp4", sent.get(4).getVideoUrl());
        // before an ad row the position is kept
        assertEquals(2, tapRow(activity, list, 2).getIntExtra("poss", -1));
    }

    @Test
    public void aBadAnswerOrADownServerLeavesTheListEmpty() throws Exception {
        // The temporary root has no folder of that name; the second call then runs against a
        // stopped server, which cannot be reached.
        server = startServer(videos.getRoot());
        assertListStaysEmpty("nosuchcategory");
        server.stop(0);
        server = null;
        assertListStaysEmpty("love");
    }

    /**
     * Each category name serves as both the id and the name of the MainCategory in the intent;
     * once the wait ends, the list must still have no adapter, because a failed load sets none.
     */
    private void assertListStaysEmpty(String category) throws InterruptedException {
        Intent intent = new Intent().putExtra("maincategory", new MainCategory(category, category));
        SubCategory_net activity = Robolectric.buildActivity(SubCategory_net.class, intent).setup().get();
        // a second load of the same list, started after the screen's own, tells when it failed
        Error[] error = new Error[1];
        // The one-element array is a slot the anonymous callback can write to, since it may only
        // capture effectively final locals.
        new VideoLoader(activity).load(category, new VideoLoader.VideoLoadCallback() {
            @Override
            public void onVideosLoaded(ArrayList<VideoItem> videos) {
            }

            @Override
            public void onError(Error e) {
                error[0] = e;
            }
        });
        waitFor(() -> error[0] != null);
        RecyclerView list = activity.findViewById(R.id.maingridView);
        assertNull(list.getAdapter());
    }
}
