/*
 * Tests the patrol ledger from both sides. On one side the reporting user creates, drafts,
 * reopens, edits and resubmits patrol records; on the other an administrator pages through them
 * and approves or refuses them. storePatrol seeds records straight into the test server's records
 * table, and pickTime, pickPerson and fillPatrol fill a PatrolInfoActivity through its pickers.
 * Each test logs in first and then opens the ledger or approval list. A finished form's result is
 * handed back to the list with receiveResult, as on a real return, before the list's rows are
 * checked.
 */
package xfj.gxcf.com.xfj;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telretra.data.AppConfig;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import xfj.gxcf.com.xfj.activity.CommonManageTableActivity;
import xfj.gxcf.com.xfj.activity.CommonTableActivity;
import xfj.gxcf.com.xfj.activity.InformationAcquisitionActivity;
import xfj.gxcf.com.xfj.activity.LoginActivity;
import xfj.gxcf.com.xfj.activity.ManageCheckActivity;
import xfj.gxcf.com.xfj.activity.PatrolInfoActivity;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.view.MyListView;
import xfj.gxcf.com.xfj.view.MyLocationRadioButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

public class LedgerTest extends AppTest {


    /** A patrol record as stored by the stand-in, filed by zhangsan. */
    JSONObject storePatrol(String leadResult, String area) {
        // Returns the very object it adds to the table, so a test sees through it any change the
        // server makes to the stored record.
        JSONObject record = new JSONObject();
        // The key is derived from the area, so the distinct areas used here give distinct keys,
        // while two records with one area would share a key.
        record.put("keyNo", "K" + area.hashCode());
        // 1002 is the patrol ledger's item type, the same value patrolLedger checks the hub sends.
        record.put("itemId", 1002);
        record.put("userId", "U1001");
        record.put("userName", "张三");
        record.put("deptId", "D01");
        // The tests seed 0 for a pending record and 2 for a returned one, and expect 1 after an
        // administrator agrees.
        record.put("leadResult", leadResult);
        record.put("insTime", "2026-12-01 09:00:00");
        record.put("patrol_time", "2026-12-01 08:00,2026-12-01 10:00");
        record.put("lead_person", "U2001");
        record.put("patrol_person", "U1001");
        record.put("other", "社区志愿者");
        record.put("patrol_area", area);
        record.put("work_content", "巡查");
        record.put("work_log", "正常");
        server.table("records").add(record);
        return record;
    }

    /** Opens the patrol ledger from the hub, as its tile does. */
    static ActivityController<CommonTableActivity> patrolLedger() {
        InformationAcquisitionActivity hub = start(InformationAcquisitionActivity.class);
        click(hub, R.id.patrol_info);
        Intent open = nextStarted(hub, CommonTableActivity.class);
        assertEquals(1002, open.getIntExtra("type", 0));
        return buildActivity(CommonTableActivity.class, open).setup();
    }

    static void pickTime(PatrolInfoActivity form, int id) {
        click(form, id);
        // Two confirms: the first answers the picker the click opened, the second the dialog still
        // showing after it.
        dialog().findViewById(R.id.comfirm).performClick();
        dialog().findViewById(R.id.comfirm).performClick();
    }

    static void pickPerson(PatrolInfoActivity form, int id, int index) {
        click(form, id);
        // index picks a person by position in the chooser's checkbox list; fillPatrol takes the
        // first as leader and the second as patrol person.
        ViewGroup persons = (ViewGroup) dialog().findViewById(R.id.body);
        ((CheckBox) persons.getChildAt(index)).setChecked(true);
        dialog().findViewById(R.id.submit).performClick();
    }

    /**
     * Fills every required field, so a test can blank one afterwards to provoke that field's
     * refusal.
     */
    static void fillPatrol(PatrolInfoActivity form, String area) {
        pickTime(form, R.id.starttime);
        pickTime(form, R.id.endtime);
        pickPerson(form, R.id.leader, 0);
        pickPerson(form, R.id.patrolperson, 1);
        type(form, R.id.other, "社区志愿者");
        type(form, R.id.place, area);
        type(form, R.id.task, "巡查");
        type(form, R.id.info, "正常");
    }


