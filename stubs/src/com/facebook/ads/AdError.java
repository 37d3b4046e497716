// Stand-in for the Facebook Audience Network SDK: why an ad did not load.
package com.facebook.ads;

/** An ad load failure, with an error code and message. */
public class AdError {
    /** The code for a request the server had no ad for. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    /** The error every load ends with here, as there is no ad server. */
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "AdError " + errorCode + ": " + errorMessage;
    }
}
