package best.status.video.com.xxx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads the videos of a category from the video server at R.string.video_server_url followed by
 * the category id. The server answers a JSON array of {fileName, videoUrl, thumbUrl}.
 */
public class VideoLoader {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoLoader(Context context) {
        this.context = context;
    }

    /**
     * Fetches the list on a background thread. The callback runs on the main thread, with
     * onError for a non-200 answer, an unreachable server or a body that does not parse.
     */
    public void load(String categoryId, VideoLoadCallback callback) {
        String url = context.getString(R.string.video_server_url) + categoryId;
        new Thread(() -> {
            try {
                ArrayList<VideoItem> videos = parse(ApiResponseFetcher.fetch(url));
                mainHandler.post(() -> callback.onVideosLoaded(videos));
            } catch (IOException | JSONException e) {
                Error error = new Error("Could not load videos from " + url + ": " + e.getMessage(), e);
                mainHandler.post(() -> callback.onError(error));
            }
        }).start();
    }

    private static ArrayList<VideoItem> parse(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        ArrayList<VideoItem> videos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject video = array.getJSONObject(i);
            String videoUrl = video.getString("videoUrl");
            // Picasso rejects an empty path, so a video without a thumbnail falls back to its own URL
            videos.add(new VideoItem(video.getString("fileName"), videoUrl, video.optString("thumbUrl", videoUrl)));
        }
        return videos;
    }

    public interface VideoLoadCallback {
        void onVideosLoaded(ArrayList<VideoItem> videos);

        void onError(Error error);
    }
}
