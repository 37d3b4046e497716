package best.status.video.com.xxx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP into a folder on a background thread. Progress and the outcome are
 * posted to the main thread, since the listeners set views.
 */
public class VideoDownloader {

    /** Nothing to set up: every request opens its own connection and thread. */
    public static void init(Context context) {
    }

    /** Starts building a request that saves url as dirPath/fileName. */
    public static RequestBuilder download(String url, String dirPath, String fileName) {
        return new RequestBuilder(url, new File(dirPath, fileName));
    }

    public static class RequestBuilder {
        private final String url;
        private final File file;

        private RequestBuilder(String url, File file) {
            this.url = url;
            this.file = file;
        }

        /** Accepted for the caller; requests are neither grouped nor cancelled by tag. */
        public RequestBuilder setTag(String tag) {
            return this;
        }

        /** Accepted for the caller; each request runs at once on its own thread. */
        public RequestBuilder setPriority(DownloadPriority priority) {
            return this;
        }

        public Request build() {
            return new Request(url, file);
        }
    }

    public static class Request {
        private final String url;
        private final File file;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private ProgressListener progressListener;

        private Request(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public Request setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        /**
         * Downloads on a new thread, then calls onDownloadComplete. A non-2xx answer or a failed
         * connection deletes the partial file and calls onError.
         */
        public void start(CompleteListener listener) {
            new Thread(() -> {
                try {
                    save();
                    mainHandler.post(listener::onDownloadComplete);
                } catch (IOException e) {
                    file.delete();
                    DownloadError error = new DownloadError("Could not download " + url + ": " + e.getMessage(), e);
                    mainHandler.post(() -> listener.onError(error));
                }
            }).start();
        }

        private void save() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                // getContentLength, not getContentLengthLong, which needs API 24 (minSdk is 19)
                long totalBytes = connection.getContentLength();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        long bytesRead = read;
                        if (progressListener != null) {
                            mainHandler.post(() -> progressListener.onProgress(bytesRead, totalBytes));
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
