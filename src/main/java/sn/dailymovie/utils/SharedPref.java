/*
 * Keeps the app's settings, login details and a recent-videos list in one private preferences file
 * named "setting". Login strings go through Methods.encrypt when stored and Methods.decrypt when
 * read, and getUserDetails copies the stored login into Setting.itemUser rather than returning it.
 * Every setter writes through the single Editor made in the constructor and calls apply, which
 * updates the in-memory values at once and saves to disk in the background; each getter returns a
 * fixed default when its key was never written.
 */
package sn.dailymovie.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import sn.dailymovie.item.ItemData;
import sn.dailymovie.item.ItemUser;

public class SharedPref {

    private static final String TAG_USERNAME = "name";
    private static final String TAG_EMAIL = "email";
    private static final String TAG_PASSWORD = "pass";
    private static final String TAG_MOBILE = "mobile";
    private static final String TAG_UID = "uid";
    private static final String TAG_AUTH_ID = "auth_id";
    private static final String TAG_LOGIN_TYPE = "loginType";
    private static final String TAG_REMEMBER = "rem";
    private static final String SHARED_PREF_AUTOLOGIN = "autologin";
    private static final String TAG_NIGHT_MODE = "night_mode";
    private static final String TAG_COLOR = "my_color";
    private static final String TAG_FIRST_OPEN = "first_open";
    private static final String TAG_STATUS_BAR = "status_bar";
    private static final String TAG_TOOLBAR_COLOR = "toolbar_color";
    private static final String TAG_RECENT = "recent";

    private final SharedPreferences sharedPreferences;
    /**
     * One Editor reused by all setters; since each setter ends with apply, a getter on this object
     * sees the new value immediately.
     */
    private final SharedPreferences.Editor editor;
    private final Methods methods;

