/*
 * Launches the app in Robolectric with native graphics, follows each activity start by hand and
 * draws every screen it reaches to a PNG. The splash screen is idled past its delay, and follow
 * builds the next activity from the intent it recorded. When an account is given, the login form
 * is filled and the main looper is polled until another activity is started. The server address
 * and the map API address both come from the server property.
 */
package xfj.gxcf.com.xfj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telretra.data.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import xfj.gxcf.com.xfj.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher against a running server stand-in and saves each screen it
 * reaches as a PNG under target/screens (not part of the test run; see README):
 * -Dserver=host:port, and optionally -Daccount and -Dpassword to log in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppConfig.setServerIp(System.getProperty("server", AppConfig.DEFAULT_SERVER_IP));
        AppConfig.mapApiUrl = "http://" + System.getProperty("server", AppConfig.DEFAULT_SERVER_IP);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(screen, "1-launcher");
        // Advances the main looper's clock so the splash screen's delayed start runs; follow then
        // reads the intent it recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        screen = follow(screen);
        save(screen, "2-" + screen.getClass().getSimpleName());
        if (System.getProperty("account") != null) {
            ((TextView) screen.findViewById(R.id.account)).setText(System.getProperty("account"));
            ((TextView) screen.findViewById(R.id.password)).setText(System.getProperty("password"));
            screen.findViewById(R.id.login).performClick();
            // Polls for up to ten seconds. Each pass runs posted main-looper work and sleeps
            // briefly so the login reply can arrive; peek leaves the intent in place for follow to
            // take.
            long end = System.currentTimeMillis() + 10000;
            while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            screen = follow(screen);
            // Lets the new screen's delayed work settle before it is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            save(screen, "3-" + screen.getClass().getSimpleName());
        }
    }

    static Activity follow(Activity from) {
        // Takes and removes the next recorded start, so two calls follow two different starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("started " + next.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class is loaded from the component name in the intent; a missing class becomes
            // an unchecked exception, so callers need not declare it.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void save(Activity activity, String name) throws Exception {
        // Pending main-looper work runs first so the screen is laid out before it is measured and
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Draws at the decor view's laid-out size; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved " + file);
    }
}
