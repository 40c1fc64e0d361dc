/*
 * The launcher screen. onCreate first copies the stored look settings and a remembered sign-in
 * into Setting, then builds the toolbar and bottom navigation, and starts loadAbout to fetch the
 * server's app details. Each bottom item replaces the one content frame with its screen, tagged
 * with the item's title so the title can be restored after a rotation. onBackPressed first returns
 * from any stacked screen, then goes to Home, and only then leaves.
 */
package sn.dailymovie.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import lk.nemosofts.androidsdk.ProCompatActivity;

import sn.dailymovie.R;
import sn.dailymovie.asyncTask.LoadAbout;
import sn.dailymovie.fragment.FragmentFavourite;
import sn.dailymovie.fragment.FragmentHome;
import sn.dailymovie.fragment.FragmentLatest;
import sn.dailymovie.fragment.FragmentMost;
import sn.dailymovie.ifSupported.IsRTL;
import sn.dailymovie.ifSupported.IsScreenshot;
import sn.dailymovie.ifSupported.IsStatusBar;
import sn.dailymovie.ifSupported.IsToolBarColor;
import sn.dailymovie.interfaces.AboutListener;
import sn.dailymovie.utils.AdManagerAdmobInter;
import sn.dailymovie.utils.AdManagerStartApp;
import sn.dailymovie.utils.ApplicationUtil;
import sn.dailymovie.utils.Methods;
import sn.dailymovie.utils.Setting;
import sn.dailymovie.utils.SharedPref;

/**
 * The launcher: the stored preferences and a remembered sign-in load into Setting, the app details
 * come from the server, and the bottom navigation switches between the home and list screens.
 */
public class MainActivity extends ProCompatActivity {

    private BottomNavigationView bottomNav;
    private Methods methods;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected int setDarkMode() {
        return ApplicationUtil.isTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting is filled before super.onCreate, so anything that base call reads from Setting
        // already sees the stored values.
        SharedPref sharedPref = new SharedPref(this);
        Setting.isDarkMode = sharedPref.getDarkMode();
        Setting.isDarkModeTheme = sharedPref.getModeTheme();
        Setting.isColor = sharedPref.getColor();
        Setting.isToolBarColor = sharedPref.getToolbar_Color();
        Setting.isStatusBar = sharedPref.getStatusBar();
        // With auto sign-in on, the user counts as signed in from the stored details without
        // asking the server again.
        if (sharedPref.getIsAutoLogin()) {
            sharedPref.getUserDetails();
            Setting.isLogged = true;
        }
        super.onCreate(savedInstanceState);
        methods = new Methods(this);

        IsStatusBar.ifSupported(this);
        IsScreenshot.ifSupported(this);
        IsRTL.ifSupported(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        IsToolBarColor.ifSupported(this, toolbar, getWindow(), getSupportActionBar(), "home");

        bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.setOnItemSelectedListener(this::loadFrag);
        // On a fresh start the first item (Home) is loaded. After a rotation the fragment manager
        // restores the frame itself, and loading again would throw away the restored screen.
        if (savedInstanceState == null) {
            loadFrag(bottomNav.getMenu().getItem(0));
        } else {
            // after turning the phone the restored screens stay; each is tagged with its title
            getSupportActionBar().setTitle(getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());
        }

        loadAbout();
    }

    private boolean loadFrag(MenuItem item) {
        Fragment fragment;
        // Any id other than the three list items, nav_home included, gives the home screen.
        switch (item.getItemId()) {
            case R.id.nav_latest:
                fragment = new FragmentLatest();
                break;
            case R.id.nav_fav:
                fragment = new FragmentFavourite();
                break;
            case R.id.nav_most:
                fragment = new FragmentMost();
                break;
            default:
                fragment = new FragmentHome();
        }
        FragmentManager fm = getSupportFragmentManager();
        // Screens pushed on top of a tab are dropped first, so switching tabs never leaves them
        // for Back to return to.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The title doubles as the fragment's tag, which the rotation branch of onCreate reads
        // back into the action bar.
        fm.beginTransaction().replace(R.id.content_frame, fragment, item.getTitle().toString()).commit();
        getSupportActionBar().setTitle(item.getTitle());
        // Returning true lets the bottom bar show the item as selected.
        return true;
    }

    /**
     * Checks the bottom item at pos (0 Home, 1 Latest, 2 Favourite, 3 Most viewed) without loading
     * its screen.
     */
    public void bottomNavigationView(int pos) {
        bottomNav.getMenu().getItem(pos).setChecked(true);
    }

    private void loadAbout() {
        // Without a network the details are not requested, so no interstitial ad is prepared and
        // no update prompt can appear.
        if (methods.isNetworkAvailable()) {
            new LoadAbout(new AboutListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd(String success, String verifyStatus, String message) {
                    if (success.equals("1")) {
                        // LoadAbout's readReply has filled Setting before this callback runs; any
                        // interstitial type other than "admob" goes to StartApp.
                        if (Setting.interstitialAdType.equals("admob")) {
                            new AdManagerAdmobInter(MainActivity.this).createAd();
                        } else {
                            new AdManagerStartApp(MainActivity.this).createAd();
                        }
                        try {
                            // For example, a server app_version of 12 against an installed
                            // versionCode of 10 opens UpdateActivity, but only when
                            // show_update_dialog was true.
                            if (Setting.showUpdateDialog && Setting.appVersion > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                                startActivity(new Intent(MainActivity.this, UpdateActivity.class));
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, methods.getAPIRequest(Setting.METHOD_APP_DETAILS, 0, "", "", "", "", "", "", "", "", "", "", "")).execute();
        }
    }

    @Override
    public void onBackPressed() {
        // A non-empty back stack means a screen sits over a tab. Popping it shows Home, so the
        // title and the checked item are reset by hand.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            super.onBackPressed();
            getSupportActionBar().setTitle(R.string.home);
            bottomNavigationView(0);
        } else if (bottomNav.getSelectedItemId() != R.id.nav_home) {
            // This fires the bottom bar's listener like a tap, so loadFrag loads Home and the next
            // Back leaves.
            bottomNav.setSelectedItemId(R.id.nav_home);
        } else {
            super.onBackPressed();
        }
    }
}
