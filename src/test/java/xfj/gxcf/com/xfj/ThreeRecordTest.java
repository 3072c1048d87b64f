/*
 * Walks the three record forms (key person, real house, real unit) through their whole life. Each
 * record is opened from a ThreeRecordActivity tile into a CommonTableActivity list, refused while
 * empty and saved as a local draft through DatabaseHelper. It is then reopened from the drafts,
 * submitted to the server's records table, returned with leadResult "2" and resubmitted to "0",
 * and finally approved to "1" by the admin account. recordPath carries this shared path, and each
 * test passes in the ids, table, message and extra step that differ. The single-form tests cover
 * saving rows, a missing lease time and CompanyInfoActivity's returned record.
 */
package xfj.gxcf.com.xfj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telretra.data.AppConfig;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.util.HashMap;

import xfj.gxcf.com.xfj.activity.CommonTableActivity;
import xfj.gxcf.com.xfj.activity.CompanyInfoActivity;
import xfj.gxcf.com.xfj.activity.KeyPersonnelActvity;
import xfj.gxcf.com.xfj.activity.LoginActivity;
import xfj.gxcf.com.xfj.activity.RealHousePersonActivity;
import xfj.gxcf.com.xfj.activity.RealUnitActivity;
import xfj.gxcf.com.xfj.activity.ThreeRecordActivity;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

public class ThreeRecordTest extends AppTest {


