/*
 * Screen shown when an app update is offered: it applies the theme and layout through the base
 * activity's hooks and shows the text from Setting.description. The user can either open
 * Setting.url with any app that handles a view intent, or close the screen.
 */
package sn.dailymovie.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import lk.nemosofts.androidsdk.ProCompatActivity;

import sn.dailymovie.R;
import sn.dailymovie.ifSupported.IsRTL;
import sn.dailymovie.ifSupported.IsScreenshot;
import sn.dailymovie.ifSupported.IsStatusBar;
import sn.dailymovie.utils.ApplicationUtil;
import sn.dailymovie.utils.Setting;

public class UpdateActivity extends ProCompatActivity {

    @Override
    protected int setDarkMode() {
        return ApplicationUtil.isTheme();
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.activity_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IsStatusBar.ifSupported(this);
        IsScreenshot.ifSupported(this);
        IsRTL.ifSupported(this);

        findViewById(R.id.btn_appUpdate).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Setting.url));
            startActivity(intent);
            // Finishing right after launching the link removes this screen from the back stack, so
            // returning from the link does not show it again.
            finish();
        });

        findViewById(R.id.iv_close).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.iv_noteDescription)).setText(Setting.description);
    }


}
