/*
 * Pager adapter for home banners: for each ItemHomeBanner it inflates a page with a title, a
 * description and a cover image, and passes the image URL to LoadColor along with the page's
 * background view. Tapping a page calls NavigationUtil.BannerIDActivity with the banner's id and
 * title. Each page is keyed by its own View, and getItemPosition makes the pager rebuild every
 * page after a data change.
 */
package sn.dailymovie.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.tiagosantos.enchantedviewpager.EnchantedViewPagerAdapter;

import java.util.ArrayList;

import sn.dailymovie.R;
import sn.dailymovie.item.ItemHomeBanner;
import sn.dailymovie.utils.LoadColor;
import sn.dailymovie.utils.NavigationUtil;

public class HomePagerAdapter extends EnchantedViewPagerAdapter {

    private final Context mContext;
    private final LayoutInflater inflater;
    private final ArrayList<ItemHomeBanner> arrayList;

    public HomePagerAdapter(Context context, ArrayList<ItemHomeBanner> arrayList) {
        super(arrayList);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.item_home_banner, container, false);

        TextView home_banner = view.findViewById(R.id.tv_home_banner);
        TextView home_banner_desc = view.findViewById(R.id.tv_home_banner_desc);
        ImageView im_home_banner_cover = view.findViewById(R.id.iv_home_banner);
        View im_home_banner_bg = view.findViewById(R.id.view_home_banner);

        home_banner.setText(arrayList.get(position).getTitle());
        home_banner_desc.setText(arrayList.get(position).getDesc());
        Picasso.get().load(arrayList.get(position).getImage())
                .placeholder(R.drawable.placeholder_folder_light)
                .into(im_home_banner_cover);
        new LoadColor(mContext, im_home_banner_bg).execute(arrayList.get(position).getImage());

        // The context is cast to Activity when the page is tapped, so this adapter must be built
        // with an Activity context.
        view.setOnClickListener(v -> NavigationUtil.BannerIDActivity((Activity) mContext,
                arrayList.get(position).getId(), arrayList.get(position).getTitle()));

        // Important for EnchantedViewPager
        view.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);

        // The page is added to the container here, and the same View is returned as the page key;
        // isViewFromObject and destroyItem depend on that.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Returning POSITION_NONE for every page means that after notifyDataSetChanged the pager
     * destroys all pages and calls instantiateItem again.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes it possible to reload the PagerAdapter
        return POSITION_NONE;
    }
}
