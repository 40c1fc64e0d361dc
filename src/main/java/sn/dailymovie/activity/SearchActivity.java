package sn.dailymovie.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import lk.nemosofts.androidsdk.ProCompatActivity;

import sn.dailymovie.R;
import sn.dailymovie.fragment.FragmentLatest;
import sn.dailymovie.ifSupported.IsRTL;
import sn.dailymovie.ifSupported.IsScreenshot;
import sn.dailymovie.ifSupported.IsStatusBar;
import sn.dailymovie.ifSupported.IsToolBarColor;
import sn.dailymovie.utils.ApplicationUtil;
import sn.dailymovie.utils.Setting;

/**
 * The videos whose titles match the extra "text", as a paged list under a toolbar with a back
 * arrow. BannerIDActivity and CatIDActivity show other lists the same way.
 */
public class SearchActivity extends ProCompatActivity {

    @Override
    protected int setLayoutResourceId() {
        return R.layout.activity_list;
    }

    @Override
    protected int setDarkMode() {
        return ApplicationUtil.isTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IsStatusBar.ifSupported(this);
        IsScreenshot.ifSupported(this);
        IsRTL.ifSupported(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        IsToolBarColor.ifSupported(this, toolbar, getWindow(), getSupportActionBar(), "");

        FragmentLatest fragment = getFragment();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
        }
    }

    /**
     * Sets the title and gives the list to show; called on every create, the list added only on
     * the first (after turning the phone the restored one stays).
     */
    protected FragmentLatest getFragment() {
        String text = getIntent().getStringExtra("text");
        setTitle(text);
        return FragmentLatest.newInstance(Setting.METHOD_SEARCH, text, "");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
