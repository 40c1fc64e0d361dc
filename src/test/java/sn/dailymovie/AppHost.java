package sn.dailymovie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import sn.dailymovie.activity.MainActivity;
import sn.dailymovie.item.ItemUser;
import sn.dailymovie.utils.JSONParser;
import sn.dailymovie.utils.Methods;
import sn.dailymovie.utils.Setting;

/**
 * What the host does for every test: the server stand-in on a free port with the sample data (or
 * a changed copy), Setting.SERVER_URL pointed at it, Picasso's provider, and the app's static
 * state as a fresh start has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    private Process server;

    @Before
    public void setUpHost() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "sn.dailymovie.com.squareup.picasso");
        Setting.isLogged = false;
        Setting.itemUser = new ItemUser("", "", "", "", "", Setting.LOGIN_TYPE_NORMAL);
        Setting.adCount = 0;
        Setting.nativeAdShow = 6;
        startServer(sampleData());
    }

    protected static JSONObject sampleData() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/server-data.json").toPath())));
    }

    /**
     * Starts MainActivity and waits for its home screen.
     */
    protected static MainActivity startMain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.pb_home).getVisibility() == View.GONE);
        return activity;
    }

    protected static String startedActivity(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Restarts the server stand-in with the given data.
     */
    protected void startServer(JSONObject data) throws Exception {
        stopServer();
        File file = File.createTempFile("server-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes());
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(port), file.getPath())
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Setting.SERVER_URL = "http://127.0.0.1:" + port + "/speed_api.php";
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(50)) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
        }
    }

    /**
     * Runs the main looper, as the device would, until the condition holds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); ) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Whether a shown view under root (a snackbar's too) has this text.
     */
    protected static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView) {
            return ((TextView) root).getText().toString().equals(text);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lays the view out on a phone-sized area, so a list binds its rows.
     */
    protected static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    protected static void signIn(String id, String name) {
        Setting.isLogged = true;
        Setting.itemUser = new ItemUser(id, name, "", "", "", Setting.LOGIN_TYPE_NORMAL);
    }

    /**
     * Asks the server stand-in directly, as the app does, for the first entry of its answer.
     */
    protected static JSONObject ask(String method, String videoID, String userID) throws Exception {
        String json = JSONParser.okhttpPost(Setting.SERVER_URL, new Methods(RuntimeEnvironment.getApplication())
                .getAPIRequest(method, 1, videoID, "", "", "", "", "", "", "", userID, "", ""));
        Object root = new JSONObject(json).get(Setting.TAG_ROOT);
        return root instanceof JSONObject ? ((JSONObject) root).getJSONArray("video").getJSONObject(0)
                : new JSONObject().put("list", root);
    }
}
