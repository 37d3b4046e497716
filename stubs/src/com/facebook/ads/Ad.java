// Stand-in for the Facebook Audience Network SDK: the common type of every ad.
package com.facebook.ads;

/** An ad; listeners get it back to tell which ad a callback is for. */
public interface Ad {
}
