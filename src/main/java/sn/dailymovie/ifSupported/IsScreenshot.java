/*
 * Marks an activity's window secure when Setting.isScreenshot is set, which blocks screenshots and
 * screen recording of it.
 */
package sn.dailymovie.ifSupported;

import android.app.Activity;
import android.view.WindowManager;

import sn.dailymovie.utils.Setting;

public class IsScreenshot {
    public static void ifSupported(Activity activity) {
        if (Setting.isScreenshot) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
