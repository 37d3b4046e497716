// Stand-in for the Facebook Audience Network SDK: callbacks of a native ad load.
package com.facebook.ads;

/** An AdListener that is also told when a native ad's media has downloaded. */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
