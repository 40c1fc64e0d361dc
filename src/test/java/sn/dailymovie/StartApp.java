package sn.dailymovie;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import sn.dailymovie.activity.MainActivity;
import sn.dailymovie.activity.UpdateActivity;
import sn.dailymovie.utils.Setting;

/**
 * The host's part of the start, not a test (the default test run leaves it out): points
 * Setting.SERVER_URL at -Dserver, installs Picasso's provider, builds MainActivity, runs the main
 * looper until the home screen has loaded (and its clock on, so images fade in), then prints the text on the screen and writes a PNG of
 * it to -Dshot (an update prompt, when one opens, too).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Setting.SERVER_URL = System.getProperty("server");
        Robolectric.setupContentProvider(PicassoProvider.class, "sn.dailymovie.com.squareup.picasso");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View pb_home = activity.findViewById(R.id.pb_home);
        for (long end = System.currentTimeMillis() + 20000; (pb_home == null || pb_home.getVisibility() != View.GONE) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            pb_home = activity.findViewById(R.id.pb_home);
        }
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        show(activity.getWindow().getDecorView(), System.getProperty("shot", "target/home.png"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null && intent.getComponent().getClassName().equals(UpdateActivity.class.getName())) {
            UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
            show(update.getWindow().getDecorView(), "target/update.png");
        }
    }

    private static void show(View root, String png) throws Exception {
        System.out.println("---- screen (" + png + ")");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
