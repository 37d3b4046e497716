package best.status.video.com.xxx;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import videoserver.VideoServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the video server stand-in, files, and waiting for background work. */
final class TestSupport {
    private TestSupport() {
    }

    /** Starts the video server stand-in on folder, at the port of the app's video_server_url. */
    static HttpServer startServer(File folder) throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.video_server_url);
        return VideoServer.start(folder, Uri.parse(url).getPort());
    }

    static File writeFile(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + name.length());
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** FileProvider keeps the roots it resolved, and each test has a new external storage folder. */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The app's download folder, <external storage>/Video Status. */
    static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Video Status");
    }

    /** Runs the main looper until condition holds, for up to ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Opens a category's list as MainActivity does and waits for its rows. */
    static SubCategory_net openCategory(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategory_net.class)
                .putExtra("maincategory", new MainCategory(id, "Love"));
        SubCategory_net activity = Robolectric.buildActivity(SubCategory_net.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.maingridView);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    /** Taps a row of a list as a user would and returns the intent that it started. */
    static Intent tapRow(Activity activity, RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