    /**
     * A record of the three records from its tile: refused while empty, kept as a draft with a
     * row, reopened from the drafts and submitted, returned and resubmitted, approved.
     */
    void recordPath(int tile, int type, Class<? extends Activity> formType, String table, String emptyMessage, int addRow, int rowContainer,
                    java.util.function.Consumer<Activity> more) {
        logInAs("zhangsan", "123456");
        ThreeRecordActivity hub = start(ThreeRecordActivity.class);
        click(hub, tile);
        Intent listIntent = nextStarted(hub, CommonTableActivity.class);
        assertEquals(type, listIntent.getIntExtra("type", 0));
        // The list is kept under a controller so that it can later be put through pause, stop,
        // restart, start and resume, which reloads its drafts.
        ActivityController<CommonTableActivity> ledger = buildActivity(CommonTableActivity.class, listIntent).setup();
        CommonTableActivity list = ledger.get();
        click(list, R.id.submit);
        Intent create = nextStarted(list, formType);
        Activity form = start(formType, create);
        // Submitting an untouched form through the base_submit menu entry must give the empty-form
        // toast passed in, for example "请填写姓名" for the key person.
        click(form, R.id.submit);
        menu(R.id.base_submit);
        waitForToast(emptyMessage);

        click(form, addRow);
        FormsTest.fill(form, form.findViewById(R.id.body));
        more.accept(form);
        // One add-row click must give exactly one row in the container, and saving must store
        // exactly one record in the draft table.
        assertEquals(1, ((LinearLayout) form.findViewById(rowContainer)).getChildCount());
        click(form, R.id.submit);
        menu(R.id.base_save);
        assertEquals(1, DatabaseHelper.getInstance(form).count((Object) table));
        // Result code 2 is handed back to the list before its lifecycle runs again. The draft list
        // (R.id.localhost) then shows the saved draft at position 0, and clicking it reopens the
        // form with its one row restored.
        shadowOf(list).receiveResult(create, 2, null);
        ledger.pause().stop().restart().start().resume();
        start(ThreeRecordActivity.class);
        ListView drafts = (ListView) list.findViewById(R.id.localhost);
        drafts.performItemClick(drafts.getChildAt(0), 0, 0);
        Activity draft = start(formType, shadowOf(list).getNextStartedActivity());
        assertEquals(1, ((LinearLayout) draft.findViewById(rowContainer)).getChildCount());
        click(draft, R.id.submit);
        menu(R.id.base_submit);
        // Submitting the draft must send one record that carries its single additional row and the
        // user name, and must delete the draft, so the table count falls back to 0.
        waitFor(() -> server.table("records").size() == 1);
        waitFor(draft::isFinishing);
        assertEquals(0, DatabaseHelper.getInstance(form).count((Object) table));
        JSONObject record = server.table("records").getJSONObject(0);
        assertEquals(1, record.getJSONArray("additional").size());
        assertEquals("张三", record.getString("userName"));

        // Setting leadResult "2" on the server's record and opening the form by keyNo loads it as
        // returned. Its row is reloaded, the button reads "提交", and submitting moves leadResult to
        // "0".
        record.put("leadResult", "2");
        Intent returned = new Intent().putExtra("keyNo", record.getString("keyNo")).putExtra("leadResult", "2");
        Activity again = start(formType, returned);
        waitFor(() -> ((LinearLayout) again.findViewById(rowContainer)).getChildCount() == 1);
        assertEquals("提交", ((TextView) again.findViewById(R.id.submit)).getText().toString());
        click(again, R.id.submit);
        waitFor(() -> "0".equals(record.getString("leadResult")));

        // Under the admin account, isManage with leadResult "0" turns the button into "审批", and
        // confirming the dialog moves leadResult to "1".
        logInAs("admin", "admin888");
        Activity review = start(formType, new Intent().putExtra("keyNo", record.getString("keyNo")).putExtra("leadResult", "0").putExtra("isManage", true));
        assertEquals("审批", ((TextView) review.findViewById(R.id.submit)).getText().toString());
        click(review, R.id.submit);
        dialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> "1".equals(record.getString("leadResult")));
    }

    @Test
    public void keyPerson() {
        // The key person list has type 1011 and takes and uploads a photo after filling. Real
        // house (1012) and real unit (1013) pass an empty extra step.
        recordPath(R.id.key_person, 1011, KeyPersonnelActvity.class, "T_Info_Important_Person", "请填写姓名", R.id.zdry_tjjtzycy, R.id.zdry_ll_info,
                this::takePhoto);
    }

    @Test
    public void aBlankFamilyRowKeepsTheRowsBelowIt() {
        logInAs("zhangsan", "123456");
        KeyPersonnelActvity form = start(KeyPersonnelActvity.class);
        LinearLayout rows = (LinearLayout) form.findViewById(R.id.zdry_ll_info);
        // Three family rows are added and only the first and third are filled. Saving must store
        // two attachment rows, so the blank middle row is left out without losing the row below
        // it.
        click(form, R.id.zdry_tjjtzycy);
        click(form, R.id.zdry_tjjtzycy);
        click(form, R.id.zdry_tjjtzycy);
        FormsTest.fill(form, rows.getChildAt(0));
        FormsTest.fill(form, rows.getChildAt(2));
        click(form, R.id.submit);
        menu(R.id.base_save);
        assertEquals(2, DatabaseHelper.getInstance(form).count((Object) "T_Info_Important_Person_Attach"));
    }

    @Test
    public void realHouseWithResidents() {
        recordPath(R.id.real_house, 1012, RealHousePersonActivity.class, "T_Info_RealHouse", "请填写实体名称", R.id.add, R.id.body_person, form -> { });
    }

    @Test
    public void realUnitWithStaff() {
        recordPath(R.id.real_unit, 1013, RealUnitActivity.class, "T_Info_RealUnit", "请填写实体名称", R.id.add, R.id.body_person, form -> { });
    }

    @Test
    public void realUnitRefusesALeaseTimeNeverPicked() {
        logInAs("zhangsan", "123456");
        RealUnitActivity form = start(RealUnitActivity.class);
        // With the lease time field's click listener removed, filling the form leaves no time
        // picked, and submitting must stop at "请选择出租时间".
        form.findViewById(R.id.lease_time).setOnClickListener(null);
        FormsTest.fill(form, form.findViewById(R.id.body));
        click(form, R.id.submit);
        menu(R.id.base_submit);
        waitForToast("请选择出租时间");
    }

    /** The key person's photo taken with the camera and uploaded. */
    void takePhoto(Activity form) {
        // The camera option must start an ACTION_IMAGE_CAPTURE activity for result. The test plays
        // the camera by writing a 40 by 40 JPEG to PhotoPicker.cameraFile before returning
        // RESULT_OK.
        click(form, R.id.zdry_xiangpianbianji);
        dialog().findViewById(R.id.tv_xiangji).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try {
            FileOutputStream out = new FileOutputStream(PhotoPicker.cameraFile);
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload is confirmed by a name ending in .jpg appearing in the server's files. The
        // success toast must end with that same stored name.
        waitFor(() -> server.files.keySet().stream().anyMatch(name -> name.endsWith(".jpg")));
        String stored = server.files.keySet().stream().filter(name -> name.endsWith(".jpg")).findFirst().get();
        waitForToast("提交成功" + stored);
    }

    @Test
    public void aReturnedUnitAndSiteIsResubmittedAndThenPendingHasNoSubmit() {
        // Opened without data, CompanyInfoActivity shows its submit button.
        assertEquals(android.view.View.VISIBLE, start(CompanyInfoActivity.class).findViewById(R.id.submit).getVisibility());
        // A returned unit record (itemId 1009, leadResult "2") is seeded for U1001 before login,
        // so the form loads its unit name from the server.
        JSONObject record = new JSONObject();
        record.put("keyNo", "K1009");
        record.put("itemId", 1009);
        record.put("userId", "U1001");
        record.put("leadResult", "2");
        record.put("unit_name", "城南商场");
        server.table("records").add(record);
        logInAs("zhangsan", "123456");
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("keyNo", "K1009");
        data.put("leadResult", "2");
        CompanyInfoActivity form = start(CompanyInfoActivity.class, new Intent().putExtra("data", data));
        assertEquals(android.view.View.VISIBLE, form.findViewById(R.id.submit).getVisibility());
        TextView name = (TextView) form.findViewById(R.id.f6);
        waitFor(() -> "城南商场".contentEquals(name.getText()));
        FormsTest.fill(form, form.findViewById(R.id.c9).getRootView());
        // After filling, the name is changed and the three phone fields get FormsTest.PHONE. The
        // server must then hold the new name with leadResult "0".
        name.setText("城南商场二期");
        for (int phone : new int[]{R.id.fc, R.id.fg, R.id.gu}) {
            type(form, phone, FormsTest.PHONE);
        }
        click(form, R.id.submit);
        waitFor(() -> "城南商场二期".equals(record.getString("unit_name")) && "0".equals(record.getString("leadResult")));
        data.put("leadResult", "0");
        // Reopened as pending ("0"), the form shows the saved name but hides its submit button
        // (GONE).
        CompanyInfoActivity shown = start(CompanyInfoActivity.class, new Intent().putExtra("data", data));
        waitFor(() -> "城南商场二期".contentEquals(((TextView) shown.findViewById(R.id.f6)).getText()));
        assertEquals(android.view.View.GONE, shown.findViewById(R.id.submit).getVisibility());
    }
}
