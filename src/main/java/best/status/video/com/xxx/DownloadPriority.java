package best.status.video.com.xxx;

/**
 * Priority of a VideoDownloader request.
 */
public enum DownloadPriority {
    MEDIUM
}
