/*
 * Drives MainActivity's home screen against the local server: the sections it fills from the
 * sample data, how empty sections hide, and what taps on a row, a banner and the search box start.
 * The expected counts, ids and names come from stubs/server-data.json and the server's answers, so
 * changing that data means changing these numbers. Each test starts from AppHost's reset state,
 * with adCount 0 and nobody signed in.
 */
package sn.dailymovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sn.dailymovie.activity.BannerIDActivity;
import sn.dailymovie.activity.ExoPlayerActivity;
import sn.dailymovie.activity.MainActivity;
import sn.dailymovie.activity.SearchActivity;
import sn.dailymovie.item.ItemData;
import sn.dailymovie.utils.Setting;
import sn.dailymovie.utils.SharedPref;

public class HomeTest extends AppHost {

    @Test
    public void homeShowsTheServerSectionsAndTheAdSlots() throws Exception {
        MainActivity activity = startMain();
        // Six rows in each list and two banner pages are what the sample data yields, and each of
        // the two ad layouts holds one view.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.rv_lat)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.rv_most)).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager_home)).getAdapter().getCount());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ll_adView)).getChildCount());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ll_adView_2)).getChildCount());
        // No recent videos were stored, so the recent section stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.view_rec).getVisibility());
    }

    @Test
    public void emptySectionsHide() throws Exception {
        JSONObject data = sampleData();
        // Empty banner and video lists on the server hide those sections, while the recent entry
        // stored before start keeps the recent section shown.
        data.put("banners", new JSONArray()).put("videos", new JSONArray());
        startServer(data);
        new SharedPref(RuntimeEnvironment.getApplication()).addRecent(new ItemData("3", "Mountain Echoes", "x", "2023-11-09", "5"));
        MainActivity activity = startMain();
        assertEquals(View.GONE, activity.findViewById(R.id.viewPager_home).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_lat).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_most).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_rec).getVisibility());
    }

    @Test
    public void aTapOnARowCountsForTheInterstitialAndOpensThePlayer() throws Exception {
        MainActivity activity = startMain();
        // layout binds the rows, so child 1, the second row, exists to be tapped.
        RecyclerView rv = layout(activity.findViewById(R.id.rv_most));
        rv.getChildAt(1).findViewById(R.id.imageView_latest_list).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The id is checked against the second entry of the server's own most_viewed answer, not a
        // fixed value.
        assertEquals(ask("most_viewed", "", "").getJSONArray("list").getJSONObject(1).getString("id"), intent.getStringExtra("id"));
        // showInter counted the tap from the 0 AppHost set.
        assertEquals(1, Setting.adCount);
    }

    @Test
    public void aBannerTapOpensItsVideos() throws Exception {
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.viewPager_home);
        // The tag picks the first banner page, whose sample entry has id "1" and name "Nature
        // Picks".
        pager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION0").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerIDActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals("Nature Picks", intent.getStringExtra("name"));
    }

    @Test
    public void searchRefusesBlankTextAndStartsWithText() throws Exception {
        MainActivity activity = startMain();
        EditText searchView = activity.findViewById(R.id.search_view);
        // Spaces alone count as blank: the field gets an error and no screen starts.
        searchView.setText("  ");
        activity.findViewById(R.id.search).performClick();
        assertNotNull(searchView.getError());
        assertNull(startedActivity(activity));
        searchView.setText("river");
        // The keyboard's search action alone is enough to start SearchActivity.
        searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("river", intent.getStringExtra("text"));
    }

    @Test
    public void theRecentRowShowsOpenedVideosNewestFirst() throws Exception {
        SharedPref sharedPref = new SharedPref(RuntimeEnvironment.getApplication());
        // Video 3 is stored twice around video 5; the list holds two rows with video 3 first, so a
        // repeat replaces the older entry and moves to the front.
        for (String id : new String[]{"3", "5", "3"}) {
            sharedPref.addRecent(new ItemData(id, "Video " + id, "x", "2024-01-01", "1"));
        }
        MainActivity activity = startMain();
        RecyclerView rv = layout(activity.findViewById(R.id.rv_rec));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(shows(rv.getChildAt(0), "Video 3"));
    }
}
