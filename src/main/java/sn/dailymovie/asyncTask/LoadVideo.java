/*
 * Posts a video list request and splits the reply's root array. Entries with a status key set
 * verifyStatus and message, and every other entry becomes an ItemData. All of it reaches the
 * listener on the UI thread through onEnd.
 */
package sn.dailymovie.asyncTask;

import android.os.AsyncTask;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import sn.dailymovie.interfaces.LatestListener;
import sn.dailymovie.item.ItemData;
import sn.dailymovie.utils.JSONParser;
import sn.dailymovie.utils.Setting;

/**
 * Loads a page of videos. The result is "0" for a network or parse failure, else "1"; a status
 * entry in the reply (such as "-1" for an unauthorised request) comes as verifyStatus and message.
 */
public class LoadVideo extends AsyncTask<String, String, String> {

    private final LatestListener listener;
    private final RequestBody requestBody;
    private final ArrayList<ItemData> arrayList = new ArrayList<>();
    /**
     * verifyStatus stays "1" when the reply carries no status entry.
     */
    private String verifyStatus = "1", message = "";

    public LoadVideo(LatestListener listener, RequestBody requestBody) {
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            String json = JSONParser.okhttpPost(Setting.SERVER_URL, requestBody);
            JSONArray jsonArray = new JSONObject(json).getJSONArray(Setting.TAG_ROOT);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                // For example, a root array holding one status entry of "-1" gives onEnd("1",
                // "-1", its message, an empty list). With several status entries, the last one
                // wins.
                if (objJson.has(Setting.TAG_SUCCESS)) {
                    verifyStatus = objJson.getString(Setting.TAG_SUCCESS);
                    message = objJson.getString(Setting.TAG_MSG);
                } else {
                    // Each video entry needs all five keys; one missing key fails the page.
                    arrayList.add(new ItemData(objJson.getString("id"), objJson.getString("video_title"),
                            objJson.getString("video_id"), objJson.getString("video_date"), objJson.getString("total_views")));
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onEnd(s, verifyStatus, message, arrayList);
        super.onPostExecute(s);
    }
}
