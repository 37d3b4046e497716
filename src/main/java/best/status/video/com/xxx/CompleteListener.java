package best.status.video.com.xxx;

/**
 * Outcome of a VideoDownloader request, called on the main thread.
 */
public interface CompleteListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