    public SharedPref(Context context) {
        methods = new Methods(context, false);
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setIsFirst(Boolean isFirst) {
        editor.putBoolean(TAG_FIRST_OPEN, isFirst);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install reports a first open until setIsFirst(false) is called.
     */
    public Boolean getIsFirst() {
        return sharedPreferences.getBoolean(TAG_FIRST_OPEN, true);
    }

    /**
     * Saves the remember flag and every user field, each string passed through encrypt; this is
     * the only method that stores a password.
     */
    public void setLoginDetails(ItemUser user, Boolean status, String password, String loginType) {
        editor.putBoolean(TAG_REMEMBER, status);
        editor.putString(TAG_UID, methods.encrypt(user.getId()));
        editor.putString(TAG_USERNAME, methods.encrypt(user.getName()));
        editor.putString(TAG_MOBILE, methods.encrypt(user.getMobile()));
        editor.putString(TAG_EMAIL, methods.encrypt(user.getEmail()));
        editor.putBoolean(TAG_REMEMBER, status);
        editor.putString(TAG_PASSWORD, methods.encrypt(password));
        editor.putString(TAG_LOGIN_TYPE, methods.encrypt(loginType));
        editor.putString(TAG_AUTH_ID, methods.encrypt(user.getAuthID()));
        editor.apply();
    }

    /**
     * Overwrites the saved password with an empty string whatever status is given, while the other
     * login fields stay.
     */
    public void setRemember(Boolean status) {
        editor.putBoolean(TAG_REMEMBER, status);
        editor.putString(TAG_PASSWORD, "");
        editor.apply();
    }

    public Boolean getIsRemember() {
        return sharedPreferences.getBoolean(TAG_REMEMBER, false);
    }

    /**
     * The decrypted values are passed in the order id, name, email, mobile, auth id, login type,
     * matching how Setting builds its default user with the login type last.
     */
    public void getUserDetails() {
        Setting.itemUser = new ItemUser(
                methods.decrypt(sharedPreferences.getString(TAG_UID, "")),
                methods.decrypt(sharedPreferences.getString(TAG_USERNAME, "")),
                methods.decrypt(sharedPreferences.getString(TAG_EMAIL, "")),
                methods.decrypt(sharedPreferences.getString(TAG_MOBILE, "")),
                methods.decrypt(sharedPreferences.getString(TAG_AUTH_ID, "")),
                methods.decrypt(sharedPreferences.getString(TAG_LOGIN_TYPE, ""))
        );
    }

    public String getEmail() {
        return methods.decrypt(sharedPreferences.getString(TAG_EMAIL, ""));
    }

    public String getPassword() {
        return methods.decrypt(sharedPreferences.getString(TAG_PASSWORD, ""));
    }

    public String getLoginType() {
        return methods.decrypt(sharedPreferences.getString(TAG_LOGIN_TYPE, ""));
    }

    public String getAuthID() {
        return methods.decrypt(sharedPreferences.getString(TAG_AUTH_ID, ""));
    }

    /**
     * Reads the same key and default as getIsRemember, so both always return the same value.
     */
    public Boolean isRemember() {
        return sharedPreferences.getBoolean(TAG_REMEMBER, false);
    }

    public Boolean getIsAutoLogin() {
        return sharedPreferences.getBoolean(SHARED_PREF_AUTOLOGIN, false);
    }

    public void setIsAutoLogin(Boolean is_auto_login) {
        editor.putBoolean(SHARED_PREF_AUTOLOGIN, is_auto_login);
        editor.apply();
    }

    public Boolean getDarkMode() {
        return sharedPreferences.getBoolean(TAG_NIGHT_MODE, false);
    }

    public void setDarkMode(Boolean mode) {
        editor.putBoolean(TAG_NIGHT_MODE, mode);
        editor.apply();
    }

    public int getModeTheme() {
        // Uses the literal key "my_theme" rather than a TAG constant; setModeTheme must write the
        // same literal.
        return sharedPreferences.getInt("my_theme", 0);
    }

    public void setModeTheme(int mode) {
        editor.putInt("my_theme", mode);
        editor.apply();
    }

    public Boolean getStatusBar() {
        return sharedPreferences.getBoolean(TAG_STATUS_BAR, false);
    }

    public void setStatusBar(Boolean status) {
        editor.putBoolean(TAG_STATUS_BAR, status);
        editor.apply();
    }

    public Boolean getToolbar_Color() {
        return sharedPreferences.getBoolean(TAG_TOOLBAR_COLOR, false);
    }

    public void setToolbar_Color(Boolean status) {
        editor.putBoolean(TAG_TOOLBAR_COLOR, status);
        editor.apply();
    }

    public String getColor() {
        return sharedPreferences.getString(TAG_COLOR, "#545D6E");
    }

    public void setColor(String is_color) {
        editor.putString(TAG_COLOR, is_color);
        editor.apply();
    }

    /**
     * Remembers a video opened in the player: newest first, each once, at most 10.
     */
    public void addRecent(ItemData item) {
        // Removing any entry with the item's id before inserting at index 0 moves a replayed video
        // to the front instead of listing it twice.
        ArrayList<ItemData> arrayList = getRecent();
        arrayList.removeIf(data -> data.getId().equals(item.getId()));
        arrayList.add(0, item);
        JSONArray jsonArray = new JSONArray();
        // Only indexes 0 to 9 are written: with ten saved and a new id, the list grows to 11 and
        // the oldest, at index 10, is dropped; replaying a saved id keeps ten.
        for (int i = 0; i < arrayList.size() && i < 10; i++) {
            ItemData data = arrayList.get(i);
            // Each entry is a five-element array in the order id, title, video id, date, views;
            // getRecent reads by those positions, so both must change together.
            jsonArray.put(new JSONArray().put(data.getId()).put(data.getVideo_title()).put(data.getVideo_id())
                    .put(data.getVideo_date()).put(data.getTotal_views()));
        }
        editor.putString(TAG_RECENT, jsonArray.toString());
        editor.apply();
    }

    public ArrayList<ItemData> getRecent() {
        ArrayList<ItemData> arrayList = new ArrayList<>();
        try {
            // A missing key falls back to "[]", giving an empty list.
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString(TAG_RECENT, "[]"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray data = jsonArray.getJSONArray(i);
                arrayList.add(new ItemData(data.getString(0), data.getString(1), data.getString(2), data.getString(3), data.getString(4)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public int getGrid() {
        // Default grid value is 1 when none has been saved.
        return sharedPreferences.getInt("grid", 1);
    }

    public void setGrid(int grid) {
        editor.putInt("grid", grid);
        editor.apply();
    }

}
