/*
 * Opens ExoPlayerActivity on videos from the test server and checks what it shows and what its
 * actions do, comparing both the screen and the server's own record read through ask. The covered
 * actions are like, unlike, favourite, share, comments, related-video taps, full screen and
 * ReportActivity. Tests that need a user call signIn before opening; the signed-out test checks
 * that actions route to LoginActivity instead. The helpers open a video and wait for loading to
 * end, read a view's text, or read the resource id behind an ImageView's drawable, so icon state
 * can be compared with R.drawable values.
 */
package sn.dailymovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sn.dailymovie.activity.ExoPlayerActivity;
import sn.dailymovie.activity.LoginActivity;
import sn.dailymovie.activity.ReportActivity;
import sn.dailymovie.fragment.ExoPlayerFragment;
import sn.dailymovie.utils.SharedPref;

public class PlayerTest extends AppHost {

    /**
     * The video id travels as the "id" extra; waiting for progressBar1 to reach GONE marks the end
     * of loading, so callers see either the filled screen or the not-found layout.
     */
    private ExoPlayerActivity open(String id) throws Exception {
        ExoPlayerActivity activity = Robolectric.buildActivity(ExoPlayerActivity.class, new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> activity.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return activity;
    }

    private static String text(ExoPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(ExoPlayerActivity activity, int id) {
        // getCreatedFromResId gives the id only for drawables built from a resource, which is how
        // the icons here are set.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheVideoItsRelatedOnesAndPlaysIt() throws Exception {
        ExoPlayerActivity activity = open("3");
        // The served record for video 3, asked with an empty user id, supplies the expected title.
        JSONObject video = ask("live_id", "3", "");
        assertEquals(video.getString("video_title"), text(activity, R.id.tv_title_all));
        // The expected text shows the view count written in thousands with one decimal and a "k".
        assertEquals("2.5k views", text(activity, R.id.tv_views));
        assertEquals("no comment", text(activity, R.id.tv_myComment));
        assertEquals(R.drawable.ic_like, image(activity, R.id.iv_like));
        assertTrue(((RecyclerView) activity.findViewById(R.id.rv_related)).getAdapter().getItemCount() > 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.playerSection) instanceof ExoPlayerFragment);
        // Opening a video puts it first in the recent list kept in SharedPref.
        assertEquals("3", new SharedPref(activity).getRecent().get(0).getId());
    }

    @Test
    public void unknownVideoShowsNotFound() throws Exception {
        ExoPlayerActivity activity = open("999");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_not_found).getVisibility());
    }

    @Test
    public void likeAndUnlikeToggleOnTheServerAndTheIconsFollow() throws Exception {
        // Signing in before open makes the screen load this user's like state.
        signIn("1", "Ana");
        ExoPlayerActivity activity = open("3");
        activity.findViewById(R.id.iv_like).performClick();
        // Text "Add" on screen is taken as the sign the like request returned; after it the
        // server, the count and the icon must all show the like.
        waitFor(() -> shows(activity.getWindow().getDecorView(), "Add"));
        assertTrue(ask("live_id", "3", "1").getBoolean("is_like"));
        assertEquals("1", text(activity, R.id.tv_like));
        assertEquals(R.drawable.ic_like_set, image(activity, R.id.iv_like));

        // Unliking a liked video clears the like on the server and in its icon in the same step,
        // so the two states never both hold.
        activity.findViewById(R.id.iv_unlike).performClick();
        waitFor(() -> ask("live_id", "3", "1").getBoolean("is_unlike"));
        assertFalse(ask("live_id", "3", "1").getBoolean("is_like"));
        assertEquals(R.drawable.ic_like, image(activity, R.id.iv_like));
        assertEquals(R.drawable.ic_unlike_set, image(activity, R.id.iv_unlike));
        assertEquals("1", text(activity, R.id.tv_unlike));
    }

    @Test
    public void favouriteTogglesAndAnUnknownUserGetsTheInvalidUserDialog() throws Exception {
        signIn("1", "Ana");
        ExoPlayerActivity activity = open("3");
        activity.findViewById(R.id.iv_favorite).performClick();
        waitFor(() -> shows(activity.getWindow().getDecorView(), "Added to favourites"));
        assertEquals(R.drawable.ic_favorite_set, image(activity, R.id.iv_favorite));
        assertTrue(ask("live_id", "3", "1").getBoolean("is_favorite"));

        // Switching to user 99, whom the server does not know, makes the next favourite tap show
        // the "Invalid user" dialog rather than the favourite message.
        signIn("99", "Nobody");
        activity.findViewById(R.id.iv_favorite).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Invalid user"));
    }

    @Test
    public void signedOutActionsOpenSignIn() throws Exception {
        ExoPlayerActivity activity = open("3");
        // Signed out, the favourite tap starts LoginActivity at once; the comment text is set so
        // the send is not refused as empty before the sign-in check.
        activity.findViewById(R.id.iv_favorite).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((TextView) activity.findViewById(R.id.editText_comment)).setText("hi");
        activity.findViewById(R.id.imageView_comment_send).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareIsCountedAndOpensTheShareSheet() throws Exception {
        ExoPlayerActivity activity = open("3");
        // The share count is read from the server before the tap; the tap starts an ACTION_SEND
        // intent whose text begins with the title, and the shown count must rise by exactly one.
        String shares = ask("live_id", "3", "").getString("total_share");
        activity.findViewById(R.id.iv_share).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(activity, R.id.tv_title_all)));
        waitFor(() -> !text(activity, R.id.tv_share).equals(shares));
        assertEquals(Integer.parseInt(shares) + 1, Integer.parseInt(text(activity, R.id.tv_share)));
    }

    @Test
    public void commentsLoadAndASentCommentIsPostedAndReloaded() throws Exception {
        signIn("1", "Ana");
        ExoPlayerActivity activity = open("3");
        activity.findViewById(R.id.ll_comments_open).performClick();
        // pb_comment reaching GONE marks the comments as loaded; sending with an empty field must
        // show please_enter_comment.
        waitFor(() -> activity.findViewById(R.id.pb_comment).getVisibility() == View.GONE);
        TextView editText = activity.findViewById(R.id.editText_comment);
        activity.findViewById(R.id.imageView_comment_send).performClick();
        waitFor(() -> shows(activity.getWindow().getDecorView(), activity.getString(R.string.please_enter_comment)));

        editText.setText("Lovely light");
        // A one-element array lets the anonymous listener record which thread changed
        // tv_myComment; the later assertion requires that change on the main looper's thread.
        Thread[] setBy = new Thread[1];
        ((TextView) activity.findViewById(R.id.tv_myComment)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { setBy[0] = Thread.currentThread(); }
            public void afterTextChanged(Editable s) { }
        });
        activity.findViewById(R.id.imageView_comment_send).performClick();
        RecyclerView rv = activity.findViewById(R.id.rv_comment);
        // Once the list shows the new comment, the my-comment view must show it too, the edit
        // field must be enabled, and the server must hold it first in its list.
        waitFor(() -> rv.getAdapter() != null && shows(layout(rv), "Lovely light"));
        assertEquals("Lovely light", text(activity, R.id.tv_myComment));
        assertEquals(Looper.getMainLooper().getThread(), setBy[0]);
        assertTrue(editText.isEnabled());
        assertEquals("Lovely light", ask("comment_id", "3", "").getJSONArray("list").getJSONObject(0).getString("comment_text"));

        // Tapping a related row reloads this screen with that video; my comment resets to "no
        // comment" and reopening comments gives an empty list, so the old video's comments do not
        // carry over.
        layout((RecyclerView) activity.findViewById(R.id.rv_related)).getChildAt(0).performClick();
        waitFor(() -> text(activity, R.id.tv_myComment).equals("no comment"));
        activity.findViewById(R.id.ll_comments_open).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aRelatedTapLoadsThatVideoInTheSameScreen() throws Exception {
        ExoPlayerActivity activity = open("3");
        RecyclerView rv = layout(activity.findViewById(R.id.rv_related));
        // The first row's title is read before the tap; the same activity must then show it as the
        // main title.
        String title = ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        rv.getChildAt(0).performClick();
        waitFor(() -> text(activity, R.id.tv_title_all).equals(title));
    }

    @Test
    public void aRelatedRowsMenuSharesTheVideo() throws Exception {
        ExoPlayerActivity activity = open("3");
        View row = layout((RecyclerView) activity.findViewById(R.id.rv_related)).getChildAt(0);
        // The row's option icon opens a popup list whose first item shares through a chooser
        // wrapping a send intent that contains the row's title.
        row.findViewById(R.id.iv_option).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        // A null view with position 0 and id 0 is enough to fire the menu's item listener.
        menu.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        String text = ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(((TextView) row.findViewById(R.id.tv_title)).getText()));
    }

    @Test
    public void fullScreenTurnsToLandscapeAndBackReturnsToPortrait() throws Exception {
        ExoPlayerActivity activity = open("3");
        View button = activity.findViewById(R.id.exo_fullscreen);
        // Full screen requests landscape and hides the toolbar; back while full screen returns to
        // portrait with the toolbar shown instead of finishing, and a second tap switches the
        // button's description to the exit text.
        button.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertFalse(activity.isFinishing());
        button.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(activity.getString(R.string.exo_controls_fullscreen_exit_description), button.getContentDescription());
    }

    @Test
    public void reportRefusesBlankTextThenSendsAndCloses() throws Exception {
        // ReportActivity takes the video_id and title extras, and the title is shown in
        // tv_report_title.
        Intent intent = new Intent().putExtra("video_id", "3").putExtra("title", "Mountain Echoes");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        assertTrue(shows(activity.findViewById(R.id.tv_report_title), "Mountain Echoes"));
        // A blank report shows please_enter_report and stays open; once text is set, sending
        // finishes the activity with the toast "Report sent".
        activity.findViewById(R.id.btn_report).performClick();
        waitFor(() -> shows(activity.getWindow().getDecorView(), activity.getString(R.string.please_enter_report)));
        ((TextView) activity.findViewById(R.id.et_report)).setText("No sound");
        activity.findViewById(R.id.btn_report).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Report sent", ShadowToast.getTextOfLatestToast());
    }
}
