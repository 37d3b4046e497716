/*
 * Declares a no-argument, no-result callback for code to call when an action happens.
 */
package best.status.video.com.xxx;

public interface ActionCallback {
    void onAction();
}
