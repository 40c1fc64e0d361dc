/*
 * Reuses LoadFav's request and status handling. The AboutListener is wrapped in a SuccessListener
 * that forwards both callbacks unchanged. readReply copies the reply's settings into Setting on
 * the background thread, before onEnd runs.
 */
package sn.dailymovie.asyncTask;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import sn.dailymovie.interfaces.AboutListener;
import sn.dailymovie.interfaces.SuccessListener;
import sn.dailymovie.utils.Setting;

/**
 * Loads the app details into Setting: the ad switches, types, ids and counts, the RTL and
 * screenshot switches and the update prompt.
 */
public class LoadAbout extends LoadFav {

    public LoadAbout(AboutListener listener, RequestBody requestBody) {
        super(new SuccessListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onEnd(String success, String verifyStatus, String message) {
                listener.onEnd(success, verifyStatus, message);
            }
        }, requestBody);
    }

    @Override
    protected void readReply(JSONObject c) throws JSONException {
        Setting.isBannerAd = c.getBoolean("banner_ad");
        Setting.bannerAdType = c.getString("banner_ad_type");
        Setting.bannerAdID = c.getString("banner_ad_id");
        Setting.isInterAd = c.getBoolean("interstitial_ad");
        // MainActivity picks its interstitial ad manager from this type: "admob", or StartApp for
        // anything else.
        Setting.interstitialAdType = c.getString("interstitial_ad_type");
        Setting.interstitialAdID = c.getString("interstitial_ad_id");
        Setting.interstitialAdShow = c.getInt("interstitial_ad_click");
        Setting.isNativeAd = c.getBoolean("native_ad");
        Setting.nativeAdType = c.getString("native_ad_type");
        Setting.nativeAdID = c.getString("native_ad_id");
        Setting.nativeAdShow = c.getInt("native_position");

        Setting.isRTL = c.getBoolean("is_rtl");
        Setting.isScreenshot = c.getBoolean("is_screenshot");

        // MainActivity's update prompt compares this with the installed versionCode.
        Setting.appVersion = c.getInt("app_version");
        Setting.version_name = c.getString("version_name");
        Setting.description = c.getString("description");
        Setting.url = c.getString("url");
        Setting.showUpdateDialog = c.getBoolean("show_update_dialog");
    }
}
