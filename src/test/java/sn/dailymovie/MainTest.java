/*
 * Drives MainActivity through start-up and navigation, checking the toolbar title, the visible
 * fragment and the checked bottom-navigation item after each step. The start test writes
 * SharedPref before startMain, so the activity picks up the saved theme, colour and sign-in into
 * Setting's static fields. The update test edits the sample data before startServer, so start-up
 * launches UpdateActivity. The two helpers read the visible fragment and the selected nav item,
 * letting each test compare what is on screen with what the nav bar claims.
 */
package sn.dailymovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sn.dailymovie.activity.MainActivity;
import sn.dailymovie.activity.UpdateActivity;
import sn.dailymovie.fragment.FragmentHome;
import sn.dailymovie.fragment.FragmentLatest;
import sn.dailymovie.fragment.FragmentMost;
import sn.dailymovie.item.ItemUser;
import sn.dailymovie.utils.Setting;
import sn.dailymovie.utils.SharedPref;

public class MainTest extends AppHost {

    /**
     * Returns the first visible fragment in getFragments order, or null when none is visible; if
     * two were visible, the earlier one wins.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Reads the selected item's id so a test can check that the nav bar follows screen changes
     * made without tapping it, such as back presses or the home arrows.
     */
    private static int checked(MainActivity activity) {
        return ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).getSelectedItemId();
    }

    @Test
    public void startRestoresSettingsAndSignInAndLoadsAppDetails() throws Exception {
        // Preferences are written before startMain so the activity finds them as it starts; theme
        // mode 2 and the colour are arbitrary values read back from Setting below.
        SharedPref sharedPref = new SharedPref(RuntimeEnvironment.getApplication());
        sharedPref.setModeTheme(2);
        sharedPref.setColor("#112233");
        // The user is saved with the remember flag true and auto-login on, which lets start-up
        // sign in and fill Setting.itemUser without showing a login screen.
        sharedPref.setLoginDetails(new ItemUser("1", "Ana", "ana@example.org", "555", "", Setting.LOGIN_TYPE_NORMAL), true, "secret1", Setting.LOGIN_TYPE_NORMAL);
        sharedPref.setIsAutoLogin(true);
        MainActivity activity = startMain();
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertTrue(shown(activity) instanceof FragmentHome);
        assertEquals(2, Setting.isDarkModeTheme);
        assertEquals("#112233", Setting.isColor);
        assertTrue(Setting.isLogged);
        assertEquals("Ana", Setting.itemUser.getName());
        // interstitialAdShow turning 3 is taken as the sign that app details have loaded; the null
        // check then shows that the default sample data starts no other activity, such as the
        // update prompt.
        waitFor(() -> Setting.interstitialAdShow == 3);
        assertEquals(null, startedActivity(activity));
    }

    @Test
    public void aNewerVersionOpensTheUpdatePrompt() throws Exception {
        JSONObject data = sampleData();
        // Raising app_version to 2 in the served data is what should send start-up to
        // UpdateActivity.
        data.getJSONObject("app").put("app_version", 2);
        startServer(data);
        MainActivity activity = startMain();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());

        // The intent MainActivity sent is replayed into a new UpdateActivity, so its extras supply
        // the description shown in the note.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        assertEquals(data.getJSONObject("app").getString("description"), ((TextView) update.findViewById(R.id.iv_noteDescription)).getText().toString());
        update.findViewById(R.id.btn_appUpdate).performClick();
        // The update button opens Setting.url as the intent's data and finishes the prompt; a
        // second instance is built because the first is already finishing, so the close icon is
        // tested on its own.
        assertEquals(Uri.parse(Setting.url), shadowOf(update).getNextStartedActivity().getData());
        assertTrue(update.isFinishing());
        UpdateActivity closed = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        closed.findViewById(R.id.iv_close).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void bottomNavigationSwitchesScreensAndBackGoesHomeThenLeaves() throws Exception {
        MainActivity activity = startMain();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_most);
        waitFor(() -> shown(activity) instanceof FragmentMost);
        assertEquals("Most viewed", activity.getSupportActionBar().getTitle());
        // The first back, from a non-home tab, returns to FragmentHome and re-checks nav_home; the
        // second back, from home, finishes the activity.
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof FragmentHome);
        assertEquals(R.id.nav_home, checked(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeArrowsPushAListAndBackPopsIt() throws Exception {
        MainActivity activity = startMain();
        // The arrow on the home screen pushes FragmentLatest and checks nav_latest; back then pops
        // it, restoring the Home title and item without finishing, unlike back from home in the
        // test above.
        activity.findViewById(R.id.iv_lat).performClick();
        waitFor(() -> shown(activity) instanceof FragmentLatest);
        assertEquals("Latest", activity.getSupportActionBar().getTitle());
        assertEquals(R.id.nav_latest, checked(activity));
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof FragmentHome);
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertEquals(R.id.nav_home, checked(activity));
        assertFalse(activity.isFinishing());
    }
}
