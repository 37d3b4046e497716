// Stand-in for the Facebook Audience Network SDK: banner sizes.
package com.facebook.ads;

/** The size of a banner AdView. */
public enum AdSize {
    BANNER_HEIGHT_50
}
