package best.status.video.com.xxx;

import android.support.v7.app.AppCompatActivity;

/**
 * The common base of the app's AppCompat screens.
 */
public class BaseActivity extends AppCompatActivity {
}
