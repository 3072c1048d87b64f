/*
 * Drives MainActivity under Robolectric after a login through LoginActivity. It checks which
 * bottom tabs each account gets, the update dialog and its download, and the offline banner. It
 * also checks the double back press and that leaving the screen releases its location, sensor and
 * event bus registrations. The tabs helper reads the labels from the radio group beside the view
 * pager, so each tab check compares one space-joined string. The tests rely on AppTest helpers
 * such as start, logIn, waitFor and waitForToast.
 */
package xfj.gxcf.com.xfj;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import xfj.gxcf.com.xfj.activity.LoginActivity;
import xfj.gxcf.com.xfj.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    /**
     * Takes the radio group as the third child (index 2) of the view pager's parent and appends
     * every button label followed by a space. trim then drops the last space, so three buttons
     * give "首页 应用 我的" rather than a string ending in a blank.
     */
    static String tabs(MainActivity main) {
        RadioGroup group = (RadioGroup) ((ViewGroup) main.findViewById(R.id.viewpager).getParent()).getChildAt(2);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            names.append(((RadioButton) group.getChildAt(i)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void ordinaryUserGetsHomeApplicationAndMeAndTheUpdateIsDownloaded() {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        MainActivity main = start(MainActivity.class);
        assertEquals("首页 应用 我的", tabs(main));
        // The update dialog only appears once the version check has answered, so the test waits
        // until Robolectric has recorded a dialog before reading its version text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("最新版本：1.1", ((TextView) update.findViewById(R.id.new_version)).getText().toString());
        // Clicking submit starts the download, and the progress text reaching "100%" is taken as
        // the sign that it completed.
        update.findViewById(R.id.submit).performClick();
        waitFor(() -> "100%".contentEquals(((TextView) update.findViewById(R.id.progress)).getText()));
    }

    @Test
    public void administratorGetsAdminAndMeEvenWhenLocated() {
        // The GPS fix is built before login but fed to the location manager only once MainActivity
        // exists. Waiting on AppConfig.currentLatitude confirms the fix arrived before the tabs
        // are read, so a located administrator must still get only "管理 我的".
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5372);
        fix.setLongitude(114.3462);
        logIn(start(LoginActivity.class), "admin", "admin888");
        MainActivity main = start(MainActivity.class);
        shadowOf((LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> com.telretra.data.AppConfig.currentLatitude == 30.5372);
        assertEquals("管理 我的", tabs(main));
        assertNotNull(main.adminFragment.getView());
    }

    @Test
    public void offlineBannerAndBackTwiceLeavesToHome() {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        org.robolectric.android.controller.ActivityController<MainActivity> controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Both Wi-Fi and mobile are marked disconnected, and pausing the activity must then leave
        // topView visible as the offline banner.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(main.getSystemService(ConnectivityManager.class)).setNetworkInfo(type,
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        controller.pause();
        assertEquals(View.VISIBLE, main.topView.getVisibility());
        // a device without a mobile radio reports no mobile network at all
        shadowOf(main.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Resuming and pausing again after the mobile entry is removed checks that the banner
        // still shows when there is no mobile network at all, not just a disconnected one.
        controller.resume().pause();
        assertEquals(View.VISIBLE, main.topView.getVisibility());
        // The first back press only shows the "再次点击退出程序" toast. The second starts an Intent whose
        // first category is the home category.
        main.onBackPressed();
        waitForToast("再次点击退出程序");
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.CATEGORY_HOME, home.getCategories().iterator().next());
    }

    @Test
    public void leavingTheMainScreenStopsItsLocatingTheCompassAndTheEvents() {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        org.robolectric.android.controller.ActivityController<MainActivity> controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        xfj.gxcf.com.xfj.fragment.HomeFragment home = (xfj.gxcf.com.xfj.fragment.HomeFragment) main.homeFragment;
        LocationManager locations = main.getSystemService(LocationManager.class);
        android.hardware.SensorManager sensors = main.getSystemService(android.hardware.SensorManager.class);
        // Once set up, the activity holds exactly one location update listener, and HomeFragment
        // is a sensor listener. After pause, stop and destroy, the location listeners must be
        // empty, HomeFragment must no longer be a sensor listener, and it must be off the default
        // EventBus.
        assertEquals(1, shadowOf(locations).getRequestLocationUpdateListeners().size());
        assertTrue(shadowOf(sensors).hasListener(home));
        controller.pause().stop().destroy();
        assertTrue(shadowOf(locations).getRequestLocationUpdateListeners().isEmpty());
        assertFalse(shadowOf(sensors).hasListener(home));
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(home));
    }
}
