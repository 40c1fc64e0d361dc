/*
 * Static helpers that read theme state from Setting; colorUtils maps the theme number to a title
 * color resource.
 */
package sn.dailymovie.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import sn.dailymovie.R;

public class ApplicationUtil {
    public static Boolean isDarkMode() {
        return Setting.isDarkMode;
    }

    public static int isTheme() {
        return Setting.isDarkModeTheme;
    }

    public static int colorUtils(Context context) {
        int color;
        // Theme 1 is night, 2 grey and 3 blue; any other value, such as 0 or 4, falls through to
        // the light title color.
        if (Setting.isDarkModeTheme == 1) {
            color = ContextCompat.getColor(context, R.color.titleNight);
        } else if (Setting.isDarkModeTheme == 2) {
            color = ContextCompat.getColor(context, R.color.titleGrey);
        } else if (Setting.isDarkModeTheme == 3) {
            color = ContextCompat.getColor(context, R.color.titleBlue);
        } else {
            color = ContextCompat.getColor(context, R.color.titleLight);
        }
        return color;
    }

    /**
     * Returns white regardless of theme.
     */
    public static int colorUtilsWhite(Context context) {
        return  ContextCompat.getColor(context, R.color.white);
    }
}
