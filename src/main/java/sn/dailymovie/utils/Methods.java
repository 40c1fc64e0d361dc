/*
 * Shared helpers around one Context: building the API form, checking the network, snackbars and
 * dialogs, pacing and showing ads, and encrypting stored strings. Ad pacing keeps its count in the
 * static Setting.adCount, so every Methods instance shares it. The snackbar and interstitial
 * helpers cast the Context to Activity, so those need an Activity, while encrypt and decrypt use
 * only the package name. showInter reports back through the InterAdListener given to the
 * two-argument constructor.
 */
package sn.dailymovie.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import sn.dailymovie.R;
import sn.dailymovie.activity.LoginActivity;
import sn.dailymovie.interfaces.InterAdListener;

public class Methods {

    private final Context context;
    /**
     * Set only by the two-argument constructor; every path through showInter calls it, so
     * showInter needs that constructor.
     */
    private InterAdListener interAdListener;

    public Methods(Context context) {
        this.context = context;
    }

    public Methods(Context context, InterAdListener interAdListener) {
        this.context = context;
        this.interAdListener = interAdListener;
    }

    /**
     * SharedPref's: only encrypt and decrypt are used through it, and the flag changes nothing.
     */
    public Methods(Context context, Boolean flag) {
        this.context = context;
    }

    /**
     * The form posted to Setting.SERVER_URL; stubs/server.py lists its fields and replies. catID
     * carries a category or a banner id. The last argument is sent by no screen and not posted.
     */
    public RequestBody getAPIRequest(String method, int page, String videoID, String searchText, String type,
                                     String catID, String email, String name, String password, String reportText,
                                     String userID, String comment, String unused) {
        // Every field is always posted, empty ones included, and OkHttp's form builder takes no
        // null value, so callers pass "" for what they don't use, as AppHost.ask does.
        return new FormBody.Builder()
                .add("method_name", method)
                .add("page", String.valueOf(page))
                .add("video_id", videoID)
                .add("search_text", searchText)
                .add("type", type)
                .add("cat_id", catID)
                .add("email", email)
                .add("user_name", name)
                .add("password", password)
                .add("report_text", reportText)
                .add("user_id", userID)
                .add("comment_text", comment)
                .build();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, as does a known network that
        // isn't connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void showSnackBar(String message, Boolean isSuccess) {
        // The Context must be an Activity for this cast; the bar attaches to its content view.
        Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, isSuccess ? R.color.green : R.color.red));
        snackbar.show();
    }

    public void clickLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public void getInvalidUserDialog(String message) {
        // The sign-in button goes through clickLogin; cancel only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.invalid_user)
                .setMessage(message)
                .setPositiveButton(R.string.sign_in, (dialog, which) -> clickLogin())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void getVerifyDialog(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Counts the tap; every Setting.interstitialAdShow-th tap shows a loaded interstitial and calls
     * the listener when it closes. Otherwise the listener is called at once.
     */
    public void showInter(final int pos, final String type) {
        // The count rises on every call, even with interstitials off, and lives in Setting so it
        // spans screens. Example with interstitialAdShow 3: calls one and two go straight to the
        // listener, and the third shows an ad if one is loaded.
        Setting.adCount = Setting.adCount + 1;
        // interstitialAdShow is read only when isInterAd is true, and must then be non-zero, or
        // the modulo throws.
        if (Setting.isInterAd && Setting.adCount % Setting.interstitialAdShow == 0) {
            if (Setting.interstitialAdType.equals("admob")) {
                AdManagerAdmobInter adManager = new AdManagerAdmobInter(context);
                InterstitialAd ad = adManager.getAd();
                // With no loaded AdMob ad, control falls through to the plain listener call below,
                // so the count is spent without an ad.
                if (ad != null) {
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The shown ad is cleared and a new one requested before the listener
                            // runs, so the next paced tap has a fresh ad.
                            AdManagerAdmobInter.setAd(null);
                            adManager.createAd();
                            interAdListener.onClick(pos, type);
                        }
                    });
                    ad.show((Activity) context);
                    // Returning here keeps the listener from running twice; it runs from the
                    // dismiss callback instead.
                    return;
                }
            } else {
                AdManagerStartApp adManager = new AdManagerStartApp(context);
                StartAppAd ad = adManager.getAd();
                // A StartApp ad that exists but isn't ready is treated like a missing one.
                if (ad != null && ad.isReady()) {
                    ad.showAd(() -> {
                        AdManagerStartApp.setAd(null);
                        adManager.createAd();
                        interAdListener.onClick(pos, type);
                    });
                    return;
                }
            }
        }
        interAdListener.onClick(pos, type);
    }

    public void showBannerAd(LinearLayout linearLayout) {
        if (Setting.isBannerAd) {
            // The banner is appended, so calling this twice on one layout adds two views.
            linearLayout.addView(getAdView(Setting.bannerAdType, Setting.bannerAdID, AdSize.BANNER));
        }
    }

    /**
     * An ad view of the given network ("admob", else StartApp), already asked for its ad.
     */
    public View getAdView(String adType, String adID, AdSize adSize) {
        if (adType.equals("admob")) {
            AdView adView = new AdView(context);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adID);
            adView.loadAd(new AdRequest.Builder().build());
            return adView;
        }
        // Any type other than "admob" gets a StartApp Banner, and adID and adSize go unused then.
        return new Banner(context);
    }

    public String encrypt(String value) {
        try {
            // NO_WRAP keeps the text on one line; a failed encryption returns "", which decrypt
            // also reads back as "".
            return Base64.encodeToString(getCipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * "" (a missing key) and anything that doesn't decrypt read back as "".
     */
    public String decrypt(String value) {
        if (value.isEmpty()) {
            return "";
        }
        try {
            return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private Cipher getCipher(int mode) throws Exception {
        // The key is the SHA-256 of the package name cut to its first 16 bytes, an AES-128 key, so
        // stored text reads back only under the same package name.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        // ECB takes no IV, so a value encrypts to the same text each time and decryption needs
        // only the key.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
        return cipher;
    }
}
