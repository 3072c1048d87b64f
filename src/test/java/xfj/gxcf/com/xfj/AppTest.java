package xfj.gxcf.com.xfj;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telretra.data.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StandInServer;
import xfj.gxcf.com.xfj.activity.SplashActivity;
import xfj.gxcf.com.xfj.util.LoginManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the server stand-in on a free port of this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Started anew for each test.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        server = new StandInServer(0).start();
        // Set before any activity starts, so every request the app makes goes to this server.
        AppConfig.setServerIp("127.0.0.1:" + server.port());
        AppConfig.mapApiUrl = "http://127.0.0.1:" + server.port();
        // Each test starts logged out.
        AppConfig.loggedIn = false;
        // each test has a new app data folder: the app's per-process singletons start anew
        java.lang.reflect.Field db = xfj.gxcf.com.xfj.util.DatabaseHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        java.lang.reflect.Field toasts = xfj.gxcf.com.xfj.util.ToastUtils.class.getDeclaredField("lastShownTimes");
        toasts.setAccessible(true);
        ((java.util.Map) toasts.get(null)).clear();
        // the launcher, as at every start, sets up the image loader and the local tables
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, 50 ms of the app's clock at a time, until the condition holds (the
     * app's requests run on other threads).
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                android.widget.Toast toast = ShadowToast.getLatestToast();
                // The latest toast usually says why the app stopped, so the failure shows it.
                throw new AssertionError("timed out; last toast: " + (toast == null ? null : ((TextView) toast.getView()).getText()));
            }
            // Moves the app's clock on 50 ms to run delayed tasks; the short sleep lets worker
            // threads deliver their results.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever the condition's last change posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        // contentEquals is used because getText may return a Spannable rather than a String.
        waitFor(() -> ShadowToast.getLatestToast() != null
                && text.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** The activity the given one started last, checked to be of the given type. */
    protected static Intent nextStarted(Activity activity, Class<?> type) {
        // peek waits without consuming; get then consumes, so the next call sees the start after
        // this one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks an item of the screen's save/submit menu (R.id.base_save or R.id.base_submit). */
    protected static void menu(int id) {
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // performClick is true only when the item has a click listener.
        assertTrue(popup.getContentView().findViewById(id).performClick());
    }

    /** The last dialog shown. */
    protected static android.app.Dialog dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Logs out and in again as another seeded account, as the login screen does; waits for the department's staff. */
    protected static void logInAs(String account, String password) {
        AppConfig.loggedIn = false;
        // Cleared so the wait below sees the new login's staff list, not the previous one.
        AppConfig.deptPersons = null;
        logIn(start(xfj.gxcf.com.xfj.activity.LoginActivity.class), account, password);
        waitFor(() -> AppConfig.deptPersons != null);
    }

    /** The data rows of a list, less its header and footer. */
    protected static int rows(android.widget.ListView list) {
        // For example, 5 adapter items with one header and one footer give 3 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A pull down on a list at its top, which refreshes it. */
    protected static void pull(xfj.gxcf.com.xfj.view.MyListView list) {
        // Reports the top row as visible so the list marks itself at the top.
        list.onScroll(list, 0, 3, list.getAdapter().getCount());
        // Down at y 10 and up at y 400 is a 390 px pull, over the list's 120 px threshold.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /** Logs in through the app's own login with a seeded account; returns once the session is stored. */
    protected static void logIn(Activity activity, String account, String password) {
        LoginManager.login(activity, account, password, true);
        waitFor(() -> AppConfig.loggedIn);
    }
}
