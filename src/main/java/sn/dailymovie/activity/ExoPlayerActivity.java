/*
 * Shows one video fetched by the id passed in the intent: a player fragment at the top, like,
 * dislike, favourite, share and report actions, an HTML description, a related list and a paged
 * comment panel. onCreate wires the views and calls getDetails, whose successful reply fills
 * arrayList and then calls displayData. Every action handler reads the video at index 0 of
 * arrayList, so none of them can run before that load succeeds. Comments load page by page through
 * getComments, with isOver, isScroll and page shared by the scroll listener, the related-item
 * click and TaskComment. Full-screen switching follows FullScreen events on the global bus, which
 * this activity both posts and receives.
 */
package sn.dailymovie.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import lk.nemosofts.androidsdk.ProCompatActivityNormal;

import org.greenrobot.eventbus.Subscribe;

import sn.dailymovie.R;
import sn.dailymovie.adapter.AdapterComment;
import sn.dailymovie.adapter.RelatedAdapter;
import sn.dailymovie.asyncTask.LoadComment;
import sn.dailymovie.asyncTask.LoadFav;
import sn.dailymovie.asyncTask.LoadLiveID;
import sn.dailymovie.fragment.ExoPlayerFragment;
import sn.dailymovie.ifSupported.IsRTL;
import sn.dailymovie.ifSupported.IsScreenshot;
import sn.dailymovie.ifSupported.IsStatusBar;
import sn.dailymovie.ifSupported.IsToolBarColor;
import sn.dailymovie.interfaces.CommentListener;
import sn.dailymovie.interfaces.LiveIDListener;
import sn.dailymovie.interfaces.SuccessListener;
import sn.dailymovie.item.ItemData;
import sn.dailymovie.item.ItemVideo;
import sn.dailymovie.item.itemComment;
import sn.dailymovie.utils.ApplicationUtil;
import sn.dailymovie.utils.EndlessRecyclerViewScrollListener;
import sn.dailymovie.utils.Events;
import sn.dailymovie.utils.GlobalBus;
import sn.dailymovie.utils.JSONParser;
import sn.dailymovie.utils.Methods;
import sn.dailymovie.utils.NavigationUtil;
import sn.dailymovie.utils.Setting;
import sn.dailymovie.utils.SharedPref;

public class ExoPlayerActivity extends ProCompatActivityNormal {

