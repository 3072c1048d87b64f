package xfj.gxcf.com.xfj;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telretra.data.AppConfig;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import xfj.gxcf.com.xfj.activity.ExceptionAppeal;
import xfj.gxcf.com.xfj.activity.ExceptionShow;
import xfj.gxcf.com.xfj.activity.LocationNowActivity;
import xfj.gxcf.com.xfj.activity.LoginActivity;
import xfj.gxcf.com.xfj.activity.MainActivity;
import xfj.gxcf.com.xfj.activity.SignActivity;
import xfj.gxcf.com.xfj.activity.SignMapActivity;
import xfj.gxcf.com.xfj.activity.WorkInfoActivity;
import xfj.gxcf.com.xfj.activity.WorkRecordActivity;
import xfj.gxcf.com.xfj.data.bean.T_User_Position;
import xfj.gxcf.com.xfj.fragment.HomeFragment;
import xfj.gxcf.com.xfj.receiver.NetWorkChangReceiver;
import xfj.gxcf.com.xfj.service.SystemService;
import xfj.gxcf.com.xfj.util.ClickThrottle;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.LocationTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttendanceTest extends AppTest {

    /**
     * Stamps the fix with Robolectric's simulated wall clock and elapsed-realtime clock, so both
     * times follow the looper time that locate advances.
     */
    static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(org.robolectric.shadows.ShadowSystem.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The device reports a position (a minute after the last one, so no update interval drops it). */
    static void locate(Context context, double lat, double lng, String address) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        Location fix = fix(lat, lng);
        // The address travels as the fix's "address" extra; the signing tests expect it back as
        // the stored signAddress.
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("address", address);
        fix.setExtras(extras);
        // Delivered through the shadow LocationManager, so the app's registered location listeners
        // receive it as a device update.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    static void locate(Context context, double lat, double lng) {
        locate(context, lat, lng, "");
    }

    /**
     * After logging in, the shadow ActivityManager is given one running task whose top activity is
     * MainActivity. Code that asks for running tasks then sees the home screen in front.
     */
    static MainActivity home(String account, String password) {
        logIn(start(LoginActivity.class), account, password);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return start(MainActivity.class);
    }

    @Test
    public void homeDrawsTheAreaTodaysTrackAndAPickedDaysTrack() {
        // Today's points come from two sources: one already on the server, timed 09:30 today with
        // a count of 8, and one unsent local guiji row stamped now.
        JSONObject old = new JSONObject();
        old.put("userId", "U1001");
        old.put("lat", "30.5361");
        old.put("lng", "114.3441");
        old.put("time", DateUtils.formatNow("yyyyMMdd") + "093000");
        old.put("count", "8");
        server.table("positions").add(old);
        T_User_Position local = new T_User_Position();
        local.setLat("30.5370");
        local.setLng("114.3460");
        local.setTime(DateUtils.formatNow("yyyyMMddHHmmss"));
        local.setCount("5");
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).insertRow("guiji", local);
        MainActivity main = home("zhangsan", "123456");
        HomeFragment home = (HomeFragment) main.homeFragment;
        TencentMap map = home.mapView.getMap();
        waitFor(() -> map.polygons.size() == 1);
        // The area is drawn as a single four-point polygon.
        assertEquals(4, map.polygons.get(0).points.size());
        waitFor(() -> "在线".contentEquals(((TextView) home.contentView.findViewById(R.id.status)).getText()));

        assertTrue(map.markers.stream().anyMatch(m -> m.getIcon().resourceId == R.mipmap.map_yellow));
        // a day without points empties the map; today's tab draws today's track again
        home.contentView.findViewById(R.id.historyguiji).performClick();
        android.widget.NumberPicker year = ShadowDialog.getLatestDialog().findViewById(R.id.year);
        // setValue does not call the change listener, so the test calls it directly with the old
        // value 126 and the new value 125.
        year.setValue(125);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 126, 125);
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();
        waitFor(() -> map.markers.stream().noneMatch(m -> m.getIcon().resourceId == R.mipmap.map_yellow));
        // Resets ClickThrottle.lastClickTime before each further tab click, so the time of the
        // previous click does not hold this one back.
        ClickThrottle.lastClickTime = 0;
        home.contentView.findViewById(R.id.workguiji).performClick();
        waitFor(() -> map.markers.stream().anyMatch(m -> m.getIcon().resourceId == R.mipmap.map_yellow));
        ClickThrottle.lastClickTime = 0;
        home.contentView.findViewById(R.id.historyguiji).performClick();
        // Confirming the history picker again draws a track with red markers, and the area is
        // still the only polygon.
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();
        waitFor(() -> map.markers.stream().anyMatch(m -> m.getIcon().resourceId == R.mipmap.map_red));
        assertEquals(1, map.polygons.size());
    }

    @Test
    public void aFixIsStoredAsATrackPointAndUploadedOnRequest() {
        MainActivity main = home("zhangsan", "123456");
        waitFor(() -> server.table("online").size() > 0);
        // after clocking in, SignActivity starts the silent track; each fix is written to the guiji table
        new LocationTracker(main).start(30, 0, null);
        // where a comma is the decimal separator too
        Locale locale = Locale.getDefault();
        // The stored point must not depend on the locale. The upload below checks that the server
        // gets the latitude written with a dot, as 30.538.
        Locale.setDefault(Locale.GERMANY);
        try {
            locate(main, 30.5380, 114.3470);
            waitFor(() -> DatabaseHelper.getInstance(main).findListByQuery("select * from guiji where isSub=0", Map.class).size() == 1);
        } finally {
            Locale.setDefault(locale);
        }
        // the same place again counts up the stored point
        locate(main, 30.5380, 114.3470);
        // getMaxId selects the newest guiji row; its count field holds the number of merged fixes
        // as text.
        waitFor(() -> "2".equals(DatabaseHelper.getInstance(main).getFieldValue("guiji", DatabaseHelper.getInstance(main).getMaxId("guiji"), "count")));
        ((HomeFragment) main.homeFragment).contentView.findViewById(R.id.subguiji).performClick();
        // a point stored while the upload is on its way waits for the next one
        T_User_Position later = new T_User_Position();
        later.setLat("30.5390");
        later.setLng("114.3480");
        later.setTime(DateUtils.formatNow("yyyyMMddHHmmss"));
        later.setCount("1");
        DatabaseHelper.getInstance(main).insertRow("guiji", later);
        waitFor(() -> server.table("positions").size() == 1);
        // Only the first point reached the server; 30.5380 arrives as 30.538.
        assertEquals("30.538", server.table("positions").getJSONObject(0).getString("lat"));
        waitFor(() -> DatabaseHelper.getInstance(main).findListByQuery("select * from guiji where isSub=0", Map.class).size() == 1);
        // The one unsent row left is the point inserted while the upload was running.
        assertEquals("30.5390", DatabaseHelper.getInstance(main).findListByQuery("select * from guiji where isSub=0", Map.class).get(0).get("lat"));
    }

    @Test
    public void clockingInWithTheCurrentPositionAndWithAPickedPlace() {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        SignActivity sign = start(SignActivity.class);
        locate(sign, 30.5372, 114.3462, "城南路1号");
        click(sign, R.id.confirm);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button signs with the current position; the neutral button, used below,
        // opens the place picker.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> server.table("signins").size() == 1);
        // The sign type depends on the time of day, compared as an HHmmss number: 09:15:00 gives
        // 91500. Before AppConfig.offDuty it is 1 and fills the on-duty address field; otherwise
        // it is 2 and fills the off-duty field.
        boolean onDuty = DateUtils.formatNowAsLong("HHmmss") < AppConfig.offDuty;
        JSONObject stored = server.table("signins").getJSONObject(0);
        assertEquals(onDuty ? "1" : "2", stored.getString("signType"));
        assertEquals("城南路1号", stored.getString("signAddress"));
        waitFor(() -> ((TextView) sign.findViewById(onDuty ? R.id.address : R.id.offaddress)).getText().toString().equals("签到地址：城南路1号"));

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Intent pick = nextStarted(sign, SignMapActivity.class);
        SignMapActivity map = start(SignMapActivity.class, pick);
        ListView places = (ListView) map.findViewById(R.id.list);
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 3);
        // Picks item 1 of the three places. The picker closes with code 200, and the test hands
        // that result back to SignActivity with receiveResult because the two activities were
        // built separately.
        places.performItemClick(places.getChildAt(1), 1, 1);
        assertEquals(200, shadowOf(map).getResultCode());
        shadowOf(sign).receiveResult(pick, 200, shadowOf(map).getResultIntent());
        waitFor(() -> server.table("signins").size() == 2);
        assertEquals("城南路28号", server.table("signins").getJSONObject(1).getString("signAddress"));
        // Both signs belong to the logged-in account's userId, U1001.
        assertEquals(2, server.where("signins", "userId", "U1001").size());
    }

    /** Signs on a new 签到 screen with the current position and waits for the given toast. */
    static void sign(double lat, double lng, String toast) {
        SignActivity sign = start(SignActivity.class);
        locate(sign, lat, lng, "城南路1号");
        click(sign, R.id.confirm);
        // Waits for an AlertDialog that is showing, since the latest dialog may still be one left
        // from an earlier screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForToast(toast);
    }

    @Test
    public void clockingOutOnALaterScreenStopsTheTrackThatClockingInStarted() {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        Context app = RuntimeEnvironment.getApplication();
        // 240000 is later than any HHmmss time (the latest is 235959), so this sign is a clock-in.
        // Setting offDuty to 0 below makes the next sign a clock-out.
        AppConfig.offDuty = 240000;
        sign(30.5372, 114.3462, "上班签到成功");
        locate(app, 30.5380, 114.3470);
        // The track started by clocking in stores this fix in guiji with latitude 30.538.
        waitFor(() -> DatabaseHelper.getInstance(app).findListByQuery("select * from guiji where lat='30.538'", Map.class).size() == 1);
        AppConfig.offDuty = 0;
        sign(30.5372, 114.3462, "下班签到成功");
        // Clocking out uploads the stored point and empties guiji.
        waitFor(() -> server.where("positions", "lat", "30.538").size() == 1 && DatabaseHelper.getInstance(app).findListByQuery("select * from guiji", Map.class).isEmpty());
        locate(app, 30.5390, 114.3480);
        // With a condition that is already true, waitFor only idles the main looper once. A fix
        // still reaching a live listener would be handled before the check, so an empty guiji
        // shows the track stopped.
        waitFor(() -> true);
        assertTrue(DatabaseHelper.getInstance(app).findListByQuery("select * from guiji", Map.class).isEmpty());
    }

    @Test
    public void homeGoToWorkOpensSigning() {
        MainActivity main = home("zhangsan", "123456");
        ((HomeFragment) main.homeFragment).contentView.findViewById(R.id.gowork).performClick();
        // The home screen's go-to-work button opens the signing screen.
        nextStarted(main, SignActivity.class);
    }

    @Test
    public void attendanceMonthMarksExceptionsAndADayCanBeAppealed() {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Moves to the first Tuesday of the previous month.
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.TUESDAY) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        String date = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        // Seeds a clock-in at 08:00 and a clock-out at 18:00 on that day for U1001.
        for (String[] s : new String[][]{{"1", "080000"}, {"2", "180000"}}) {
            JSONObject sign = new JSONObject();
            sign.put("userId", "U1001");
            sign.put("signType", s[0]);
            sign.put("signTime", date + s[1]);
            sign.put("signAddress", "城南路1号");
            server.table("signins").add(sign);
        }
        WorkRecordActivity record = start(WorkRecordActivity.class);
        // Shows the previous month, the one that holds the seeded day.
        click(record, R.id.left_month);
        GridView grid = (GridView) record.findViewById(R.id.grid);
        // Finds the column of the 1st in a grid whose weeks start on Sunday. If the first Tuesday
        // is the 3rd, the 1st is a Sunday: 3 - 1 - 2 = 0. The 3rd's cell is then 0 + 3 - 1 = 2.
        int offset = day.get(Calendar.DAY_OF_WEEK) - 1 - (day.get(Calendar.DAY_OF_MONTH) - 1) % 7;
        offset = (offset + 7) % 7;
        int good = offset + day.get(Calendar.DAY_OF_MONTH) - 1;
        // The next day has no signs, so its cell must carry the expetion flag.
        int bad = good + 1;
        waitFor(() -> Boolean.TRUE.equals(((Map) grid.getAdapter().getItem(bad)).get("expetion")));
        assertFalse(Boolean.TRUE.equals(((Map) grid.getAdapter().getItem(good)).get("expetion")));
        waitFor(() -> WorkRecordActivity.signRecords != null && WorkRecordActivity.signRecords.size() == 2);

        // Clicking the signed day's cell opens its details for that yyyyMMdd date.
        grid.performItemClick(null, good, good);
        Intent open = nextStarted(record, WorkInfoActivity.class);
        assertEquals(date, open.getStringExtra("day"));
        WorkInfoActivity info = start(WorkInfoActivity.class, open);
        assertEquals("城南路1号", ((TextView) info.findViewById(R.id.upaddress)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.downwork)).getText().toString().endsWith("18:00:00"));

        click(info, R.id.ll_Set1);
        Intent appealIntent = nextStarted(info, ExceptionAppeal.class);
        ExceptionAppeal appeal = start(ExceptionAppeal.class, appealIntent);
        click(appeal, R.id.submit);
        // An empty reason is refused with a toast, and the appeal screen stays open.
        waitForToast("请输入申诉原因");
        type(appeal, R.id.content, "外出执勤");
        click(appeal, R.id.submit);
        waitFor(appeal::isFinishing);
        assertEquals(200, shadowOf(appeal).getResultCode());
        // Hands the appeal screen's result back to the info screen, as it was built separately.
        shadowOf(info).receiveResult(appealIntent, 200, null);
        waitFor(() -> server.table("appeals").size() == 1);
        // Clears earlier started activities so the loop below sees only the new one.
        shadowOf(info).clearNextStartedActivities();
        // Clicks the same row again until the info screen has fetched the appeal and opens the
        // appeal view with a "value" extra.
        waitFor(() -> {
            click(info, R.id.ll_Set1);
            Intent shown = shadowOf(info).getNextStartedActivity();
            return shown != null && shown.getExtras().get("value") != null;
        });
    }

    @Test
    public void anAppealIsShownWithItsState() {
        JSONObject appeal = new JSONObject();
        appeal.put("signType", "1");
        appeal.put("signTime", "20261201");
        appeal.put("remark", "外出执勤");
        appeal.put("exception_time", "20261202093000");
        appeal.put("result", "0");
        Intent intent = new Intent();
        // Passes the appeal as a HashMap under "value". signType 1 and result 0 map to the texts
        // asserted below, and R.id.ll is hidden.
        intent.putExtra("value", new java.util.HashMap<String, Object>(appeal));
        ExceptionShow show = start(ExceptionShow.class, intent);
        assertEquals("上班签到异常", ((TextView) show.findViewById(R.id.signtype)).getText().toString());
        assertEquals("待处理", ((TextView) show.findViewById(R.id.result)).getText().toString());
        assertEquals(android.view.View.GONE, show.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void liveLocationStoresEachFix() {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        org.robolectric.android.controller.ActivityController<LocationNowActivity> screen = Robolectric.buildActivity(LocationNowActivity.class).setup();
        LocationNowActivity now = screen.get();
        locate(now, 30.5372, 114.3462);
        locate(now, 30.5373, 114.3463);
        waitFor(() -> DatabaseHelper.getInstance(now).findListByQuery("select * from location", Map.class).size() == 2);
        // Each stored row carries the logged-in account's name.
        assertEquals("zhangsan", DatabaseHelper.getInstance(now).findListByQuery("select * from location", Map.class).get(0).get("username"));
        // leaving the screen ends its updates
        screen.pause().stop().destroy();
        locate(now, 30.5374, 114.3464);
        // Idles the looper so that a fix still reaching a live listener would be stored before the
        // row count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, DatabaseHelper.getInstance(now).findListByQuery("select * from location", Map.class).size());
    }

    @Test
    public void systemServiceReportsOnlineTimeOnItsSchedule() {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        // Creates the service and delivers one start command with start id 1, as the system would
        // after startService.
        SystemService service = Robolectric.buildService(SystemService.class).create().startCommand(0, 1).get();
        // Advancing the looper ten minutes lets the service's scheduled work run; the test then
        // waits for one online row for U1001.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
        waitFor(() -> server.where("online", "userId", "U1001").size() == 1);
        service.stopSelf();
    }

    @Test
    public void withoutNetworkTheHomeShowsOfflineAndBackOnlineSendsStoredPoints() {
        MainActivity main = home("zhangsan", "123456");
        HomeFragment home = (HomeFragment) main.homeFragment;
        TextView status = (TextView) home.contentView.findViewById(R.id.status);
        waitFor(() -> "在线".contentEquals(status.getText()));
        // Keeps the current network so it can be restored later.
        android.net.NetworkInfo network = main.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The receiver is called directly with a CONNECTIVITY_ACTION intent to report the lost
        // network.
        new NetWorkChangReceiver().onReceive(main, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "离线".contentEquals(status.getText()));

        T_User_Position stored = new T_User_Position();
        stored.setLat("30.5370");
        stored.setLng("114.3460");
        stored.setTime(DateUtils.formatNow("yyyyMMddHHmmss"));
        stored.setCount("1");
        // A point stored while offline must be sent once the network is back.
        DatabaseHelper.getInstance(main).insertRow("guiji", stored);
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        new NetWorkChangReceiver().onReceive(main, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "在线".contentEquals(status.getText()) && !server.where("positions", "lat", "30.5370").isEmpty());
    }

    @Test
    public void locationServiceBinds() {
        android.os.IBinder[] bound = new android.os.IBinder[1];
        android.content.ServiceConnection connection = new android.content.ServiceConnection() {
            public void onServiceConnected(ComponentName name, android.os.IBinder service) {
                bound[0] = service;
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Context app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ServiceController<xfj.gxcf.com.xfj.service.LocationService> service =
                Robolectric.buildService(xfj.gxcf.com.xfj.service.LocationService.class).create();
        // Registers the binder from the service's own onBind with the shadow application, so
        // bindService hands it to the connection.
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, xfj.gxcf.com.xfj.service.LocationService.class), service.get().onBind(new Intent()));
        assertTrue(app.bindService(new Intent(app, xfj.gxcf.com.xfj.service.LocationService.class), connection, Context.BIND_AUTO_CREATE));
        waitFor(() -> bound[0] instanceof xfj.gxcf.com.xfj.service.LocationService.LocationBinder);
        // its keep-alive thread ends with it
        service.destroy();
        // Waits until no thread's stack has a frame whose class name starts with LocationService's
        // name. The prefix match also covers its inner classes.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> java.util.Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(xfj.gxcf.com.xfj.service.LocationService.class.getName()))));
    }
}
