// Stand-in for Facebook's audience network ad service: the "AdChoices" mark shown with an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeBannerAd ad, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
