/*
 * Shows a non-cancelable-by-default "Loading..." progress dialog and dismisses it after a set
 * time. Each call to show() makes a new dialog.
 */
package best.status.video.com.xxx;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A small "Loading..." dialog that dismisses itself once the duration has passed.
 */
public class LoadingDialog {
    private final Context context;
    private boolean cancelable;
    private long duration;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * How long the dialog stays up, in milliseconds.
     */
    public LoadingDialog setDuration(long millis) {
        this.duration = millis;
        return this;
    }

    public void show() {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(cancelable);
        dialog.show();
        // Posted on the main looper, so the dismissal runs on the UI thread. With no duration set
        // it is 0, and the dialog closes as soon as the main thread is free.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, duration);
    }
}
