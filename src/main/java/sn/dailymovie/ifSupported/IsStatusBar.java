/*
 * Hides the status bar by setting the fullscreen system UI flag on the decor view when
 * Setting.isStatusBar is set.
 */
package sn.dailymovie.ifSupported;

import android.app.Activity;
import android.view.View;

import sn.dailymovie.utils.Setting;

public class IsStatusBar {
    public static void ifSupported(Activity activity) {
        if (Setting.isStatusBar) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
