/*
 * Posts a comment request and reads each entry of the reply's root array as a comment. It then
 * hands "1" or "0", with the list, to the listener on the UI thread.
 */
package sn.dailymovie.asyncTask;

import android.os.AsyncTask;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import sn.dailymovie.interfaces.CommentListener;
import sn.dailymovie.item.itemComment;
import sn.dailymovie.utils.JSONParser;
import sn.dailymovie.utils.Setting;

/**
 * Loads a page of a video's comments; "0" for a network or parse failure.
 */
public class LoadComment extends AsyncTask<String, String, String> {

    private final CommentListener listener;
    private final RequestBody requestBody;
    private final ArrayList<itemComment> arrayList = new ArrayList<>();

    public LoadComment(CommentListener listener, RequestBody requestBody) {
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        // onStart runs on the UI thread before the request starts.
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            String json = JSONParser.okhttpPost(Setting.SERVER_URL, requestBody);
            JSONArray jsonArray = new JSONObject(json).getJSONArray(Setting.TAG_ROOT);
            // An empty root array still gives "1" with no comments.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                // Both keys are required; an entry missing one fails the whole page.
                arrayList.add(new itemComment(objJson.getString("user_name"), objJson.getString("comment_text")));
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onEnd(s, arrayList);
        super.onPostExecute(s);
    }
}
