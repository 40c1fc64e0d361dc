package sn.dailymovie.asyncTask;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import sn.dailymovie.interfaces.LoginListener;
import sn.dailymovie.interfaces.SuccessListener;
import sn.dailymovie.item.ItemUser;
import sn.dailymovie.utils.Setting;

/**
 * Signs in with email and password. register_login is the server's status ("1" signed in); with
 * it the user from the reply becomes Setting.itemUser. image and profile come empty.
 */
public class LoadLogin extends LoadFav {

    public LoadLogin(LoginListener listener, RequestBody requestBody) {
        super(new SuccessListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onEnd(String success, String verifyStatus, String message) {
                listener.onEnd(success, verifyStatus, message, "", "");
            }
        }, requestBody);
    }

    @Override
    protected void readReply(JSONObject c) throws JSONException {
        if (c.getString(Setting.TAG_SUCCESS).equals("1")) {
            Setting.itemUser = new ItemUser(c.getString("user_id"), c.getString("name"), c.getString("email"),
                    c.getString("phone"), "", Setting.LOGIN_TYPE_NORMAL);
        }
    }
}
