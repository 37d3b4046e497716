package best.status.video.com.xxx;

/**
 * A single method, so callers can pass a lambda.
 */
public abstract interface ActionCallback {
    void onAction();
}