    @Test
    public void aFormRefusesAnEmptyFieldThenIsSubmittedAndListed() {
        logInAs("zhangsan", "123456");
        ActivityController<CommonTableActivity> ledger = patrolLedger();
        CommonTableActivity table = ledger.get();
        click(table, R.id.submit);
        Intent create = nextStarted(table, PatrolInfoActivity.class);
        PatrolInfoActivity form = start(PatrolInfoActivity.class, create);
        // An empty form sent through the menu's submit entry must be refused with a toast naming
        // the first missing field, the patrol period.
        click(form, R.id.submit);
        menu(R.id.base_submit);
        waitForToast("请填写巡逻时段");
        fillPatrol(form, "城南路");
        // Only the duty log is blanked, so the refusal must now name that field.
        type(form, R.id.info, "");
        click(form, R.id.submit);
        menu(R.id.base_submit);
        waitForToast("请填写执勤记录");
        type(form, R.id.info, "正常");
        click(form, R.id.submit);
        menu(R.id.base_submit);
        waitFor(form::isFinishing);
        // Result code 1 marks a submitted record; a saved draft returns 2, as the draft test
        // checks.
        assertEquals(1, shadowOf(form).getResultCode());
        JSONObject stored = server.table("records").getJSONObject(0);
        assertEquals("城南路", stored.getString("patrol_area"));
        // U1001 is the leader picked at index 0 in the person chooser.
        assertEquals("U1001", stored.getString("lead_person"));
        // The form's result is handed to the table, as on return to it, so the table reloads its
        // list.
        shadowOf(table).receiveResult(create, 1, null);
        MyListView list = (MyListView) table.findViewById(R.id.internet);
        waitFor(() -> rows(list) == 1);
        // Position 0 of the adapter is the pull header, so the first record sits at position 1.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("待审批", ((TextView) row.findViewById(R.id.statu)).getText().toString());
    }

    @Test
    public void aDraftIsKeptCountedReopenedSubmittedAndGone() {
        logInAs("zhangsan", "123456");
        ActivityController<CommonTableActivity> ledger = patrolLedger();
        CommonTableActivity table = ledger.get();
        click(table, R.id.submit);
        Intent create = nextStarted(table, PatrolInfoActivity.class);
        PatrolInfoActivity form = start(PatrolInfoActivity.class, create);
        fillPatrol(form, "南湖路");
        click(form, R.id.submit);
        menu(R.id.base_save);
        waitForToast("保存成功");
        assertEquals(2, shadowOf(form).getResultCode());
        shadowOf(table).receiveResult(create, 2, null);
        // A full stop and restart makes the table reload its local drafts and their count.
        ledger.pause().stop().restart().start().resume();
        ListView drafts = (ListView) table.findViewById(R.id.localhost);
        assertEquals(1, drafts.getAdapter().getCount());
        // The draft count shows on the draft tab's button and on the hub's patrol tile alike.
        assertEquals(1, ((MyLocationRadioButton) table.findViewById(R.id.r2)).getCount());
        InformationAcquisitionActivity hub = start(InformationAcquisitionActivity.class);
        assertEquals("1", ((TextView) hub.findViewById(R.id.patrol_info_count)).getText().toString());

        click(table, R.id.r2);
        // Clicking a draft reopens the form with isLocal set, filled from the local database.
        drafts.performItemClick(drafts.getChildAt(0), 0, 0);
        Intent reopen = shadowOf(table).getNextStartedActivity();
        assertTrue(reopen.getBooleanExtra("isLocal", false));
        PatrolInfoActivity draft = start(PatrolInfoActivity.class, reopen);
        assertEquals("南湖路", ((TextView) draft.findViewById(R.id.place)).getText().toString());
        click(draft, R.id.submit);
        menu(R.id.base_submit);
        waitFor(draft::isFinishing);
        assertEquals("南湖路", server.table("records").getJSONObject(0).getString("patrol_area"));
        // Sending a draft deletes it from the local database.
        assertEquals(0, DatabaseHelper.getInstance(table).count(xfj.gxcf.com.xfj.data.bean.T_Info_Patrol.class));
        shadowOf(table).receiveResult(reopen, 1, null);
        waitFor(() -> drafts.getAdapter().getCount() == 0);
    }

