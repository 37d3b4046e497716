// Stand-in for the app's second ad network SDK: an ad request.
package best.status.video.com.xxx;

/** A request for an ad; built with AdRequestBuilder. */
public class AdRequest {
    /** The error code every load ends with here, as there is no ad server. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Builds an AdRequest. */
    public static class AdRequestBuilder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
