/*
 * Adds two kinds of row to RelatedAdapter's video rows: an ad for each null entry in the shared
 * list, and a loading row after the last entry while isHeader is true. Each ad view it builds is
 * kept, so destroyNativeAds can release them when the list goes away.
 */
package sn.dailymovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import sn.dailymovie.R;
import sn.dailymovie.item.ItemData;
import sn.dailymovie.utils.Methods;
import sn.dailymovie.utils.Setting;

/**
 * A paged video list: RelatedAdapter's rows, an ad slot for each null in the list, and a loading
 * row at the end while more pages may come.
 */
public class AdapterVideo extends RelatedAdapter {

    private static final int VIEW_PROG = -1;
    public static final int VIEW_AD = 1000;
    private final Context context;
    private final ArrayList<ItemData> arrayList;
    private final ArrayList<View> adViews = new ArrayList<>();
    private boolean isHeader = true;

    public AdapterVideo(Context context, ArrayList<ItemData> arrayList, RecyclerItemClickListener listener) {
        super(context, arrayList, listener);
        this.context = context;
        this.arrayList = arrayList;
    }

    /**
     * The loading and ad rows get holders with no video views, which onBindViewHolder skips.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_PROG) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false));
        } else if (viewType >= VIEW_AD) {
            // A new ad view is built for each ad holder and recorded in adViews.
            View adView = new Methods(context).getAdView(Setting.nativeAdType, Setting.nativeAdID, AdSize.MEDIUM_RECTANGLE);
            adViews.add(adView);
            return new ViewHolder(adView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only type 0 rows reach RelatedAdapter's binding, so ad and loading rows keep their own
        // views.
        if (getItemViewType(position) == 0) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 8 entries with the loading row shown give 9 rows, and position 8 is the
        // loading row.
        return arrayList.size() + (isHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return VIEW_PROG;
        }
        return arrayList.get(position) == null ? VIEW_AD : 0;
    }

    public boolean isHeader(int position) {
        return position == arrayList.size();
    }

    public void hideHeader() {
        isHeader = false;
        notifyDataSetChanged();
    }

    public void destroyNativeAds() {
        for (View adView : adViews) {
            // Only AdView instances get destroy; any other ad view is just forgotten when the list
            // is cleared.
            if (adView instanceof AdView) {
                ((AdView) adView).destroy();
            }
        }
        adViews.clear();
    }
}
