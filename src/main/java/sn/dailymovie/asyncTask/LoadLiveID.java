/*
 * Loads one live video, its related videos and a comment text in the background and reports them
 * to a LiveIDListener. doInBackground posts the stored request body to Setting.SERVER_URL, then
 * parses in two stages. A network or JSON syntax failure returns "0" at once. A failure reading
 * the expected root object falls back to reading the root as an error array, whose status and
 * message replace successAPI and message. onPostExecute forwards the resulting status, message,
 * both lists and the comment text to onEnd on the UI thread.
 */
package sn.dailymovie.asyncTask;

import android.os.AsyncTask;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import sn.dailymovie.interfaces.LiveIDListener;
import sn.dailymovie.item.ItemData;
import sn.dailymovie.item.ItemVideo;
import sn.dailymovie.utils.JSONParser;
import sn.dailymovie.utils.Setting;

public class LoadLiveID extends AsyncTask<String, String, String> {

    private final LiveIDListener listener;
    private final RequestBody requestBody;

    private final ArrayList<ItemVideo> arrayListLive = new ArrayList<>();
    private final ArrayList<ItemData> arrayListRelated = new ArrayList<>();
    /**
     * These defaults are what onEnd receives when the fallback path does not overwrite them. A
     * full parse returns "1" with an empty message, and comment_text stays "no comment" if the
     * comment array is empty.
     */
    private String message = "";
    private String successAPI = "1";
    private String comment_text = "no comment";

    public LoadLiveID(LiveIDListener listener, RequestBody requestBody) {
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        // Declared outside the first try so the error-path catch below can re-read the same parsed
        // response.
        JSONObject mainJson;
        try {
            String json = JSONParser.okhttpPost(Setting.SERVER_URL, requestBody);
            mainJson = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }

        try {

            JSONObject jsonObject = mainJson.getJSONObject(Setting.TAG_ROOT);

            JSONArray jsonArray_comment = jsonObject.getJSONArray("comment");
            // Each iteration overwrites comment_text, so only the last entry's text survives; with
            // three comments, only the third reaches onEnd.
            for (int i = 0; i < jsonArray_comment.length(); i++) {
                JSONObject objJson = jsonArray_comment.getJSONObject(i);

                comment_text = objJson.getString("comment_text");

            }

            JSONArray jsonArray_videos = jsonObject.getJSONArray("video");

            for (int i = 0; i < jsonArray_videos.length(); i++) {

                JSONObject objJson = jsonArray_videos.getJSONObject(i);

                String id = objJson.getString("id");
                String video_title = objJson.getString("video_title");
                String video_id = objJson.getString("video_id");
                String videoUrlV = objJson.getString("video_url");
                String dateV = objJson.getString("video_date");
                String descriptionV = objJson.getString("video_description");
                String viewsV = objJson.getString("total_views");
                String totalShareV = objJson.getString("total_share");
                boolean favouriteV = objJson.getBoolean("is_favorite");
                boolean isLikeV = objJson.getBoolean("is_like");
                boolean isUnLikeV = objJson.getBoolean("is_unlike");

                String totalLikeV = objJson.getString("total_like");

                String totalUnLikeV = objJson.getString("total_unlike");

                ItemVideo item = new ItemVideo(id, video_title, video_id, videoUrlV, dateV, descriptionV, viewsV, totalShareV, favouriteV, isLikeV, isUnLikeV, totalLikeV, totalUnLikeV);

                arrayListLive.add(item);
            }

            JSONArray jsonArray_related = jsonObject.getJSONArray("related");

            for (int i = 0; i < jsonArray_related.length(); i++) {

                JSONObject objJson = jsonArray_related.getJSONObject(i);

                String id = objJson.getString("id");
                String video_title = objJson.getString("video_title");
                String video_id = objJson.getString("video_id");
                String video_date = objJson.getString("video_date");
                String views = objJson.getString("total_views");

                arrayListRelated.add(new ItemData(id, video_title, video_id, video_date, views));

            }

        } catch (Exception e) {
            // On an error response the root is an array holding the status and message
            try {
                JSONArray jsonArray = mainJson.getJSONArray(Setting.TAG_ROOT);
                JSONObject c = jsonArray.getJSONObject(0);

                // For example, a root holding one object with status "0" and a message makes the
                // task return "0" with that message and both lists empty. A root that is neither
                // the expected object nor such an array returns "0" with the default message.
                successAPI = c.getString(Setting.TAG_SUCCESS);
                message = c.getString(Setting.TAG_MSG);
                e.printStackTrace();

            } catch (Exception ee) {
                ee.printStackTrace();
                return "0";
            }
        }

        // This is reached either after a full parse, returning the default "1", or after the
        // fallback, returning whatever status string the error array carried.
        return successAPI;
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onEnd(s, message, arrayListLive, arrayListRelated, comment_text);
        super.onPostExecute(s);
    }
}
