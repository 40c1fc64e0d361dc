/*
 * Drives LoginActivity through its form: blank fields stay on screen with an error, wrong details
 * show the server's message, and a remembered sign-in sets Setting and survives a fresh
 * MainActivity start.
 */
package sn.dailymovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import sn.dailymovie.activity.LoginActivity;
import sn.dailymovie.item.ItemUser;
import sn.dailymovie.utils.Setting;
import sn.dailymovie.utils.SharedPref;

public class LoginTest extends AppHost {

    /**
     * Each call builds a new LoginActivity, fills both fields and the remember box, and taps sign
     * in.
     */
    private static LoginActivity signIn(String email, String password, boolean remember) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.<android.widget.CheckBox>findViewById(R.id.cb_remember).setChecked(remember);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void blankFieldsAreRefused() {
        // A single space counts as a blank email.
        LoginActivity activity = signIn(" ", "secret1", false);
        assertNotNull(((EditText) activity.findViewById(R.id.et_email)).getError());
        activity = signIn("ana@example.org", "", false);
        assertNotNull(((EditText) activity.findViewById(R.id.et_password)).getError());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongDetailsShowTheServersMessage() throws Exception {
        LoginActivity activity = signIn("ana@example.org", "wrong", true);
        waitFor(() -> shows(activity.getWindow().getDecorView(), "Email or password is wrong"));
        assertFalse(Setting.isLogged);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signingInKeepsTheUserAndRemembersThemForTheNextStart() throws Exception {
        // The capitalised email still signs in, and after the restart the stored email reads back
        // in lower case.
        LoginActivity activity = signIn("Ana@example.org", "secret1", true);
        waitFor(activity::isFinishing);
        assertTrue(Setting.isLogged);
        assertEquals("1", Setting.itemUser.getId());

        // Clearing Setting mimics a cold start, so startMain can only restore the user from what
        // SharedPref kept.
        Setting.isLogged = false;
        Setting.itemUser = new ItemUser("", "", "", "", "", Setting.LOGIN_TYPE_NORMAL);
        startMain();
        assertTrue(Setting.isLogged);
        assertEquals("Ana", Setting.itemUser.getName());
        assertEquals("ana@example.org", Setting.itemUser.getEmail());
        // The password reads back through SharedPref, which decrypts it with Methods.
        assertEquals("secret1", new SharedPref(activity).getPassword());
    }
}
