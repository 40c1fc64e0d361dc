/*
 * Loads a Google interstitial ad asynchronously and keeps it in a static field shared by every
 * instance, so one instance can load it and another can read it. The consent status decides
 * between personalized and non-personalized requests.
 */
package sn.dailymovie.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManagerAdmobInter {
    private final Context ctx;
    /**
     * Stays null until the first load succeeds; a failed load leaves the previous value.
     */
    static InterstitialAd  interAd;

    public AdManagerAdmobInter(Context ctx) {
        this.ctx = ctx;
    }

    public void createAd() {
        AdRequest adRequest;
        ConsentStatus status = ConsentInformation.getInstance(ctx).getConsentStatus();
        if (status == ConsentStatus.PERSONALIZED) {
            adRequest = new AdRequest.Builder().build();
        } else {
            // Any status other than PERSONALIZED, including unknown, sends npa=1 to request
            // non-personalized ads.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        InterstitialAd.load(ctx, Setting.interstitialAdID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        });
    }

    /**
     * Returns null if called before onAdLoaded has run, since loading does not block.
     */
    public InterstitialAd getAd() {
        return interAd;
    }

    public static void setAd(InterstitialAd ad) {
        interAd = ad;
    }
}