    /**
     * Holds the server's video list; only index 0 is ever read, and every click handler and
     * request builder depends on it being filled by a successful getDetails.
     */
    private ArrayList<ItemVideo> arrayList;
    /**
     * isOver becomes true once a comment page comes back empty, which stops further paging;
     * isScroll tells setAdapter whether to keep the current adapter and only notify it, or build a
     * new one.
     */
    private Boolean isOver = false, isScroll = false;
    /**
     * page is the next comment page to request, starting at 1 and advanced only after a non-empty
     * reply; playerHeight keeps the portrait player height so leaving full screen can restore it.
     */
    private int page = 1, playerHeight;
    private EditText editText;
    private ImageView iv_like, iv_unlike, iv_favorite, iv_bug, iv_share;
    private TextView tv_like, tv_unlike, tv_share, tv_myComment;
    private RecyclerView rvRelated, recyclerViewCom;
    private CardView cv_details,cv_comment_close;
    private WebView mWebView;
    private ProgressBar mProgressBar,pb_comment;
    private LinearLayout lytRelated, lyt_not_found;
    private AdapterComment adapterCom;
    private RelativeLayout lytParent;
    private ArrayList<itemComment> arrayListCom;
    private ArrayList<ItemData> mListItemRelated;
    private FragmentManager fragmentManager;
    private NestedScrollView mNestedScrollView;
    private FrameLayout mFrameLayout;
    private Toolbar toolbar;
    /**
     * Mirrors the last FullScreen event received, so the back button can leave full screen instead
     * of closing the activity.
     */
    boolean isFullScreen = false;
    private GridLayoutManager grid;
    /**
     * Server id of the video being shown; it starts as the intent extra and is replaced when a
     * related item is tapped.
     */
    private String id;
    private Methods methods;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.activity_youtube;
    }

    @Override
    protected int setDarkMode() {
        return ApplicationUtil.isTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so the screen stays awake from
        // the first frame of playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        methods = new Methods(this);

        if (getIntent() != null) {
            // If the extra is absent, id stays null and that null is what getDetails sends to the
            // server.
            id = getIntent().getStringExtra("id");
        }
        IsStatusBar.ifSupported(this);
        IsScreenshot.ifSupported(this);
        IsRTL.ifSupported(this);
        // Registration lets the @Subscribe method getFullScreen receive FullScreen events; it is
        // paired with the unregister in onDestroy.
        GlobalBus.getBus().register(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            IsToolBarColor.ifSupported(this, toolbar,getWindow(),getSupportActionBar(),"");
        }

        arrayList = new ArrayList<>();
        mProgressBar = findViewById(R.id.progressBar1);
        lyt_not_found = findViewById(R.id.lyt_not_found);
        lytParent = findViewById(R.id.lytParent);
        mNestedScrollView = findViewById(R.id.nestedScrollView);
        mWebView = findViewById(R.id.webView_det);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setJavaScriptEnabled(true);

        tv_myComment = findViewById(R.id.tv_myComment);
        pb_comment = findViewById(R.id.pb_comment);

        iv_like = findViewById(R.id.iv_like);
        iv_unlike = findViewById(R.id.iv_unlike);
        iv_share = findViewById(R.id.iv_share);
        iv_favorite = findViewById(R.id.iv_favorite);
        iv_bug = findViewById(R.id.iv_bug);

        tv_like = findViewById(R.id.tv_like);
        tv_unlike = findViewById(R.id.tv_unlike);
        tv_share = findViewById(R.id.tv_share);

        iv_like.setColorFilter(ApplicationUtil.colorUtils(this));
        iv_unlike.setColorFilter(ApplicationUtil.colorUtils(this));
        iv_share.setColorFilter(ApplicationUtil.colorUtils(this));
        iv_favorite.setColorFilter(ApplicationUtil.colorUtils(this));
        iv_bug.setColorFilter(ApplicationUtil.colorUtils(this));

        // Flips the like state at once, before the server answers, then sends the request; the
        // reply handled in loadLike decides the final icon. Guests are sent to login instead.
        iv_like.setOnClickListener(view -> {
            if (Setting.isLogged) {
                // setLike(true) also clears the dislike icon and the dislike flag in the model, so
                // like and dislike never both show as set.
                setLike(!arrayList.get(0).isLike());
                arrayList.get(0).setLike(!arrayList.get(0).isLike());
                loadLike();
                // Only the zero case is patched locally: "0" becomes "1" on a new like, while
                // other counts keep their loaded value.
                if (tv_like.getText().toString().equals("0") && arrayList.get(0).isLike()) {
                    tv_like.setText("1");
                }
            } else {
                methods.clickLogin();
            }
        });

        iv_unlike.setOnClickListener(view -> {
            if (Setting.isLogged) {
                // Mirror of the like handler; setUnLike(true) clears the like state in the same
                // way.
                setUnLike(!arrayList.get(0).isUnLike());
                arrayList.get(0).setUnLike(!arrayList.get(0).isUnLike());
                if (tv_unlike.getText().toString().equals("0") && arrayList.get(0).isUnLike()) {
                    tv_unlike.setText("1");
                }
                loadUnLike();
            } else {
                methods.clickLogin();
            }
        });

        iv_favorite.setOnClickListener(view -> {
            if (Setting.isLogged) {
                // The favourite icon is flipped before the request, and loadFav's reply then sets
                // the model and icon to the server's answer.
                setFavorite(!arrayList.get(0).isFav());
                arrayList.get(0).setFav(!arrayList.get(0).isFav());
                loadFav();
            } else {
                methods.clickLogin();
            }
        });

        iv_bug.setOnClickListener(view -> NavigationUtil.ReportActivity(ExoPlayerActivity.this,arrayList.get(0).getId(),arrayList.get(0).getVideo_title()));

        // Records the share on the server in the background, then opens the system share chooser
        // with the title, description and a store link built from this app's package name.
        iv_share.setOnClickListener(v -> {
            loadShare();

            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, arrayList.get(0).getVideo_title() + "\n\n" + arrayList.get(0).getVideo_description() + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            i.setType("text/plain");
            startActivity(i);
        });

        // playerSection
        fragmentManager = getSupportFragmentManager();
        mFrameLayout = findViewById(R.id.playerSection);
        int width = getScreenWidth(this);
        // The player frame takes the full screen width and half of it as height, so a display 1080
        // pixels wide gives a 1080 by 540 player.
        mFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 2));
        // Read back from the params just set, so it holds width / 2 for use in gotoPortraitScreen.
        playerHeight = mFrameLayout.getLayoutParams().height;

        // related video
        mListItemRelated = new ArrayList<>();
        lytRelated = findViewById(R.id.lytRelated);
        rvRelated = findViewById(R.id.rv_related);
        // The related list is laid out inside the nested scroll view, so its own scrolling is
        // turned off and the outer view scrolls the whole page.
        rvRelated.setHasFixedSize(true);
        rvRelated.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvRelated.setFocusable(false);
        rvRelated.setNestedScrollingEnabled(false);

        // details
        cv_details = findViewById(R.id.cv_details);
        RelativeLayout rl_details = findViewById(R.id.rl_details);
        // The details card slides up from the bottom; beginDelayedTransition must run before the
        // visibility change so the change is animated.
        rl_details.setOnClickListener(v -> {
            Slide slide = new Slide(Gravity.BOTTOM);
            TransitionManager.beginDelayedTransition(cv_details, slide);
            cv_details.setVisibility(View.VISIBLE);
        });
        ImageView iv_details_close = findViewById(R.id.iv_details_close);
        iv_details_close.setOnClickListener(v -> {
            Slide slide = new Slide(Gravity.BOTTOM);
            TransitionManager.beginDelayedTransition(cv_details, slide);
            cv_details.setVisibility(View.GONE);
        });

        // comment
        LinearLayout ll_comments_open  = findViewById(R.id.ll_comments_open);
        cv_comment_close  = findViewById(R.id.cv_comment_close);
        ImageView iv_comment_close  = findViewById(R.id.iv_comment_close);
        // Comments are fetched only the first time the panel opens, while the list is still empty;
        // later openings just show what was loaded.
        ll_comments_open.setOnClickListener(v -> {
            Slide slide = new Slide(Gravity.BOTTOM);
            TransitionManager.beginDelayedTransition(cv_comment_close, slide);
            cv_comment_close.setVisibility(View.VISIBLE);
            if (arrayListCom.isEmpty()) {
                getComments();
            }
        });
        iv_comment_close.setOnClickListener(v -> {
            Slide slide = new Slide(Gravity.BOTTOM);
            TransitionManager.beginDelayedTransition(cv_comment_close, slide);
            cv_comment_close.setVisibility(View.GONE);
        });

        editText = findViewById(R.id.editText_comment);
        ImageView imageView_comment_send = findViewById(R.id.imageView_comment_send);
        // An empty comment field shows a message and sends nothing; a non-empty one is posted only
        // for logged-in users.
        imageView_comment_send.setOnClickListener(v -> {
            if (editText.length() == 0) {
                methods.showSnackBar(getString(R.string.please_enter_comment), false);
            } else {
                if (Setting.isLogged) {
                    new TaskComment().execute();
                } else {
                    methods.clickLogin();
                }
            }
        });

        arrayListCom = new ArrayList<>();
        recyclerViewCom = findViewById(R.id.rv_comment);
        recyclerViewCom.setHasFixedSize(true);
        grid = new GridLayoutManager(this, 1);
        // Header positions take the whole span, while other rows take one; with a span count of 1
        // both cases give a width of 1.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapterCom is set by the first setAdapter call, which happens before any rows
                // exist for this lookup to measure.
                return (adapterCom.isHeader(position) ? grid.getSpanCount() : 1);
            }
        });

        recyclerViewCom.setLayoutManager(grid);
        // Asks for the next comment page when the list nears its end, until a reply comes back
        // empty and isOver is set.
        recyclerViewCom.addOnScrollListener(new EndlessRecyclerViewScrollListener(grid) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isOver) {
                    // Posting with zero delay runs the fetch on a later turn of the main loop
                    // rather than inside the scroll callback.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Setting isScroll first makes setAdapter notify the existing adapter,
                            // so loaded rows and scroll position are kept.
                            isScroll = true;
                            getComments();
                        }
                    }, 0);
                } else {
                    adapterCom.hideHeader();
                }
            }
        });

        // Starts the first load; everything else on screen depends on its reply.
        getDetails();
    }

    /**
     * Fetches comment page number page for the current video. A non-empty reply is appended and
     * page moves on by one; an empty reply sets isOver and hides the adapter header. With two
     * pages of comments, calls ask for pages 1, 2 and 3, and the third, empty one ends the paging.
     */
    private void getComments() {
        LoadComment loadComment = new LoadComment(new CommentListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd(String verifyStatus, ArrayList<itemComment> arrayListComment) {
                    if (arrayListComment.size() == 0) {
                        isOver = true;
                        // The try covers the case where no adapter exists yet, as when the very
                        // first page comes back empty and setAdapter has never run.
                        try {
                            adapterCom.hideHeader();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        pb_comment.setVisibility(View.GONE);
                    } else {
                        page = page + 1;
                        arrayListCom.addAll(arrayListComment);
                        setAdapter();
                        pb_comment.setVisibility(View.GONE);
                    }
                }
        },methods.getAPIRequest(Setting.METHOD_COMMENT_ID,page,arrayList.get(0).getId(),"","","","","","","","","",""));
        loadComment.execute();
    }

    /**
     * Builds a new adapter over arrayListCom on the first page or after a reset, otherwise only
     * refreshes the existing one; both read the same list, so appended comments appear either way.
     */
    public void setAdapter() {
        if (!isScroll) {
            adapterCom = new AdapterComment(arrayListCom);
            recyclerViewCom.setAdapter(adapterCom);
        } else {
            adapterCom.notifyDataSetChanged();
        }
    }

    /**
     * Loads the video, its related list and the user's own comment for id, sending the user id
     * too. The progress bar shows while loading; on failure or with no network the not-found
     * layout replaces the content.
     */
    private void getDetails() {
        if (methods.isNetworkAvailable()) {
            LoadLiveID loadLiveID = new LoadLiveID(new LiveIDListener() {
                @Override
                public void onStart() {
                    mProgressBar.setVisibility(View.VISIBLE);
                    lytParent.setVisibility(View.GONE);
                }

                @Override
                public void onEnd(String success, String message, final ArrayList<ItemVideo> arrayList, ArrayList<ItemData> mListItemRelated, String myComment) {
                    // Success needs both the "1" flag and at least one video; anything else is
                    // treated as not found.
                    if (success.equals("1") && arrayList.size() != 0) {
                        // The local list is emptied before adding, so index 0 is always the newly
                        // loaded video, including after a related-item switch.
                        if (!ExoPlayerActivity.this.arrayList.isEmpty()) {
                            ExoPlayerActivity.this.arrayList.clear();
                        }
                        tv_myComment.setText(myComment);
                        ExoPlayerActivity.this.arrayList.addAll(arrayList);
                        // The related list is replaced only when the reply carries related items;
                        // an empty reply leaves the earlier entries in place.
                        if (mListItemRelated.size() != 0) {
                            if (!ExoPlayerActivity.this.mListItemRelated.isEmpty()) {
                                ExoPlayerActivity.this.mListItemRelated.clear();
                            }
                            ExoPlayerActivity.this.mListItemRelated.addAll(mListItemRelated);
                        }
                        mProgressBar.setVisibility(View.GONE);
                        lytParent.setVisibility(View.VISIBLE);
                        displayData();
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                        lytParent.setVisibility(View.GONE);
                        lyt_not_found.setVisibility(View.VISIBLE);
                    }
                }
            },methods.getAPIRequest(Setting.METHOD_LIVE_ID,0,id,"","","","","","","",Setting.itemUser.getId(),"",""));
            loadLiveID.execute();
        } else {
            mProgressBar.setVisibility(View.GONE);
            lytParent.setVisibility(View.GONE);
            lyt_not_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the share request off the main thread, then shows the loaded share total plus one, so
     * "41" becomes "42". Any failure, including a count that does not parse, is printed and the
     * count is left as it was.
     */
    private void loadShare() {
        @SuppressLint("StaticFieldLeak")
        AsyncTask<String, String, String> myTask = new AsyncTask<String, String, String>() {
            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
            }

            @Override
            protected String doInBackground(String... strings) {
                try {
                    JSONParser.okhttpPost(Setting.SERVER_URL,methods.getAPIRequest(Setting.METHOD_SHARE,0,arrayList.get(0).getId(),"","","","","","","","","",""));
                    double count = Double.parseDouble(arrayList.get(0).getTotal_share()) + 1;
                    // doInBackground runs off the main thread, so the text view is updated through
                    // runOnUiThread.
                    runOnUiThread(() -> tv_share.setText(format(count)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        myTask.execute();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void displayData() {
        ItemVideo itemVideo = arrayList.get(0);
        // Saves the video to the recent list kept in shared preferences before anything else is
        // shown.
        new SharedPref(this).addRecent(new ItemData(itemVideo.getId(), itemVideo.getVideo_title(), itemVideo.getVideo_id(), itemVideo.getVideo_date(), itemVideo.getTotal_views()));
        setTitle(itemVideo.getVideo_title());
        setFavorite(itemVideo.isFav());
        setLike(itemVideo.isLike());
        setUnLike(itemVideo.isUnLike());

        // Totals arrive as strings and are parsed as doubles before format shortens them; a value
        // that does not parse throws here.
        tv_like.setText(format(Double.parseDouble(itemVideo.getTotalLike())));
        tv_unlike.setText(format(Double.parseDouble(itemVideo.getTotalUnlike())));
        tv_share.setText(format(Double.parseDouble(itemVideo.getTotal_share())));

        TextView tv_title = findViewById(R.id.tv_title_all);
        tv_title.setText(itemVideo.getVideo_title());

        TextView tv_views = findViewById(R.id.tv_views);
        tv_views.setText(format(Double.parseDouble(itemVideo.getTotal_views())) + " views");

        String description = itemVideo.getVideo_description();
        String data;
        // Wraps the description in an HTML page using the bundled font; the text direction follows
        // the RTL setting, and a different text colour is used when dark mode is off.
        if (Setting.isRTL) {
            data = "<html dir=" + "rtl" + "><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.otf\")}body{font-family: MyFont;color: #6D6D6D;font-size:14px;margin-left:0px;line-height:1.3}</style></head><body>" + description + "</body></html>";
            if (!ApplicationUtil.isDarkMode()) {
                data = "<html dir=" + "rtl" + "><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.otf\")}body{font-family: MyFont;color: #A0A0A0;font-size:14px;margin-left:0px;line-height:1.3}</style></head><body>" + description + "</body></html>";
            }
        } else {
            data = "<html dir=" + "ltr" + "><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.otf\")}body{font-family: MyFont;color: #6D6D6D;font-size:14px;margin-left:0px;line-height:1.3}</style></head><body>" + description + "</body></html>";
            if (!ApplicationUtil.isDarkMode()) {
                data = "<html dir=" + "ltr" + "><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.otf\")}body{font-family: MyFont;color: #A0A0A0;font-size:14px;margin-left:0px;line-height:1.3}</style></head><body>" + description + "</body></html>";
            }
        }

        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

        ExoPlayerFragment playerFragment = ExoPlayerFragment.newInstance(itemVideo.getVideo_url());
        // commitAllowingStateLoss keeps the commit from throwing when this network callback
        // arrives after the activity has saved its state; each load replaces the previous player
        // fragment.
        fragmentManager.beginTransaction().replace(R.id.playerSection, playerFragment).commitAllowingStateLoss();

        if (!mListItemRelated.isEmpty()) {
            // Tapping a related item switches this activity to that video in place: comment paging
            // is reset, the comment list is emptied and shown as empty, and getDetails reloads
            // everything for the new id.
            RelatedAdapter adapter = new RelatedAdapter(this, mListItemRelated, (item, position) -> {
                id = mListItemRelated.get(position).getId();
                isOver = false;
                isScroll = false;
                page = 1;
                arrayListCom.clear();
                setAdapter();
                getDetails();
            });
            rvRelated.setAdapter(adapter);
        } else {
            lytRelated.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the default display's width in pixels, read through the WindowManager system
     * service.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this activity once it is destroyed.
        GlobalBus.getBus().unregister(this);
    }

    @Subscribe
    public void getFullScreen(Events.FullScreen fullscreen) {
        isFullScreen = fullscreen.isFullScreen();
        if (fullscreen.isFullScreen()) {
            gotoFullScreen();
        } else {
            gotoPortraitScreen();
        }
    }

    /**
     * Shows the scroll content and toolbar again, locks portrait, and restores the player to full
     * width at the saved playerHeight.
     */
    private void gotoPortraitScreen() {
        mNestedScrollView.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight));
        try {
            // These flags keep the layout stable and drawn behind the system bars while leaving
            // the bars visible, because the HIDE_NAVIGATION and FULLSCREEN hide flags are not set
            // here.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides everything except the player, makes it fill the window, forces landscape and hides the
     * status and navigation bars with the sticky immersive mode.
     */
    private void gotoFullScreen() {

        mNestedScrollView.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);

        mFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back posts FullScreen(false) on the bus instead of leaving; this
        // activity is subscribed, so getFullScreen returns it to portrait.
        if (isFullScreen) {
            Events.FullScreen fullScreen = new Events.FullScreen();
            fullScreen.setFullScreen(false);
            GlobalBus.getBus().post(fullScreen);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through the same path, so it also leaves full screen first.
        onBackPressed();
        return true;
    }

    /**
     * Shortens a count to one decimal plus a suffix per power of a thousand: 1500 gives value 3
     * and base 1, so "1.5k", and 2500000 gives "2.5M". Below 1000 the number is printed with
     * grouping, so 999 stays "999". Zero or negative input makes value 3 or more impossible, so it
     * also takes the grouped branch.
     */
    public String format(Number number) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        // value is the count of digits minus one, as in 3 for any number from 1000 to 9999.
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        // The space at index 0 is never used here, since value >= 3 means base is at least 1;
        // values with base 7 or more fall back to grouped digits.
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

    /**
     * Only swaps the icon; the caller keeps the model's favourite flag in step.
     */
    private void setFavorite(Boolean isFav) {
        if (isFav) {
            iv_favorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_set));
        } else {
            iv_favorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
        }
        iv_favorite.setColorFilter(ApplicationUtil.colorUtils(this));
    }

    /**
     * Setting a like also clears the dislike icon and flag; clearing a like leaves the dislike
     * alone. The calls between setLike and setUnLike always pass false, which takes the branch
     * that makes no further call, so they cannot loop.
     */
    private void setLike(Boolean isLike) {
        if (isLike) {
            iv_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_set));
            setUnLike(false);
            arrayList.get(0).setUnLike(false);
        } else {
            iv_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_like));
        }
        iv_like.setColorFilter(ApplicationUtil.colorUtils(this));
    }

    /**
     * Mirror of setLike: a set dislike clears the like icon and flag.
     */
    private void setUnLike(Boolean isUnLike) {
        if (isUnLike) {
            iv_unlike.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlike_set));
            setLike(false);
            arrayList.get(0).setLike(false);
        } else {
            iv_unlike.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlike));
        }
        iv_unlike.setColorFilter(ApplicationUtil.colorUtils(this));
    }

    /**
     * Sends the like toggle for the current video and user. On success a message of "Add" means
     * the like is now set, and any other message means it was removed; the icons follow that
     * answer and the message is shown.
     */
    private void loadLike() {
        if (Setting.isLogged) {
            if (methods.isNetworkAvailable()) {
                LoadFav loadFav = new LoadFav(new SuccessListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd(String success, String like, String message) {
                        if (success.equals("1")) {
                            if ("Add".equals(message)) {
                                setLike(true);
                                setUnLike(false);
                            } else {
                                setLike(false);
                            }
                            methods.showSnackBar(message,true);
                        }
                    }
                },methods.getAPIRequest(Setting.METHOD_DO_LIKE,0,arrayList.get(0).getId(),"","","","","","","",Setting.itemUser.getId(),"",""));
                loadFav.execute();
            } else {
                methods.showSnackBar(getString(R.string.internet_not_connected), false);
            }
        } else {
            methods.clickLogin();
        }
    }

    /**
     * Mirror of loadLike for the dislike request: "Add" sets the dislike and clears the like,
     * anything else clears the dislike.
     */
    private void loadUnLike() {
        if (Setting.isLogged) {
            if (methods.isNetworkAvailable()) {
                LoadFav loadFav = new LoadFav(new SuccessListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd(String success, String unlike, String message) {
                        if (success.equals("1")) {
                            if ("Add".equals(message)) {
                                setLike(false);
                                setUnLike(true);
                            } else {
                                setUnLike(false);
                            }
                            methods.showSnackBar(message,true);
                        }
                    }
                },methods.getAPIRequest(Setting.METHOD_DO_UNLIKE,0,arrayList.get(0).getId(),"","","","","","","",Setting.itemUser.getId(),"",""));
                loadFav.execute();
            } else {
                methods.showSnackBar(getString(R.string.internet_not_connected), false);
            }
        } else {
            methods.clickLogin();
        }
    }

    /**
     * Sends the favourite toggle, tagged "live", for the current video. A status of "1" means now
     * a favourite, "-2" opens the invalid-user dialog and leaves the flag alone, and any other
     * status means removed; the icon is then redrawn from the model.
     */
    private void loadFav() {
        if (Setting.isLogged) {
            if (methods.isNetworkAvailable()) {
                @SuppressLint("SetTextI18n") LoadFav loadFav = new LoadFav(new SuccessListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd(String success, String verifyStatus, String message) {
                        if (success.equals("1")) {
                            if (verifyStatus.equals("1")) {
                                arrayList.get(0).setFav(true);
                            } else if (verifyStatus.equals("-2")) {
                                methods.getInvalidUserDialog(message);
                            } else {
                                arrayList.get(0).setFav(false);
                            }
                            setFavorite(arrayList.get(0).isFav());
                            methods.showSnackBar(message,true);
                        }
                    }
                },methods.getAPIRequest(Setting.METHOD_DO_FAV,0,arrayList.get(0).getId(),"","live","","","","","",Setting.itemUser.getId(),"",""));
                loadFav.execute();
            } else {
                methods.showSnackBar(getString(R.string.internet_not_connected), false);
            }
        } else {
            methods.clickLogin();
        }
    }

    /**
     * Posts the typed comment with the user's name and then reloads comments from the first page.
     * The field is disabled while the request runs, so it cannot change before doInBackground
     * reads it.
     */
    @SuppressLint("StaticFieldLeak")
    private class TaskComment extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The typed text is shown at once as the user's own comment, before the server
            // replies.
            tv_myComment.setText(editText.getText().toString());
            editText.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            return JSONParser.okhttpPost(Setting.SERVER_URL,methods.getAPIRequest(Setting.METHOD_COMMENTS,0,arrayList.get(0).getId(),"","",
                    "","",Setting.itemUser.getName(),
                    "","","",editText.getText().toString(),""));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            editText.setEnabled(true);
            editText.setText("");
            // Paging is reset only when comments were already loaded, so the reload starts again
            // at page 1 with a fresh adapter instead of adding duplicates.
            if (arrayListCom.size() != 0) {
                isOver = false;
                isScroll = false;
                page = 1;
                arrayListCom.clear();
            }
            // Always refetches, so the new comment appears in the list once the server returns it.
            getComments();
        }
    }
}
