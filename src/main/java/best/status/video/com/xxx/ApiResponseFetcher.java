/*
 * Sends one GET request with 10-second timeouts, rejects any status but 200, and reads the whole
 * body into memory in 4 KB chunks. The stream and the connection are closed in finally blocks,
 * whether the call returns or throws.
 */
package best.status.video.com.xxx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL over HTTP GET.
 */
public class ApiResponseFetcher {
    /**
     * Used for both the connect and the read timeout, so it bounds each wait, not the whole call.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * Returns the response body. Throws IOException on any failure, including a malformed URL
     * and a status other than 200.
     */
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Sends the request; the status is checked before the body is read, so an error answer
            // never reaches the reading loop.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // Decodes the bytes as UTF-8, whatever charset the server declares.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
