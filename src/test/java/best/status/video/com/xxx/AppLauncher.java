/*
 * Runs one launch inside Robolectric with native graphics, so drawing yields real pixels. The
 * launcher entry is looked up through the package manager rather than named, and that activity is
 * then built through create, start and resume. The main looper is drained before anything is read.
 * The view tree is then walked once for its texts and drawn once into a bitmap the size of the
 * display.
 */
package best.status.video.com.xxx;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app the way the launcher does: `mvn -B test -Dtest=AppLauncher`. It resolves the
 * MAIN/LAUNCHER activity from the manifest, starts it, prints the texts on the screen and writes
 * the screen to target/launch-screen.png. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the query to this package keeps another app's launcher entry from being
        // resolved.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, launcher.activityInfo.name);
        // The activity class is known only from the manifest at run time, so it is loaded by name
        // and cast for buildActivity.
        Class<?> activityClass = Class.forName(launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        View screen = Robolectric.buildActivity((Class<android.app.Activity>) activityClass, intent)
                .setup().get().getWindow().getDecorView();
        // Lets the posted callbacks run, such as the ads' no-fill answers that show the placeholders.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launcher.activityInfo.name + "; the screen shows:");
        printTexts(screen);

        // The decor view is measured and laid out at exactly the display size, so the layout and
        // the bitmap it is drawn into share the same width and height.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; try-with-resources closes the stream even
        // if compressing throws.
        try (OutputStream out = new FileOutputStream("target/launch-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/launch-screen.png");
    }

    /**
     * Prints depth-first in child order; a view that is not VISIBLE is skipped along with its
     * whole subtree, and only TextViews with non-empty text are printed, which includes buttons.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
