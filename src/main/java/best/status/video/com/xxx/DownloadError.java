package best.status.video.com.xxx;

/**
 * Why a VideoDownloader request failed: a message and the cause.
 */
public class DownloadError extends Exception {
    public DownloadError(String message, Throwable cause) {
        super(message, cause);
    }
}
