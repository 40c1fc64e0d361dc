/*
 * Stand-in for the StartApp SDK, which no registry serves: a banner on a network with no ad to
 * give, so it stays empty.
 */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }
}
