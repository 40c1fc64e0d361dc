/*
 * Shows the signed-in user's favourite videos as a paged, one-column list, fetching each page
 * through LoadVideo with the request built by getRequest. onCreateView wires the views and an
 * endless-scroll listener, then calls getData for the first page. getData appends each page to
 * arrayList, adding null placeholders when native ads are on, and advances page. setAdapter
 * creates the adapter on the first load and only notifies it after scroll-triggered loads.
 * setEmpty switches between the list and an error or empty layout whose retry button calls getData
 * again.
 */
package sn.dailymovie.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import okhttp3.RequestBody;

import sn.dailymovie.R;
import sn.dailymovie.adapter.AdapterVideo;
import sn.dailymovie.asyncTask.LoadVideo;
import sn.dailymovie.interfaces.LatestListener;
import sn.dailymovie.item.ItemData;
import sn.dailymovie.utils.EndlessRecyclerViewScrollListener;
import sn.dailymovie.utils.Methods;
import sn.dailymovie.utils.NavigationUtil;
import sn.dailymovie.utils.Setting;

public class FragmentFavourite extends Fragment {

    private FragmentManager fm;
    private String error_msg;
    private ArrayList<ItemData> arrayList;
    private ProgressBar pb;
    private GridLayoutManager grid;
    /**
     * isScroll turns true on the first scroll-triggered load and is never reset; isOver turns true
     * once a page comes back empty, which stops further paging.
     */
    private Boolean isScroll = false, isOver = false;
    private FloatingActionButton fab;
    private FrameLayout frameLayout;
    private RecyclerView rv;
    private AdapterVideo adapter;
    private Methods methods;
    /**
     * The next page to request; it advances only after a page arrives with at least one item, so a
     * failed or empty load asks for the same page again.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_latest, container, false);
        setHasOptionsMenu(true);
        fm = getFragmentManager();
        // The lambda reads the arrayList field when it runs, so it sees the list assigned on the
        // next line; the type tag is ignored here.
        methods = new Methods(getActivity(), (position, type) -> NavigationUtil.ExoPlayerActivity(getActivity(), position, arrayList));
        arrayList = new ArrayList<>();

        frameLayout = rootView.findViewById(R.id.fl_empty);
        pb = rootView.findViewById(R.id.pb);
        fab = rootView.findViewById(R.id.fab);
        rv = rootView.findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        grid = new GridLayoutManager(getActivity(), 1);
        grid.setSpanCount(1);

        // The lookup reads the adapter field at layout time, so it follows whichever adapter
        // setAdapter last created.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Rows with a view type of VIEW_AD or more, and header rows, take the whole row
                // width. With a span count of 1 every row is full width anyway.
                return adapter.getItemViewType(position) < AdapterVideo.VIEW_AD && !adapter.isHeader(position) ? 1 : grid.getSpanCount();
            }
        });

        rv.setLayoutManager(grid);
        rv.addOnScrollListener(new EndlessRecyclerViewScrollListener(grid) {
            // The listener's own page argument is ignored; getData requests the fragment's page
            // field instead.
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (getActivity() != null) {
                    if (!isOver) {
                        // A zero delay still runs getData on a later pass of the main loop rather
                        // than inside the scroll callback; isScroll makes setAdapter notify the
                        // existing adapter instead of replacing it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isScroll = true;
                                getData();
                            }
                        }, 0);
                    } else {
                        adapter.hideHeader();
                    }
                }
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                // The button appears once the first visible row is index 7 or later.
                if (grid.findFirstVisibleItemPosition() > 6) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });

        fab.setOnClickListener(v -> rv.smoothScrollToPosition(0));
        getData();
        return rootView;
    }

    private void getData() {
        if (methods.isNetworkAvailable()) {
            new LoadVideo(new LatestListener() {
                @Override
                public void onStart() {
                    // The spinner shows only while the list is still empty, so later pages load
                    // without it.
                    if (arrayList.size() == 0) {
                        pb.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEnd(String success, String verifyStatus, String message, ArrayList<ItemData> arrayListData) {
                    if (getActivity() != null) {
                        // Any success value other than "1" is shown as a server error, and a
                        // verify status of "-1" opens the verify dialog without adding anything.
                        if (success.equals("1")) {
                            if (!verifyStatus.equals("-1")) {
                                if (arrayListData.size() == 0) {
                                    isOver = true;
                                    // When the very first page is empty, no adapter exists yet, so
                                    // hideHeader throws and the exception is caught.
                                    try {
                                        adapter.hideHeader();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    error_msg = getString(R.string.not_data);
                                    // With items already loaded, setEmpty keeps the list on
                                    // screen; only an empty list gets the no-data layout.
                                    setEmpty();
                                } else {
                                    for (int i = 0; i < arrayListData.size(); i++) {
                                        arrayList.add(arrayListData.get(i));
                                        if (Setting.isNativeAd) {
                                            // Counts the real items since the last null anywhere
                                            // in the list, so the count carries across pages. With
                                            // nativeAdShow 3 and a page of 7 items on an empty
                                            // list, nulls land at indexes 3 and 7. A null is never
                                            // added after a page's final item. The modulo needs
                                            // nativeAdShow to be non-zero.
                                            int last = arrayList.lastIndexOf(null);
                                            int size = arrayList.size();
                                            int x = (size - (last + 1)) % Setting.nativeAdShow;
                                            if (x == 0 && arrayListData.size() - 1 != i) {
                                                arrayList.add(null);
                                            }
                                        }
                                    }
                                    page = page + 1;
                                    setAdapter();
                                }
                            } else {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            error_msg = getString(R.string.server_no_conn);
                            setEmpty();
                        }
                    }
                }
            }, getRequest(page)).execute();
        } else {
            error_msg = getString(R.string.internet_not_connected);
            setEmpty();
        }
    }

    /**
     * The request for a page; the other paged lists (FragmentLatest) override it.
     */
    protected RequestBody getRequest(int page) {
        return methods.getAPIRequest(Setting.METHOD_GET_FAV, page,"","","","","","","","",Setting.itemUser.getId(), "" ,"");
    }

