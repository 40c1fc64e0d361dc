/*
 * Adapter that shows ItemData entries as rounded thumbnails with no text, inflating item_home for
 * each row. Each thumbnail URL is built from the item's video id. A tap passes the item and its
 * bound position to the listener given in the constructor.
 */
package sn.dailymovie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import sn.dailymovie.R;
import sn.dailymovie.item.ItemData;
import sn.dailymovie.utils.ApplicationUtil;
import sn.dailymovie.utils.Setting;

/**
 * Declared against the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain
 * RecyclerView.ViewHolder and must cast it to ViewHolder before it can reach the image view.
 */
public class HomeAdapter extends RecyclerView.Adapter {

    private final RecyclerItemClickListener listener;
    private final List<ItemData> arrayList;

    public interface RecyclerItemClickListener {
        void onClickListener(ItemData item, int position);
    }

    public HomeAdapter(List<ItemData> arrayList, RecyclerItemClickListener recyclerViewClickListener) {
        this.listener = recyclerViewClickListener;
        this.arrayList = arrayList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView iv_thumb_home;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_thumb_home = itemView.findViewById(R.id.iv_thumb_home);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        ItemData item = arrayList.get(pos);

        // Both branches load the same URL; the dark-mode flag only picks which placeholder
        // drawable is shown while loading.
        if (ApplicationUtil.isDarkMode()) {
            Picasso.get().load(Setting.YOUTUBE_IMAGE_FRONT + item.getVideo_id() + Setting.YOUTUBE_SMALL_IMAGE_BACK)
                    .placeholder(R.drawable.placeholder_video_night)
                    .into(((ViewHolder)holder).iv_thumb_home);
        } else {
            Picasso.get().load(Setting.YOUTUBE_IMAGE_FRONT + item.getVideo_id() + Setting.YOUTUBE_SMALL_IMAGE_BACK)
                    .placeholder(R.drawable.placeholder_video_light)
                    .into(((ViewHolder)holder).iv_thumb_home);
        }

        ((ViewHolder)holder).iv_thumb_home.setOnClickListener(view -> listener.onClickListener(item, pos));
    }

    /**
     * The count is read from the caller's list on every call, so an empty list gives zero rows.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
