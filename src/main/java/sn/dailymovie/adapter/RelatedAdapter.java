/*
 * Adapter for a list of videos in which each row shows a title, a date, a view count and a
 * thumbnail built from the video id. A tap on the row goes to the listener from the constructor.
 * The option icon opens a popup menu that either shares the title as plain text or searches for it
 * in the YouTube app. The stored context supplies the popup theme, the strings, the package name
 * and startActivity.
 */
package sn.dailymovie.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import sn.dailymovie.R;
import sn.dailymovie.item.ItemData;
import sn.dailymovie.utils.ApplicationUtil;
import sn.dailymovie.utils.Setting;

public class RelatedAdapter extends RecyclerView.Adapter {

    private final RecyclerItemClickListener recyclerViewClickListener;
    private final List<ItemData> arrayList;
    private final Context context;

    public interface RecyclerItemClickListener {
        void onClickListener(ItemData item, int position);
    }

    public RelatedAdapter(Context context, List<ItemData> arrayList, RecyclerItemClickListener recyclerViewClickListener) {
        this.arrayList = arrayList;
        this.recyclerViewClickListener = recyclerViewClickListener;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_item_video;
        private final ImageView iv_option;
        private final TextView tv_title;
        private final TextView tv_cat_name;
        private final RoundedImageView iv_thumb;
        private final TextView tv_views;

        public ViewHolder(View itemView) {
            super(itemView);

            rl_item_video = itemView.findViewById(R.id.rl_item_video);
            iv_option = itemView.findViewById(R.id.iv_option);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_cat_name = itemView.findViewById(R.id.tv_cat_name);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_views = itemView.findViewById(R.id.tv_views);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        ItemData item = arrayList.get(pos);

        ((ViewHolder)holder).tv_title.setText(item.getVideo_title());
        ((ViewHolder)holder).tv_cat_name.setText(item.getVideo_date());
        ((ViewHolder)holder).tv_views.setText(item.getTotal_views());

        // Only the placeholder depends on dark mode; both branches load the same URL.
        if (ApplicationUtil.isDarkMode()) {
            Picasso.get().load(Setting.YOUTUBE_IMAGE_FRONT + item.getVideo_id() + Setting.YOUTUBE_SMALL_IMAGE_BACK)
                    .placeholder(R.drawable.placeholder_video_night)
                    .into(((ViewHolder)holder).iv_thumb);
        } else {
            Picasso.get().load(Setting.YOUTUBE_IMAGE_FRONT + item.getVideo_id() + Setting.YOUTUBE_SMALL_IMAGE_BACK)
                    .placeholder(R.drawable.placeholder_video_light)
                    .into(((ViewHolder)holder).iv_thumb);
        }

        ((ViewHolder)holder).rl_item_video.setOnClickListener(view -> recyclerViewClickListener.onClickListener(item, holder.getAdapterPosition()));
        ((ViewHolder)holder).iv_option.setOnClickListener(view -> openOptionPopUp(((ViewHolder)holder).iv_option, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Builds a PopupMenu anchored to the option icon, styled through a ContextThemeWrapper around
     * R.style.YOURSTYLE, with its entries inflated from R.menu.popup_song.
     */
    private void openOptionPopUp(final ImageView imageView, final int pos) {

        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.YOURSTYLE);
        PopupMenu menu = new PopupMenu(wrapper, imageView);
        menu.getMenuInflater().inflate(R.menu.popup_song, menu.getMenu());

        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.popup_share:
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_video));
                    // The message is the listening string, a dash, the title, a blank line, then
                    // "via", the app name and a store details address made from this app's package
                    // name; for a title "Intro", the first line reads "<listening> - Intro".
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.listening) + " - " + arrayList.get(pos).getVideo_title() + "\n\nvia " + context.getResources().getString(R.string.app_name) + " - " + "http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    // createChooser always shows the app picker, titled with share_video, instead
                    // of going to a remembered default app.
                    context.startActivity(Intent.createChooser(sharingIntent,context.getResources().getString(R.string.share_video)));
                    break;
                case R.id.popup_youtube:

                    Intent intent = new Intent(Intent.ACTION_SEARCH);
                    // Setting the package limits the search intent to the YouTube app, and the
                    // video title is passed as the search query.
                    intent.setPackage("com.google.android.youtube");
                    intent.putExtra(android.app.SearchManager.QUERY, arrayList.get(pos).getVideo_title());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored
                    // context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                default:
            }
            // Returning true marks every menu click as handled, including ids that match neither
            // case.
            return true;
        });
        menu.show();
    }
}
