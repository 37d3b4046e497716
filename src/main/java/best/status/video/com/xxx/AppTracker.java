package best.status.video.com.xxx;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records app launches locally, in the "app_tracker" preferences file.
 */
public class AppTracker {
    private static final String PREFS_NAME = "app_tracker";
    private static final String KEY_PACKAGE_NAME = "package_name";
    private static final String KEY_LAUNCH_COUNT = "launch_count";

    private final SharedPreferences prefs;

    public AppTracker(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the package name and adds one to the launch count.
     */
    public void track(String packageName) {
        int count = prefs.getInt(KEY_LAUNCH_COUNT, 0);
        prefs.edit()
                .putString(KEY_PACKAGE_NAME, packageName)
                .putInt(KEY_LAUNCH_COUNT, count + 1)
                .apply();
    }
}
