/*
 * Builds the home screen: a banner pager, a two-column grid of latest items, horizontal rows of
 * most-viewed items and of recently watched items, a search box and two banner ad slots.
 * onCreateView sets up the views and then calls loadHome. When the load succeeds, it fills the
 * four lists and setAdapter attaches an adapter to each non-empty section or hides it. Item clicks
 * pass the position and a list tag to methods.showInter, and the callback given to Methods maps
 * the tag back to its list for the player. Two header icons push FragmentLatest or FragmentMost
 * onto the back stack.
 */
package sn.dailymovie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

import java.util.ArrayList;

import sn.dailymovie.R;
import sn.dailymovie.activity.MainActivity;
import sn.dailymovie.activity.SearchActivity;
import sn.dailymovie.adapter.AdapterRecentHome;
import sn.dailymovie.adapter.HomeAdapter;
import sn.dailymovie.adapter.HomePagerAdapter;
import sn.dailymovie.asyncTask.LoadHome;
import sn.dailymovie.interfaces.HomeListener;
import sn.dailymovie.item.ItemData;
import sn.dailymovie.item.ItemHomeBanner;
import sn.dailymovie.utils.Methods;
import sn.dailymovie.utils.NavigationUtil;
import sn.dailymovie.utils.Setting;
import sn.dailymovie.utils.SharedPref;

public class FragmentHome extends Fragment {

