package best.status.video.com.xxx;

/**
 * Progress of a VideoDownloader request, called on the main thread. totalBytes is the answer's
 * Content-Length, or -1 when the server sends none.
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long totalBytes);
}
