// Stand-in for the Facebook Audience Network SDK: the AdChoices icon of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The AdChoices icon for a native ad; draws nothing here. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}
