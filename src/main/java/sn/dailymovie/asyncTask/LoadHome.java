/*
 * Fetches the home screen data in the background and hands it to a HomeListener. onPreExecute
 * signals the start on the UI thread. doInBackground posts the stored request body to
 * Setting.SERVER_URL and parses the response's root object into banner, latest and most-viewed
 * lists. onPostExecute passes a status string and all three lists to onEnd. The status is "1" when
 * every array parsed and "0" on any exception, and as an AsyncTask an instance runs only once.
 */
package sn.dailymovie.asyncTask;

import android.os.AsyncTask;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import sn.dailymovie.interfaces.HomeListener;
import sn.dailymovie.item.ItemData;
import sn.dailymovie.item.ItemHomeBanner;
import sn.dailymovie.utils.JSONParser;
import sn.dailymovie.utils.Setting;

public class LoadHome extends AsyncTask<String, String, String> {

    private final HomeListener homeListener;
    private final RequestBody requestBody;

    /**
     * These lists are filled on the worker thread and handed over in onPostExecute. After a
     * failure they keep whatever entries were added before the exception, so their contents are
     * complete only when the status is "1".
     */
    private final ArrayList<ItemHomeBanner> arrayList_banner = new ArrayList<>();
    private final ArrayList<ItemData> arrayList_latest = new ArrayList<>();
    private final ArrayList<ItemData> arrayList_most = new ArrayList<>();

    public LoadHome(HomeListener homeListener, RequestBody requestBody) {
        this.homeListener = homeListener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        homeListener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {

            // Everything from the post through the last array sits in one try, so any exception
            // abandons the remaining parsing and yields "0". That includes a missing key on a
            // single entry.
            String json = JSONParser.okhttpPost(Setting.SERVER_URL, requestBody);

            JSONObject mainJson = new JSONObject(json);
            JSONObject jsonObject = mainJson.getJSONObject(Setting.TAG_ROOT);

            JSONArray jsonArray_home_banner = jsonObject.getJSONArray("home_banner");
            for (int i = 0; i < jsonArray_home_banner.length(); i++) {

                JSONObject objJson = jsonArray_home_banner.getJSONObject(i);

                String bid = objJson.getString("bid");
                String banner_title = objJson.getString("banner_title");
                String banner_sort_info = objJson.getString("banner_sort_info");
                String bannerImage = objJson.getString("banner_image");

                // The constructor takes the image before the sort info, unlike the order in which
                // they are read above.
                arrayList_banner.add(new ItemHomeBanner(bid, banner_title, bannerImage, banner_sort_info));
            }

            JSONArray jsonArray_home_latest = jsonObject.getJSONArray("latest_video");

            for (int i = 0; i < jsonArray_home_latest.length(); i++) {
                JSONObject objJson = jsonArray_home_latest.getJSONObject(i);
                String id = objJson.getString("id");
                String video_title = objJson.getString("video_title");
                String video_id = objJson.getString("video_id");
                String video_date = objJson.getString("video_date");
                String total_views = objJson.getString("total_views");
                arrayList_latest.add(new ItemData(id, video_title, video_id, video_date, total_views));
            }

            JSONArray jsonArray_home_most = jsonObject.getJSONArray("most_video");
            for (int i = 0; i < jsonArray_home_most.length(); i++) {
                JSONObject objJson = jsonArray_home_most.getJSONObject(i);
                String id = objJson.getString("id");
                String video_title = objJson.getString("video_title");
                String video_id = objJson.getString("video_id");
                String video_date = objJson.getString("video_date");
                String total_views = objJson.getString("total_views");
                arrayList_most.add(new ItemData(id, video_title, video_id, video_date, total_views));
            }

            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        homeListener.onEnd(s, arrayList_banner, arrayList_latest, arrayList_most);
        super.onPostExecute(s);
    }
}