    /**
     * Runs on every outcome: a non-empty list always wins over error_msg, so a failed later page
     * leaves the loaded items visible.
     */
    private void setEmpty() {
        if (arrayList.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            pb.setVisibility(View.INVISIBLE);
            frameLayout.setVisibility(View.GONE);
        } else {
            pb.setVisibility(View.INVISIBLE);
            rv.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            // Clears any earlier error view so repeated calls don't stack layouts.
            frameLayout.removeAllViews();
            View view;
            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (error_msg.equals(getString(R.string.not_data))) {
                view = mInflater.inflate(R.layout.layout_err_nodata, null);
            } else if (error_msg.equals(getString(R.string.internet_not_connected))) {
                view = mInflater.inflate(R.layout.layout_err_internet, null);
            } else if (error_msg.equals(getString(R.string.server_no_conn))) {
                view = mInflater.inflate(R.layout.layout_err_server, null);
            } else {
                // Any message other than the three known strings falls back to the no-data layout
                // and text.
                error_msg = getString(R.string.not_data);
                view = mInflater.inflate(R.layout.layout_err_nodata, null);
            }
            TextView textView = view.findViewById(R.id.tv_empty_msg);
            textView.setText(error_msg);
            // Retry goes through getData with the current page field.
            view.findViewById(R.id.btn_empty_try).setOnClickListener(v -> getData());
            frameLayout.addView(view);
        }
    }

    public void setAdapter() {
        if (!isScroll) {
            // A click passes the position to methods.showInter with an empty type tag, which the
            // Methods callback set in onCreateView does not read.
            adapter = new AdapterVideo(getActivity(), arrayList, (item, position) -> methods.showInter(position,""));
            rv.setAdapter(adapter);
            try {
                rv.scheduleLayoutAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only called after items were added, so this takes the branch that shows the list and
            // hides the spinner and empty frame.
            setEmpty();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is still null if no page ever loaded.
        if (adapter != null) {
            adapter.destroyNativeAds();
        }
        super.onDestroy();
    }
}
