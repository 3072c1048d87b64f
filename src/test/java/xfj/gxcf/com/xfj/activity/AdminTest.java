package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telretra.data.AppConfig;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

import xfj.gxcf.com.xfj.AppTest;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.fragment.AdminFragment;
import xfj.gxcf.com.xfj.view.MyListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdminTest extends AppTest {




    @Test
    public void theAdminTabOpensEachScreen() throws Exception {
        logInAs("admin", "admin888");
        MainActivity main = start(MainActivity.class);
        AdminFragment admin = (AdminFragment) main.adminFragment;
        // Each pair maps an admin tab entry to the activity it must start, and every click is
        // preceded by a 310 ms sleep.
        Object[][] entries = {{R.id.manage_person, ManagePersonActivity.class}, {R.id.manage_task, ManageTaskActivity.class},
                {R.id.manage_leave, ManageLeaveActivity.class}, {R.id.manage_check, ManageCheckActivity.class},
                {R.id.manage_lbs, ManageLbsActivity.class}, {R.id.manage_login_record, ManageLoginRecordActivity.class}};
        for (Object[] entry : entries) {
            Thread.sleep(310);
            admin.contentView.findViewById((Integer) entry[0]).performClick();
            nextStarted(main, (Class<?>) entry[1]);
        }
    }

    @Test
    public void staffAreListedWithPhotosAndANewPersonIsAddedAndCanLogIn() {
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, photo);
        // U1001 is given a head image that the server holds as a small JPEG, so the staff list has
        // a photo to load. Two rows appear, and the seeded user is at adapter position 1.
        server.user("userId", "U1001").put("headImage", "avatar1.jpg");
        server.files.put("avatar1.jpg", photo.toByteArray());
        logInAs("admin", "admin888");
        ManagePersonActivity staff = start(ManagePersonActivity.class);
        MyListView list = (MyListView) staff.findViewById(R.id.list);
        waitFor(() -> rows(list) == 2);
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.name)).getText().toString());

        click(staff, R.id.submit);
        Intent add = nextStarted(staff, ManagePersonInsertActivity.class);
        ManagePersonInsertActivity form = start(ManagePersonInsertActivity.class, add);
        type(form, R.id.useraccount, "wj003");
        type(form, R.id.idcard, "110101199003070011");
        // The checks run in order: a missing name is reported first, then the seven-digit
        // "1380000" is refused. Only the eleven-digit number is accepted, and it finishes the
        // form.
        click(form, R.id.submit);
        waitForToast("请输入姓名");
        type(form, R.id.username, "王五");
        type(form, R.id.phone, "1380000");
        click(form, R.id.submit);
        waitForToast("请输入正确的电话号码");
        type(form, R.id.phone, "13800000005");
        click(form, R.id.submit);
        waitFor(form::isFinishing);
        // Result code 1 makes the list reload to three rows, and a pull refresh must still give
        // three, so refreshing does not add duplicates.
        shadowOf(staff).receiveResult(add, 1, null);
        waitFor(() -> rows(list) == 3);
        pull(list);
        waitFor(() -> rows(list) == 3);
        // The new person must be able to log in as "WJ003" with "123456" although the account was
        // typed as "wj003", and the stored name is the one entered.
        logInAs("WJ003", "123456");
        assertEquals("王五", AppConfig.userName);
    }

    @Test
    public void leaveRequestsAreAgreedAndRefusedAndTheRequesterSeesIt() {
        // Two pending requests (leave_state "0") are seeded. Adapter position 1 then acts on the
        // second one (table index 1) and position 2 on the first (index 0).
        for (String reason : new String[]{"家中有事", "身体不适"}) {
            JSONObject leave = new JSONObject();
            leave.put("leaveId", "L" + reason.hashCode());
            leave.put("userId", "U1001");
            leave.put("userName", "张三");
            leave.put("userAccount", "zhangsan");
            leave.put("deptId", "D01");
            leave.put("leave_reason", reason);
            leave.put("start_time", "202612150830");
            leave.put("end_time", "202612151730");
            leave.put("leave_state", "0");
            server.table("leaves").add(leave);
        }
        logInAs("admin", "admin888");
        ManageLeaveActivity manage = start(ManageLeaveActivity.class);
        MyListView list = (MyListView) manage.findViewById(R.id.list);
        waitFor(() -> rows(list) == 2);
        // Agreeing sets leave_state "1". Refusing sets "2" and stores the typed text as
        // leader_content. The requester's own list then shows "同意" and "拒绝" at positions 1 and 2.
        list.performItemClick(null, 1, 1);
        ((TextView) dialog().findViewById(R.id.result)).setText("同意");
        dialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> "1".equals(server.table("leaves").getJSONObject(1).getString("leave_state")));
        list.performItemClick(null, 2, 2);
        ((TextView) dialog().findViewById(R.id.result)).setText("人手不足");
        dialog().findViewById(R.id.refuse).performClick();
        waitFor(() -> "2".equals(server.table("leaves").getJSONObject(0).getString("leave_state")));
        assertEquals("人手不足", server.table("leaves").getJSONObject(0).getString("leader_content"));

        logInAs("zhangsan", "123456");
        LeaveVacationActivity mine = start(LeaveVacationActivity.class);
        MyListView own = (MyListView) mine.findViewById(R.id.list);
        waitFor(() -> rows(own) == 2);
        assertEquals("同意", ((TextView) own.getAdapter().getView(1, null, own).findViewById(R.id.statu)).getText().toString());
        assertEquals("拒绝", ((TextView) own.getAdapter().getView(2, null, own).findViewById(R.id.statu)).getText().toString());
    }

    @Test
    public void staffAreOnTheMapAndATappedMarkerShowsItsAddress() {
        // One seeded position for U1001 must yield exactly one marker, and the screen draws one
        // polygon as well.
        JSONObject position = new JSONObject();
        position.put("userId", "U1001");
        position.put("lat", "30.5387");
        position.put("lng", "114.3500");
        server.table("positions").add(position);
        logInAs("admin", "admin888");
        ManageLbsActivity lbs = start(ManageLbsActivity.class);
        TencentMap map = ((MapView) lbs.findViewById(R.id.map)).getMap();
        waitFor(() -> map.markers.size() == 1);
        assertEquals(1, map.polygons.size());
        Marker marker = map.markers.get(0);
        // Clicking the marker starts an address lookup. The title must then end with the looked-up
        // address and contain the user name with the account in brackets.
        map.markerClickListener.onMarkerClick(marker);
        waitFor(() -> marker.getTitle().endsWith("城南路28号"));
        assertTrue(marker.getTitle().contains("张三(zhangsan)"));
    }

    @Test
    public void loginRecordsAreListedNewestFirstAndPaged() {
        // Sixteen logins by the ordinary user plus the admin's own give at least 17 records. The
        // first page shows 15, newest first, so the admin's login heads the list.
        for (int i = 0; i < 16; i++) {
            logInAs("zhangsan", "123456");
        }
        logInAs("admin", "admin888");
        ManageLoginRecordActivity records = start(ManageLoginRecordActivity.class);
        MyListView list = (MyListView) records.findViewById(R.id.list);
        waitFor(() -> rows(list) == 15);
        assertTrue(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.username)).getText().toString().startsWith("李所长"));
        // onScroll with first visible 10 and 7 visible reaches position 17, past the 15 rows
        // loaded. That brings the next page and a count of 17. A pull then reloads only the first
        // page, back to 15.
        list.onScroll(list, 10, 7, list.getAdapter().getCount());
        waitFor(() -> rows(list) == 17);
        pull(list);
        waitFor(() -> rows(list) == 15);
    }

    @Test
    public void loginRecordsOfExactlyOnePageEndAtTheEmptyNextPage() {
        // Fourteen seeded logins plus the admin's make exactly 15, one full page. Scrolling then
        // asks for a second page that is empty, and the footer, the adapter's last view, must show
        // "没有更多了".
        for (int i = 0; i < 14; i++) {
            JSONObject login = new JSONObject();
            login.put("userName", "张三");
            login.put("userAccount", "zhangsan");
            login.put("deptId", "D01");
            login.put("userLoginTime", "20261201080000");
            server.table("logins").add(login);
        }
        logInAs("admin", "admin888");
        ManageLoginRecordActivity records = start(ManageLoginRecordActivity.class);
        MyListView list = (MyListView) records.findViewById(R.id.list);
        waitFor(() -> rows(list) == 15);
        list.onScroll(list, 10, 7, list.getAdapter().getCount());
        TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        waitFor(() -> "没有更多了".contentEquals(footer.getText()));
    }
}
