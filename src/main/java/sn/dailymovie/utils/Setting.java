/*
 * Process-wide static configuration shared by the app: fixed server method names and response
 * tags, the server address, app details, ad and theme options, and the signed-in user. The mutable
 * fields are public statics, so any code can read or change them, and their values last only while
 * the process lives. Java serialization skips static fields, so implementing Serializable saves
 * none of them.
 */
package sn.dailymovie.utils;

import java.io.Serializable;

import sn.dailymovie.item.ItemUser;

public class Setting implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String TAG_ROOT = "YOUTUBE_APP";
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_MSG = "msg";

    public static final String METHOD_BANNER_ID = "banner_live";
    public static final String METHOD_CAT_ID = "cat_live";

    public static final String METHOD_LIVE_ID = "live_id";
    public static final String METHOD_COMMENT_ID = "comment_id";
    public static final String METHOD_DO_LIKE = "like_post";
    public static final String METHOD_DO_UNLIKE = "unlike_post";
    public static final String METHOD_GET_FAV = "get_favourite_post";
    public static final String METHOD_DO_FAV = "favourite_post";
    public static final String METHOD_REPORT = "video_report";
    public static final String METHOD_SHARE = "share_video";
    public static final String METHOD_HOME = "home";
    public static final String METHOD_APP_DETAILS = "app_details";
    public static final String METHOD_LATEST = "latest";
    public static final String METHOD_MOST_VIEWED = "most_viewed";
    public static final String METHOD_SEARCH = "live_search";
    public static final String METHOD_CAT = "cat_list";
    public static final String METHOD_COMMENTS = "comment";

    public static final String METHOD_LOGIN = "user_login";
    public static final String METHOD_REGISTER = "user_register";
    public static final String METHOD_FORGOT_PASSWORD = "forgot_pass";
    public static final String METHOD_PROFILE = "user_profile";
    public static final String METHOD_EDIT_PROFILE = "user_profile_update";

    // check login type
    public static final String LOGIN_TYPE_NORMAL = "normal";
    public static final String LOGIN_TYPE_GOOGLE = "google";
    public static final String LOGIN_TYPE_FB = "facebook";

    /**
     * The prefix ends in "/" and the suffix begins with "/", so a video id placed between them
     * needs no extra separator.
     */
    public static final String YOUTUBE_IMAGE_FRONT = "https://img.youtube.com/vi/";
    public static final String YOUTUBE_SMALL_IMAGE_BACK = "/hqdefault.jpg";

    public static String packageName;
    public static String api = "speed_api.php";
    /**
     * SERVER_URL is built from api once, when the class is initialized; assigning api afterwards
     * does not change it.
     */
    public static String SERVER_URL = "https://server.example/" + api;
    public static Boolean isDarkMode = false;
    /**
     * Default 0 matches the fallback that SharedPref.getModeTheme returns when no theme is stored.
     */
    public static int isDarkModeTheme = 0;

    public static String purchase_code = "";
    public static String apikey = "";

    public static String appname = "", applogo = "", desc = "", appversion = "",
            appauthor = "", appcontact = "", email = "", website = "", privacy = "", developedby = "";

    ////////////ADS//////////////////////////////////////////
    public static Boolean isBannerAd = true, isInterAd = true, isNativeAd = true;
    public static String bannerAdType = "admob", interstitialAdType = "admob",
            nativeAdType = "admob", banner_size = "banner_size";
    public static int adCount = 0,
            interstitialAdShow = 5,
            nativeAdShow = 6;
    public static String publisherAdID = "", bannerAdID = "", interstitialAdID = "", nativeAdID = "";

    /**
     * These Boolean wrappers start non-null; assigning null to any of them would make an unboxing
     * read throw NullPointerException.
     */
    public static Boolean isRTL = false, isVpnBlock = false, isAppMaintenance = false, isScreenshot = false;
    public static Boolean facebook_login = false, google_login = false;
    /**
     * Same default colour as SharedPref.getColor uses, so both agree before any colour is saved.
     */
    public static String isColor = "#545D6E";
    public static Boolean isToolBarColor = false;
    public static boolean isStatusBar = false;

    public static Boolean isPurchases = false, showUpdateDialog = false;
    public static int appVersion = 1;
    public static String version_name = "1.0.0", description = "", url = "";

    /**
     * Starts with empty fields and the normal login type; SharedPref.getUserDetails replaces this
     * object with one built from stored values.
     */
    public static ItemUser itemUser = new ItemUser("", "", "", "", "", LOGIN_TYPE_NORMAL);
    public static Boolean isLogged = false;
    public static Boolean isUpdate = false;

}