    @Test
    public void theLedgerListRefreshesLoadsMoreAndOpensARecord() {
        // Seventeen records: a full first page of 15 and two more.
        for (int i = 0; i < 17; i++) {
            storePatrol("0", "地段" + i);
        }
        logInAs("zhangsan", "123456");
        CommonTableActivity table = patrolLedger().get();
        MyListView list = (MyListView) table.findViewById(R.id.internet);
        waitFor(() -> rows(list) == 15);
        // the hidden pull header takes no room above the first row
        assertEquals(0, list.getChildAt(0).getHeight());
        // With 15 rows plus header and footer the adapter counts 17, so a first visible row of 10
        // plus 7 visible reaches the total, as at the list's bottom, and the next page loads.
        list.onScroll(list, 10, 7, list.getAdapter().getCount());
        waitFor(() -> rows(list) == 17);
        // Removing one record and pulling reloads only the first page, 15 rows, dropping the
        // loaded second page.
        server.table("records").remove(0);
        pull(list);
        waitFor(() -> rows(list) == 15);
        // Position 1 is the first record; it must open 地段16, the last one seeded, so the list runs
        // newest first.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(table).getNextStartedActivity();
        PatrolInfoActivity form = start(PatrolInfoActivity.class, open);
        waitFor(() -> "地段16".contentEquals(((TextView) form.findViewById(R.id.place)).getText()));

        // a refresh that finds nothing shows the list empty
        server.table("records").clear();
        pull(list);
        waitFor(() -> rows(list) == 0);
        // With no rows the list still counts its header and footer.
        assertEquals(2, list.getCount());
    }

    @Test
    public void theApprovalListStopsLoadingAtAShortPage() {
        // Twenty records make a second page of 5, shorter than the 15 a page holds.
        for (int i = 0; i < 20; i++) {
            storePatrol("0", "地段" + i);
        }
        logInAs("admin", "admin888");
        CommonManageTableActivity list = start(CommonManageTableActivity.class, new Intent().putExtra("type", 1002));
        MyListView rows = (MyListView) list.findViewById(R.id.list);
        waitFor(() -> rows(rows) == 15);
        rows.onScroll(rows, 10, 7, rows.getAdapter().getCount());
        waitFor(() -> rows(rows) == 20);
        // The last adapter item is the footer, which must show the no-more text once a short page
        // has arrived.
        TextView footer = (TextView) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        assertEquals("没有更多了", footer.getText().toString());
    }

    @Test
    public void withoutTheServerAFormSaysSoAndStays() {
        logInAs("zhangsan", "123456");
        PatrolInfoActivity form = start(PatrolInfoActivity.class);
        fillPatrol(form, "城南路");
        // The server is stopped only after filling, so only the submit request fails.
        server.stop();
        click(form, R.id.submit);
        menu(R.id.base_submit);
        waitForToast("提交失败:网络错误：无法连接服务器");
        // The form must not finish after the failed submit.
        assertTrue(!form.isFinishing());
    }

    @Test
    public void aReturnedRecordIsEditedAndResubmitted() {
        JSONObject record = storePatrol("2", "城南路");
        logInAs("zhangsan", "123456");
        // A record with leadResult 2 is reopened by its key for editing.
        Intent open = new Intent().putExtra("keyNo", record.getString("keyNo")).putExtra("leadResult", "2");
        // a staff id that begins another one names only its own person
        AppConfig.deptPersons += ",U10011=赵六";
        PatrolInfoActivity form = start(PatrolInfoActivity.class, open);
        TextView task = (TextView) form.findViewById(R.id.task);
        waitFor(() -> "巡查".contentEquals(task.getText()));
        assertEquals("张三", ((TextView) form.findViewById(R.id.patrolperson)).getText().toString());
        // In edit mode the button reads submit and sends at once, with no menu step.
        assertEquals("提交", ((TextView) form.findViewById(R.id.submit)).getText().toString());
        type(form, R.id.task, "夜间巡查");
        click(form, R.id.submit);
        waitFor(form::isFinishing);
        assertEquals("夜间巡查", record.getString("work_content"));
        // Resubmitting the edit puts the record back to pending, 0.
        assertEquals("0", record.getString("leadResult"));
    }

