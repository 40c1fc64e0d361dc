/* Stand-in for the StartApp SDK, which no registry serves: there is nothing to set up. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
