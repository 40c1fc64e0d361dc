/*
 * RecyclerView adapter that turns a list of ItemData into rows showing a title, a date and a
 * thumbnail built from the item's video id. It stores the caller's list itself rather than a copy,
 * so changes to that list appear only after the caller notifies the adapter. A tap on a thumbnail
 * goes to the listener given at construction, together with the item and its row index.
 */
package sn.dailymovie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sn.dailymovie.R;
import sn.dailymovie.item.ItemData;
import sn.dailymovie.utils.ApplicationUtil;
import sn.dailymovie.utils.Setting;

public class AdapterRecentHome extends RecyclerView.Adapter<AdapterRecentHome.MyViewHolder> {

    private final RecyclerItemClickListener listener;
    private final ArrayList<ItemData> arrayList;

    public interface RecyclerItemClickListener {
        void onClickListener(ItemData item, int position);
    }

    public AdapterRecentHome(ArrayList<ItemData> arrayList, RecyclerItemClickListener recyclerViewClickListener) {
        this.listener = recyclerViewClickListener;
        this.arrayList = arrayList;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView, textViewDate;
        ImageView imageView, play_songs;

        MyViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.textView_latest_list);
            this.textViewDate = view.findViewById(R.id.text);
            this.imageView = view.findViewById(R.id.imageView_latest_list);
            this.play_songs = view.findViewById(R.id.play_songs);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pager_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        ItemData item = arrayList.get(position);
        holder.textView.setText(item.getVideo_title());
        holder.textViewDate.setText(item.getVideo_date());

        // In both branches the thumbnail URL is YOUTUBE_IMAGE_FRONT + video id +
        // YOUTUBE_SMALL_IMAGE_BACK; the dark-mode flag only chooses the placeholder shown while
        // the image loads.
        if (ApplicationUtil.isDarkMode()) {
            Picasso.get().load(Setting.YOUTUBE_IMAGE_FRONT + item.getVideo_id() + Setting.YOUTUBE_SMALL_IMAGE_BACK)
                    .placeholder(R.drawable.placeholder_video_night)
                    .into(holder.imageView);
        } else {
            Picasso.get().load(Setting.YOUTUBE_IMAGE_FRONT + item.getVideo_id() + Setting.YOUTUBE_SMALL_IMAGE_BACK)
                    .placeholder(R.drawable.placeholder_video_light)
                    .into(holder.imageView);
        }
        // The listener receives the item and position captured when this row was bound, and only
        // the thumbnail image reacts to taps, not the rest of the row.
        holder.imageView.setOnClickListener(view -> listener.onClickListener(item, position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The id is just the row index, so the id attached to an item changes whenever that item moves
     * to another index.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
