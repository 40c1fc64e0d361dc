/*
 * Exercises Methods: the interstitial counter that shows a loaded AdMob ad on every Nth tap and
 * holds back the open callback until the ad closes, and the encrypt/decrypt pair. A LoadedAd is
 * placed in AdManagerAdmobInter so showInter finds a ready ad without any network load.
 */
package sn.dailymovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import sn.dailymovie.activity.LoginActivity;
import sn.dailymovie.utils.AdManagerAdmobInter;
import sn.dailymovie.utils.Methods;
import sn.dailymovie.utils.Setting;

public class MethodsTest extends AppHost {

    /**
     * An interstitial that the ad network loaded, as only a test can have one here.
     */
    private static class LoadedAd extends InterstitialAd {
        /**
         * Keeps the callback that showInter registers, so the test can fire the dismissal itself.
         */
        FullScreenContentCallback callback;
        /**
         * Counts show calls; nothing is displayed.
         */
        int shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shown++;
        }
    }

    @Test
    public void everyNthTapShowsALoadedInterstitialAndGoesOnWhenItCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> opened = new ArrayList<>();
        // The listener records type plus position for each opening, e.g. "most2", so both the
        // order and the content of openings can be checked.
        Methods methods = new Methods(activity, (pos, type) -> opened.add(type + pos));
        Setting.isInterAd = true;
        Setting.interstitialAdType = "admob";
        // With interstitialAdShow 3, taps 0 and 1 open straight away and tap 2, the third, shows
        // the ad instead; that opening waits for the dismissal, so the list still holds 2 entries
        // after the show.
        Setting.interstitialAdShow = 3;
        LoadedAd ad = new LoadedAd();
        AdManagerAdmobInter.setAd(ad);

        methods.showInter(0, "lat");
        methods.showInter(1, "lat");
        assertEquals(0, ad.shown);
        methods.showInter(2, "most");
        assertEquals(1, ad.shown);
        assertEquals(2, opened.size());
        // Dismissing runs the held opening, adding "most2", and clears the stored ad, which is why
        // getAd then returns null.
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals("most2", opened.get(2));
        assertNull(new AdManagerAdmobInter(activity).getAd());

        // Taps 3 to 5 include another third tap, but with no ad left all three open directly: six
        // openings, and the ad still shown once.
        for (int i = 3; i < 6; i++) {
            methods.showInter(i, "rec");
        }
        assertEquals(6, opened.size());
        assertEquals(1, ad.shown);
    }

    @Test
    public void encryptIsReversibleAndAMissingValueReadsEmpty() {
        Methods methods = new Methods(Robolectric.buildActivity(LoginActivity.class).get(), false);
        String stored = methods.encrypt("secret1");
        // The stored form differs from the input and decrypts back to it; empty round-trips to
        // empty, and both empty text and text that encrypt never produced decrypt to empty rather
        // than failing.
        assertNotEquals("secret1", stored);
        assertEquals("secret1", methods.decrypt(stored));
        assertEquals("", methods.decrypt(methods.encrypt("")));
        assertEquals("", methods.decrypt(""));
        assertEquals("", methods.decrypt("not stored by encrypt"));
    }
}
