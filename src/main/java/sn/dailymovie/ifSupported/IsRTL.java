/*
 * Switches an activity's whole window to right-to-left layout when Setting.isRTL is on and the
 * device runs API 17 or higher.
 */
package sn.dailymovie.ifSupported;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import sn.dailymovie.utils.Setting;

public class IsRTL {
    public static void ifSupported(Activity activity) {
        if (Setting.isRTL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