    private FragmentManager fm;
    private Methods methods;
    private EnchantedViewPager enchantedViewPager;
    private ArrayList<ItemHomeBanner> arrayListBanner;
    private ArrayList<ItemData> arrayListLat, arrayListMost, arrayListRec;
    private RecyclerView rvLat, rvMost, rvRec;
    private LinearLayout view_lat, view_most, view_rec, view_home, ll_adView, ll_adView_2;
    private ProgressBar pb_home;
    private EditText searchView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(true);
        fm = getFragmentManager();
        // type is a tag naming the list to open the player with. Tags other than "lat", "most" and
        // "rec" do nothing.
        methods = new Methods(getActivity(), (position, type) -> {
            switch (type) {
                case "lat":
                    NavigationUtil.ExoPlayerActivity(getActivity(), position, arrayListLat);
                    break;
                case "most":
                    NavigationUtil.ExoPlayerActivity(getActivity(), position, arrayListMost);
                    break;
                case "rec":
                    NavigationUtil.ExoPlayerActivity(getActivity(), position, arrayListRec);
                    break;
            }
        });
        searchView = rootView.findViewById(R.id.search_view);
        ImageView search = rootView.findViewById(R.id.search);
        search.setOnClickListener(view -> performSearch());
        // Only the keyboard's search action is consumed; other actions return false so default
        // handling continues.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                return true;
            }
            return false;
        });

        arrayListLat = new ArrayList<>();
        arrayListMost = new ArrayList<>();
        arrayListRec = new ArrayList<>();
        arrayListBanner = new ArrayList<>();

        rvLat = rootView.findViewById(R.id.rv_lat);
        GridLayoutManager grid = new GridLayoutManager(getActivity(), 2);
        grid.setSpanCount(2);
        rvLat.setLayoutManager(grid);
        rvLat.setItemAnimator(new DefaultItemAnimator());
        rvLat.setHasFixedSize(true);

        rvMost = rootView.findViewById(R.id.rv_most);
        rvMost.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvMost.setItemAnimator(new DefaultItemAnimator());
        rvMost.setHasFixedSize(true);

        rvRec = rootView.findViewById(R.id.rv_rec);
        rvRec.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvRec.setItemAnimator(new DefaultItemAnimator());
        rvRec.setHasFixedSize(true);

        enchantedViewPager = rootView.findViewById(R.id.viewPager_home);
        // Pages fade and shrink as they move away from the centre.
        enchantedViewPager.useAlpha();
        enchantedViewPager.useScale();

        view_lat = rootView.findViewById(R.id.view_lat);
        view_most = rootView.findViewById(R.id.view_most);
        view_rec = rootView.findViewById(R.id.view_rec);
        view_home = rootView.findViewById(R.id.view_home);
        pb_home = rootView.findViewById(R.id.pb_home);
        ll_adView = rootView.findViewById(R.id.ll_adView);
        ll_adView_2 = rootView.findViewById(R.id.ll_adView_2);

        // Needs every view field above already assigned, because the load callbacks touch
        // view_home, pb_home, the three lists' recycler views and both ad containers.
        loadHome();

        ImageView iv_lat = rootView.findViewById(R.id.iv_lat);
        iv_lat.setOnClickListener(v -> {

            Fragment fr = new FragmentLatest();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Hides the fragment at the index equal to the back-stack depth, e.g. index 0 when
            // nothing has been pushed yet. This relies on fragments being added one per back-stack
            // entry, in order.
            ft.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
            ft.add(R.id.content_frame, fr, getString(R.string.latest));
            // The same string serves as the fragment tag and the back-stack name, so the back
            // button removes this fragment and shows the hidden one again.
            ft.addToBackStack(getString(R.string.latest));
            ft.commit();
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.latest));
            ((MainActivity) getActivity()).bottomNavigationView(1);
        });

        ImageView iv_most = rootView.findViewById(R.id.iv_most);
        iv_most.setOnClickListener(v -> {

            Fragment fr = new FragmentMost();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Same hide-then-add sequence as the latest branch, using the most-viewed tag and
            // bottom-navigation index 3.
            ft.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
            ft.add(R.id.content_frame, fr, getString(R.string.most_view));
            ft.addToBackStack(getString(R.string.most_view));
            ft.commit();
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.most_view));
            ((MainActivity) getActivity()).bottomNavigationView(3);
        });

        return rootView;
    }

    private void performSearch() {
        // Blank or whitespace-only input shows an error on the field. Otherwise the untrimmed text
        // goes to SearchActivity as the "text" extra, and the box is cleared after the launch.
        if (searchView.getText().toString().trim().isEmpty()) {
            searchView.setError(getResources().getString(R.string.search_channel_name));
            searchView.requestFocus();
        } else {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("text", searchView.getText().toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            searchView.setText("");
        }
    }

    private void loadHome() {
        if (methods.isNetworkAvailable()) {
            // Requests the home data with page 0 and the current user's id.
            new LoadHome(new HomeListener() {
                @Override
                public void onStart() {
                    // The content stays hidden and the spinner shows until onEnd decides what to
                    // reveal.
                    view_home.setVisibility(View.GONE);
                    pb_home.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd(String success, ArrayList<ItemHomeBanner> arrayListBanner, ArrayList<ItemData> arrayListLatest, ArrayList<ItemData> arrayListMostViewed) {
                    if (getActivity() != null) {
                        // The callback parameters share names with the fields, hence the
                        // FragmentHome.this qualifiers. Recent items are read from SharedPref only
                        // at this point, so the row reflects what was stored when the load
                        // finished.
                        if (success.equals("1")) {
                            FragmentHome.this.arrayListBanner.addAll(arrayListBanner);
                            FragmentHome.this.arrayListLat.addAll(arrayListLatest);
                            FragmentHome.this.arrayListMost.addAll(arrayListMostViewed);
                            arrayListRec.addAll(new SharedPref(getActivity()).getRecent());
                            view_home.setVisibility(View.VISIBLE);
                            pb_home.setVisibility(View.GONE);
                            setAdapter();
                        } else {
                            // On failure both the content and the spinner stay hidden, with no
                            // retry view.
                            view_home.setVisibility(View.GONE);
                            pb_home.setVisibility(View.GONE);

                        }
                        //call show banner ad
                        methods.showBannerAd(ll_adView);
                        // Ads are requested whether or not the load succeeded, but only while the
                        // fragment is attached to an activity.
                        methods.showBannerAd(ll_adView_2);
                    }
                }
            }, methods.getAPIRequest(Setting.METHOD_HOME, 0,"","","","","","","","",Setting.itemUser.getId(), "" ,"")).execute();
        } else {
            // Without a network, neither the content nor the ads are shown.
            view_home.setVisibility(View.GONE);
            pb_home.setVisibility(View.GONE);
        }
    }

    /**
     * Each section is handled on its own: an empty list hides its container, and the banner pager
     * itself is hidden.
     */
    private void setAdapter() {
        if (arrayListLat.size() != 0) {
            HomeAdapter adapter_lat = new HomeAdapter(arrayListLat, (item, position) -> methods.showInter(position, "lat"));
            rvLat.setAdapter(adapter_lat);
        } else {
            view_lat.setVisibility(View.GONE);
        }
        if (arrayListMost.size() != 0) {
            AdapterRecentHome adapter_most = new AdapterRecentHome(arrayListMost, (item, position) -> methods.showInter(position, "most"));
            rvMost.setAdapter(adapter_most);
        } else {
            view_most.setVisibility(View.GONE);
        }
        if (arrayListBanner.size() != 0) {
            HomePagerAdapter mAdapter = new HomePagerAdapter(getActivity(), arrayListBanner);
            enchantedViewPager.setAdapter(mAdapter);
            // With three or more banners the pager starts on the second page, so there is a
            // neighbour on each side; with one or two it stays on the first.
            if (mAdapter.getCount() > 2) {
                enchantedViewPager.setCurrentItem(1);
            }
        } else {
            enchantedViewPager.setVisibility(View.GONE);
        }

        if (arrayListRec.size() != 0) {
            // The recent row reuses the horizontal adapter from the most-viewed row, but with the
            // "rec" tag so clicks open the recent list.
            AdapterRecentHome adapter_rec = new AdapterRecentHome(arrayListRec, (item, position) -> methods.showInter(position, "rec"));
            rvRec.setAdapter(adapter_rec);
        } else {
            view_rec.setVisibility(View.GONE);
        }
    }
}
