package sn.dailymovie.asyncTask;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import sn.dailymovie.interfaces.SuccessListener;
import sn.dailymovie.utils.JSONParser;
import sn.dailymovie.utils.Setting;

/**
 * Posts an action (like, unlike, favourite, report) and reports "1" with the server's status and
 * message, or "0" for a network or parse failure.
 */
public class LoadFav extends AsyncTask<String, String, String> {

    private final SuccessListener listener;
    private final RequestBody requestBody;
    private String verifyStatus = "0", message = "";

    public LoadFav(SuccessListener listener, RequestBody requestBody) {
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
            JSONObject c = new JSONObject(json).getJSONArray(Setting.TAG_ROOT).getJSONObject(0);
            verifyStatus = c.getString(Setting.TAG_SUCCESS);
            message = c.getString(Setting.TAG_MSG);
            readReply(c);
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * For the tasks that read more of the reply's status entry; runs off the UI thread.
     */
    protected void readReply(JSONObject c) throws JSONException {
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onEnd(s, verifyStatus, message);
        super.onPostExecute(s);
    }
}
