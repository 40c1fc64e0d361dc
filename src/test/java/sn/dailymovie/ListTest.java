/*
 * Checks the screens that share the rv list: latest paging with ad slots, search, banner and
 * category results, sign-in gated favourites, and the empty, offline and server-error views with
 * their retry button. Helpers start a screen, wait until its list has an adapter, lay it out so
 * rows bind, and read the tv_title of each bound row. Titles are expected in the order the server
 * gives for the sample data.
 */
package sn.dailymovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sn.dailymovie.activity.BannerIDActivity;
import sn.dailymovie.activity.CatIDActivity;
import sn.dailymovie.activity.ExoPlayerActivity;
import sn.dailymovie.activity.MainActivity;
import sn.dailymovie.activity.SearchActivity;
import sn.dailymovie.utils.NavigationUtil;
import sn.dailymovie.utils.Setting;

public class ListTest extends AppHost {

    private static RecyclerView list(Activity activity) throws Exception {
        // The list may be added or given its adapter later, so both are awaited before layout.
        waitFor(() -> activity.findViewById(R.id.rv) != null && ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter() != null);
        return layout(activity.findViewById(R.id.rv));
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tv_title);
            // Rows without a tv_title view add nothing to the result.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static <T extends AppCompatActivity> T start(Class<T> activityClass, String key, String value) {
        // "name" is always "Picks", which BannerIDActivity shows as its title; key and value carry
        // the screen's own input.
        Intent intent = new Intent().putExtra(key, value).putExtra("name", "Picks");
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private static MainActivity showTab(int id) throws Exception {
        MainActivity activity = startMain();
        // AppHost sets nativeAdShow to 6; waiting for another value means the app has replaced it
        // before the tab is switched.
        waitFor(() -> Setting.nativeAdShow != 6);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(id);
        return activity;
    }

    @Test
    public void latestPagesThroughTheServerWithAdSlotsAndATapOpensThePlayer() throws Exception {
        JSONObject data = sampleData();
        // With native_position set to 2, the asserts below expect position 2 to have a view type
        // of 1000 or more and position 7 a negative one.
        data.getJSONObject("app").put("native_position", 2);
        startServer(data);
        MainActivity activity = showTab(R.id.nav_latest);
        RecyclerView rv = list(activity);
        assertEquals(Arrays.asList("Midnight Jazz", "Desert Run", "The Last Train", "Kitchen Stories", "City Lights"), titles(rv));
        assertTrue(rv.getAdapter().getItemViewType(2) >= 1000);
        assertTrue(rv.getAdapter().getItemViewType(7) < 0);
        // Each check lays the list out again, and the wait ends once more than 8 items are held,
        // by then including a later page with "Island Life".
        waitFor(() -> layout(rv).getAdapter().getItemCount() > 8);
        assertTrue(titles(rv).contains("Island Life"));

        // The first row, "Midnight Jazz", carries id "12" in the sample data.
        rv.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("id"));
    }

    @Test
    public void searchBannerAndCategoryScreensListTheirVideos() throws Exception {
        SearchActivity search = start(SearchActivity.class, "text", "river");
        assertEquals("river", search.getTitle().toString());
        assertEquals(Arrays.asList("Down the River at Dawn", "Where the River Bends"), titles(list(search)));
        BannerIDActivity banner = start(BannerIDActivity.class, "id", "2");
        assertEquals("Picks", banner.getTitle().toString());
        assertEquals(Arrays.asList("City Lights", "Midnight Jazz", "The Last Train"), titles(list(banner)));
        // The category screen starts from the intent NavigationUtil sends, and its title comes
        // from the name argument.
        NavigationUtil.CatIDActivity(banner, "2", "City");
        CatIDActivity category = Robolectric.buildActivity(CatIDActivity.class, shadowOf(banner).getNextStartedActivity()).setup().get();
        assertEquals("City", category.getTitle().toString());
        assertEquals(Arrays.asList("Midnight Jazz", "Desert Run", "The Last Train", "Kitchen Stories", "City Lights"), titles(list(category)));
    }

    @Test
    public void favouritesAskForSignInThenShowTheUsersFavourites() throws Exception {
        MainActivity activity = showTab(R.id.nav_fav);
        // Signed out, opening the tab shows a dialog with the unauthorised-access text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.error_unauth_access)));

        // After signing in, the test marks video 5 as a favourite for user 1 directly on the
        // server, then opens the tab on a new MainActivity.
        signIn("1", "Ana");
        ask("favourite_post", "5", "1");
        assertEquals(Arrays.asList("Forest Rain"), titles(list(showTab(R.id.nav_fav))));
    }

    @Test
    public void emptyNoNetworkAndServerErrorViewsWithRetry() throws Exception {
        SearchActivity empty = start(SearchActivity.class, "text", "nothing like this");
        waitFor(() -> shows(empty.getWindow().getDecorView(), empty.getString(R.string.not_data)));

        ConnectivityManager connectivityManager = (ConnectivityManager) empty.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        // With no active network, isNetworkAvailable reports offline and the screen shows the
        // no-connection text.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        SearchActivity offline = start(SearchActivity.class, "text", "river");
        waitFor(() -> shows(offline.getWindow().getDecorView(), offline.getString(R.string.internet_not_connected)));
        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        // The retry button reloads once the network is back, giving the two river titles.
        offline.findViewById(R.id.btn_empty_try).performClick();
        assertEquals(2, titles(list(offline)).size());

        // With the server stopped the post fails, okhttpPost returns "", and the screen shows the
        // server-error text.
        stopServer();
        SearchActivity down = start(SearchActivity.class, "text", "river");
        waitFor(() -> shows(down.getWindow().getDecorView(), down.getString(R.string.server_no_conn)));
    }
}
