/*
 * Initializes the StartApp SDK with Setting.interstitialAdID and starts loading an interstitial,
 * keeping it in a static field shared across instances.
 */
package sn.dailymovie.utils;

import android.content.Context;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class AdManagerStartApp {
    private final Context ctx;
    static StartAppAd interAd;

    public AdManagerStartApp(Context ctx) {
        this.ctx = ctx;
    }

    public void createAd() {
        StartAppSDK.init(ctx, Setting.interstitialAdID, false);
        // Each call replaces the shared ad with a new object.
        interAd = new StartAppAd(ctx);
        interAd.loadAd();
    }

    public StartAppAd getAd() {
        return interAd;
    }

    public static void setAd(StartAppAd ad) {
        interAd = ad;
    }

}
