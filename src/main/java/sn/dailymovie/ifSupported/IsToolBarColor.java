/*
 * Applies the themed toolbar and status bar look when Setting.isToolBarColor is set, and otherwise
 * changes nothing. The status string picks the up icon: "home" gives a menu icon, "player" a close
 * icon, anything else a back icon. The toolbar background and the status bar both take
 * Setting.isColor.
 */
package sn.dailymovie.ifSupported;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import sn.dailymovie.R;
import sn.dailymovie.utils.Setting;

public class IsToolBarColor {
    public static void ifSupported(Activity activity, Toolbar toolbar, Window window, ActionBar ab, String status) {
        if (Setting.isToolBarColor) {
            // status must not be null, since equals is called on it.
            if (status.equals("home")) {
                ab.setHomeAsUpIndicator(R.drawable.ic_menu_white);
                toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
            } else if (status.equals("player")) {
                ab.setHomeAsUpIndicator(R.drawable.ic_close);
                toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                ab.setHomeAsUpIndicator(R.drawable.ic_backspace_white);
                toolbar.setTitleTextColor(Color.parseColor(Setting.isColor));
            }
            // Color.parseColor throws IllegalArgumentException if Setting.isColor is not a valid
            // color string such as "#RRGGBB".
            toolbar.setBackgroundColor(Color.parseColor(Setting.isColor));
            toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
            // The window must draw system bar backgrounds for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(Setting.isColor));
        }
    }
}
