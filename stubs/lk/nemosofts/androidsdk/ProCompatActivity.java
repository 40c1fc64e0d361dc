/*
 * Stand-in for the maker's base activity (lk.nemosofts.androidsdk), which no registry serves: an
 * AppCompatActivity that takes its night mode from setDarkMode() (0 light, any other value night)
 * and its content view from setLayoutResourceId().
 */
package lk.nemosofts.androidsdk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public abstract class ProCompatActivity extends AppCompatActivity {

    protected abstract int setLayoutResourceId();

    protected abstract int setDarkMode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getDelegate().setLocalNightMode(setDarkMode() == 0 ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
        super.onCreate(savedInstanceState);
        setContentView(setLayoutResourceId());
    }
}
