/*
 * Lets the user send a written report about one video. The title from the extras is shown and the
 * typed text is checked. sendReport then posts the text with the video id and the signed-in user's
 * id through LoadFav, and the screen closes once the request goes through.
 */
package sn.dailymovie.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import lk.nemosofts.androidsdk.ProCompatActivity;

import sn.dailymovie.R;
import sn.dailymovie.asyncTask.LoadFav;
import sn.dailymovie.ifSupported.IsRTL;
import sn.dailymovie.ifSupported.IsScreenshot;
import sn.dailymovie.ifSupported.IsStatusBar;
import sn.dailymovie.ifSupported.IsToolBarColor;
import sn.dailymovie.interfaces.SuccessListener;
import sn.dailymovie.utils.ApplicationUtil;
import sn.dailymovie.utils.Methods;
import sn.dailymovie.utils.Setting;

/**
 * Sends a report on the video in the extras "video_id" and "title", then closes.
 */
public class ReportActivity extends ProCompatActivity {

    private Methods methods;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.activity_report;
    }

    @Override
    protected int setDarkMode() {
        return ApplicationUtil.isTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        methods = new Methods(this);
        IsStatusBar.ifSupported(this);
        IsScreenshot.ifSupported(this);
        IsRTL.ifSupported(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        IsToolBarColor.ifSupported(this, toolbar, getWindow(), getSupportActionBar(), "");

        ((TextView) findViewById(R.id.tv_report_title)).setText(getIntent().getStringExtra("title"));
        EditText editText = findViewById(R.id.et_report);
        findViewById(R.id.btn_report).setOnClickListener(v -> {
            // Blank or all-space text is refused, but the text goes out untrimmed, as typed.
            if (editText.getText().toString().trim().isEmpty()) {
                methods.showSnackBar(getString(R.string.please_enter_report), false);
            } else {
                sendReport(editText.getText().toString());
            }
        });
    }

    /**
     * Setting.itemUser must be set before this runs, since its id goes into the request.
     */
    private void sendReport(String text) {
        new LoadFav(new SuccessListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, String verifyStatus, String message) {
                // "1" means only that the reply arrived and parsed; the screen closes and shows
                // the server's message, whatever status the server gave.
                if (success.equals("1")) {
                    Toast.makeText(ReportActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // "0" covers both a failed request and a reply without the expected status
                    // entry; the screen stays open for another try.
                    methods.showSnackBar(getString(R.string.server_no_conn), false);
                }
            }
        }, methods.getAPIRequest(Setting.METHOD_REPORT, 0, getIntent().getStringExtra("video_id"), "", "", "", "", "", "", text, Setting.itemUser.getId(), "", "")).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves as Back; true marks the event handled.
        onBackPressed();
        return true;
    }
}
