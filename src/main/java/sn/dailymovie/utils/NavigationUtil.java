/*
 * Starts one app screen per helper from the given Activity, putting that screen's inputs into
 * Intent extras under fixed string keys and launching it through ActivityCompat.startActivity with
 * no options bundle.
 */
package sn.dailymovie.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import sn.dailymovie.activity.BannerIDActivity;
import sn.dailymovie.activity.CatIDActivity;
import sn.dailymovie.activity.ExoPlayerActivity;
import sn.dailymovie.activity.ReportActivity;
import sn.dailymovie.item.ItemData;

public class NavigationUtil {

    /**
     * The category and banner helpers both send the keys "id" and "name", which the target screens
     * must read by those exact names.
     */
    public static void CatIDActivity(Activity activity, String cat_id, String cat_name) {
        Intent intent = new Intent(activity, CatIDActivity.class);
        intent.putExtra("id", cat_id);
        intent.putExtra("name", cat_name);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * Sends five fields of the chosen item, not the list itself; position must be a valid index or
     * ArrayList.get throws, e.g. position 2 sends the third item's id, title, video id, date and
     * view count.
     */
    public static void ExoPlayerActivity(Activity activity, int position, ArrayList<ItemData> arrayList) {
        Intent intent = new Intent(activity, ExoPlayerActivity.class);
        intent.putExtra("id", arrayList.get(position).getId());
        intent.putExtra("video_title", arrayList.get(position).getVideo_title());
        intent.putExtra("video_id", arrayList.get(position).getVideo_id());
        intent.putExtra("video_date", arrayList.get(position).getVideo_date());
        intent.putExtra("total_views", arrayList.get(position).getTotal_views());
        ActivityCompat.startActivity(activity, intent, null);
    }

    public static void BannerIDActivity(Activity activity, String cat_id, String cat_name) {
        Intent intent = new Intent(activity, BannerIDActivity.class);
        intent.putExtra("id", cat_id);
        intent.putExtra("name", cat_name);
        ActivityCompat.startActivity(activity, intent, null);
    }

    public static void ReportActivity(Activity activity, String video_id, String video_title) {
        Intent intent = new Intent(activity, ReportActivity.class);
        // The report screen gets "video_id" and "title", unlike the player's "video_title" key, so
        // its reader must use these names.
        intent.putExtra("video_id", video_id);
        intent.putExtra("title", video_title);
        ActivityCompat.startActivity(activity, intent, null);
    }

}
