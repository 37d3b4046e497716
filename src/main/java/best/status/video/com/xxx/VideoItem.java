package best.status.video.com.xxx;

import java.io.Serializable;

/**
 * One video of a category as the video server lists it. Serializable, since the list travels to
 * VideoViewActivity in the "listttt" extra.
 */
public class VideoItem implements Serializable {
    private final String fileName;
    private final String videoUrl;
    private final String thumbUrl;

    public VideoItem(String fileName, String videoUrl, String thumbUrl) {
        this.fileName = fileName;
        this.videoUrl = videoUrl;
        this.thumbUrl = thumbUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
