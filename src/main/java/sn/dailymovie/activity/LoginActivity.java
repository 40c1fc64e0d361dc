/*
 * Signs the user in with email and password. attemptLogin checks both fields, then LoadLogin posts
 * them, and its onEnd either stores the sign-in and closes the screen or shows why it failed. The
 * remember box decides whether the sign-in is saved for the next start, which MainActivity reads
 * back through SharedPref.
 */
package sn.dailymovie.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import lk.nemosofts.androidsdk.ProCompatActivity;

import sn.dailymovie.R;
import sn.dailymovie.asyncTask.LoadLogin;
import sn.dailymovie.interfaces.LoginListener;
import sn.dailymovie.utils.ApplicationUtil;
import sn.dailymovie.utils.Methods;
import sn.dailymovie.utils.Setting;
import sn.dailymovie.utils.SharedPref;

/**
 * The sign-in screen that Methods.clickLogin opens; it closes back to where the user was.
 */
public class LoginActivity extends ProCompatActivity {

    private Methods methods;
    private EditText et_email, et_password;
    private CheckBox cb_remember;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    protected int setDarkMode() {
        return ApplicationUtil.isTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        methods = new Methods(this);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        cb_remember = findViewById(R.id.cb_remember);
        findViewById(R.id.btn_login).setOnClickListener(v -> attemptLogin());
    }

    private void attemptLogin() {
        // The email is trimmed but the password is sent exactly as typed, so spaces in it count.
        String email = et_email.getText().toString().trim();
        String password = et_password.getText().toString();
        // Only the first empty field gets the error and the focus; the server is asked only when
        // both fields hold text.
        if (email.isEmpty()) {
            et_email.setError(getString(R.string.enter_email));
            et_email.requestFocus();
        } else if (password.isEmpty()) {
            et_password.setError(getString(R.string.enter_password));
            et_password.requestFocus();
        } else {
            new LoadLogin(new LoginListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd(String success, String register_login, String message, String image, String profile) {
                    // success only tells whether a reply arrived and parsed; "0" means no usable
                    // reply, so the connection message is shown.
                    if (!success.equals("1")) {
                        methods.showSnackBar(getString(R.string.server_no_conn), false);
                    } else if (register_login.equals("1")) {
                        Setting.isLogged = true;
                        SharedPref sharedPref = new SharedPref(LoginActivity.this);
                        sharedPref.setLoginDetails(Setting.itemUser, cb_remember.isChecked(), password, Setting.LOGIN_TYPE_NORMAL);
                        // Auto sign-in follows the same box, so an unticked box leaves the next
                        // launch signed out.
                        sharedPref.setIsAutoLogin(cb_remember.isChecked());
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        methods.showSnackBar(message, false);
                    }
                }
            }, methods.getAPIRequest(Setting.METHOD_LOGIN, 0, "", "", "", "", email, "", password, "", "", "", "")).execute();
        }
    }
}
