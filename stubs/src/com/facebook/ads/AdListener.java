// Stand-in for the Facebook Audience Network SDK: callbacks of an ad load.
package com.facebook.ads;

/** Receives the outcome of an ad load and later ad events. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