    @Test
    public void aReturnedRecordThatCannotBeSentIsKeptAsADraft() throws Exception {
        JSONObject record = storePatrol("2", "城南路");
        logInAs("zhangsan", "123456");
        PatrolInfoActivity form = start(PatrolInfoActivity.class, new Intent().putExtra("keyNo", record.getString("keyNo")).putExtra("leadResult", "2"));
        TextView task = (TextView) form.findViewById(R.id.task);
        waitFor(() -> "巡查".contentEquals(task.getText()));
        type(form, R.id.task, "夜间巡查");
        // what a submit that timed out offers, answered yes
        java.lang.reflect.Method offer = PatrolInfoActivity.class.getDeclaredMethod("confirmExit", String.class, boolean.class);
        offer.setAccessible(true);
        offer.invoke(form, "当前网络异常，是否保存数据？", false);
        // The dialog's submit button accepts the offer to save.
        dialog().findViewById(R.id.submit).performClick();
        waitForToast("保存成功");
        // The local draft holds the edited text, not the version stored on the server.
        assertEquals(1, DatabaseHelper.getInstance(form).count(xfj.gxcf.com.xfj.data.bean.T_Info_Patrol.class));
        assertEquals("夜间巡查", DatabaseHelper.getInstance(form).findListByQuery("select * from T_Info_Patrol", java.util.Map.class).get(0).get("work_content"));
    }

    /** Opens the record at a row of the administrator's list in approval mode and answers it. */
    static void review(CommonManageTableActivity list, MyListView rows, JSONObject record, int position, int button, String opinion) {
        rows.performItemClick(null, position, position);
        Intent review;
        // After the night cutoff the list refuses with a toast instead of opening the form, so the
        // test builds the approval intent itself with isManage set.
        if (AppUtils.isBeforeNightCutoff()) {
            review = nextStarted(list, PatrolInfoActivity.class);
        } else {
            waitForToast("非审核时间段，不能进行审核操作");
            review = new Intent().putExtra("keyNo", record.getString("keyNo")).putExtra("leadResult", "0").putExtra("isManage", true);
        }
        PatrolInfoActivity form = start(PatrolInfoActivity.class, review);
        // Approval mode labels the button approve, and clicking it opens the opinion dialog.
        assertEquals("审批", ((TextView) form.findViewById(R.id.submit)).getText().toString());
        click(form, R.id.submit);
        ((TextView) dialog().findViewById(R.id.content)).setText(opinion);
        // button is R.id.cancel to refuse or R.id.confirm to agree; either way the form must
        // finish with RESULT_OK.
        dialog().findViewById(button).performClick();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(list).receiveResult(review, Activity.RESULT_OK, null);
    }

    @Test
    public void anAdministratorAgreesAndRefusesAndBothListsShowIt() {
        JSONObject agreed = storePatrol("0", "城南路");
        JSONObject refused = storePatrol("0", "南湖路");
        logInAs("admin", "admin888");
        ManageCheckActivity hub = start(ManageCheckActivity.class);
        click(hub, R.id.patrol_info);
        CommonManageTableActivity list = start(CommonManageTableActivity.class, nextStarted(hub, CommonManageTableActivity.class));
        MyListView rows = (MyListView) list.findViewById(R.id.list);
        waitFor(() -> rows(rows) == 2);
        // Pending rows show the pending status.
        assertEquals("待批", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.statu)).getText().toString());
        // The list runs newest first, so the record stored second sits at row 1 and the first at
        // row 2.
        review(list, rows, refused, 1, R.id.cancel, "信息不全");
        waitFor(() -> "2".equals(refused.getString("leadResult")));
        assertEquals("信息不全", refused.getString("leadContent"));
        review(list, rows, agreed, 2, R.id.confirm, "同意");
        waitFor(() -> "1".equals(agreed.getString("leadResult")));
        // An agreed record leaves the approval list, while a refused one stays with the refused
        // status.
        waitFor(() -> rows(rows) == 1);
        assertEquals("未通过", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.statu)).getText().toString());

        // In the reporter's own ledger both records show, the refused one first as the newer, the
        // agreed one second.
        logInAs("zhangsan", "123456");
        CommonTableActivity table = patrolLedger().get();
        MyListView mine = (MyListView) table.findViewById(R.id.internet);
        waitFor(() -> rows(mine) == 2);
        assertEquals("未通过", ((TextView) mine.getAdapter().getView(1, null, mine).findViewById(R.id.statu)).getText().toString());
        assertEquals("已通过", ((TextView) mine.getAdapter().getView(2, null, mine).findViewById(R.id.statu)).getText().toString());
    }
}
