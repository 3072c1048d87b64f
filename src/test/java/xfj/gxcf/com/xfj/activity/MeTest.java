/*
 * Drives the personal-area screens end to end under Robolectric against the server inherited from
 * AppTest: the profile tab, the avatar change, detail editing, leave requests, feedback, settings
 * and password reset. Each test logs in, starts an activity and acts through clicks, typing and
 * faked activity results. It then checks both what the screen shows and the rows the server
 * stored. Clicks often post work to the main looper, so steps idle it or wait before checking
 * results. answerInput and findEditText let a test fill the text dialog that the settings screen
 * opens.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telretra.data.AppConfig;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import xfj.gxcf.com.xfj.AppTest;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.fragment.PersonFragment;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.PhotoPicker;
import xfj.gxcf.com.xfj.view.MyListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTest {



    /** Types into the fields of the input dialog last shown and presses its OK button. */
    public static void answerInput(String... values) {
        // Casts whatever dialog() returns to AlertDialog, so a test may call this only after a
        // click has opened one.
        AlertDialog dialog = (AlertDialog) dialog();
        // The fields are taken as the siblings of the first EditText in the window, and values
        // fill the parent's children in index order; a child at a used index that is not an
        // EditText throws ClassCastException.
        ViewGroup fields = (ViewGroup) findEditText(dialog.getWindow().getDecorView()).getParent();
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(values[i]);
        }
        // The button in the negative slot is the one clicked, and idling the main looper afterward
        // lets the click's posted work run before the caller looks for a toast.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null when the
     * tree holds none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theMeTabShowsTheUserAndOpensEachEntry() throws Exception {
        logInAs("zhangsan", "123456");
        MainActivity main = start(MainActivity.class);
        // Page 2 of the pager holds the person fragment, and idling lets the page switch and its
        // view fill in before the labels are read.
        main.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        PersonFragment me = (PersonFragment) main.personFragment;
        // The name and department shown come from the logged-in user's server record.
        assertEquals("张三", ((TextView) me.contentView.findViewById(R.id.name)).getText().toString());
        assertEquals("城南派出所", ((TextView) me.contentView.findViewById(R.id.depatname)).getText().toString());
        // Each pair maps a clickable entry to the activity it must open.
        Object[][] entries = {{R.id.ll_MyTask, MyTaskActivity.class}, {R.id.ll_Personal_information, PersonalInformationActivity.class},
                {R.id.Leave, LeaveVacationActivity.class}, {R.id.ll_Feedback, MyFeedbackActivity.class},
                {R.id.ll_Attendance_record, WorkRecordActivity.class}, {R.id.ll_Set, MySetActivity.class}};
        // Entries are clicked in table order, and each click must start exactly its paired
        // activity before the next one is tried.
        for (Object[] entry : entries) {
            Thread.sleep(310);
            me.contentView.findViewById((Integer) entry[0]).performClick();
            nextStarted(main, (Class<?>) entry[1]);
        }
    }

    @Test
    public void aPhotoIsTakenCroppedUploadedAndShown() throws Exception {
        logInAs("zhangsan", "123456");
        PersonalInformationActivity profile = start(PersonalInformationActivity.class);
        // Role and phone are filled from the server profile as soon as the activity starts.
        assertEquals("辅警", ((TextView) profile.findViewById(R.id.userrole)).getText().toString());
        assertEquals("13800000001", ((TextView) profile.findViewById(R.id.phone)).getText().toString());
        click(profile, R.id.replaceHeadImg);
        // Choosing the camera option starts the camera for a result, and the test plays the camera
        // by writing a 60x60 JPEG to PhotoPicker.cameraFile before returning RESULT_OK with no
        // data.
        dialog().findViewById(R.id.tv_xiangji).performClick();
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(PhotoPicker.cameraFile));
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera result must chain into a crop request on the same file, which is checked by
        // both action and data path.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(PhotoPicker.cameraFile.getPath(), crop.getData().getPath());
        // The crop output is faked as cut.jpg in PhotoPicker.IMAGE_DIR, and its bytes are later
        // compared with the file the server stored, so the upload must send that file unchanged.
        File cut = new File(PhotoPicker.IMAGE_DIR + "cut.jpg");
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(cut));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitForToast("修改头像成功");
        // The server record's headImage names the stored file, and the same key must end up in
        // AppConfig.headImage.
        String stored = server.user("userId", "U1001").getString("headImage");
        assertEquals(stored, AppConfig.headImage);
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(cut.toPath()), server.files.get(stored)));
    }

    @Test
    public void detailsAreShownEditedCheckedSavedAndShownAgain() {
        logInAs("zhangsan", "123456");
        DetailInfoActivity details = start(DetailInfoActivity.class);
        // The form opens with the stored ID number, and marriage shows the placeholder prompt
        // because it was never set.
        assertEquals("110101199001010015", ((TextView) details.findViewById(R.id.info_idcard)).getText().toString());
        assertEquals("请选择", ((TextView) details.findViewById(R.id.info_marriage)).getText().toString());
        // Changing only the last character, from 0015 to 0016, is rejected, so the check covers
        // the final check digit and not only length and format.
        type(details, R.id.info_idcard, "110101199001010016");
        click(details, R.id.submit);
        waitForToast("请填写正确的身份证号码");
        type(details, R.id.info_idcard, "110101199001010015");
        // A seven-digit phone number is refused, while the full eleven-digit one typed next
        // passes.
        type(details, R.id.info_phone, "1380000");
        click(details, R.id.submit);
        waitForToast("请填写正确的手机号码");
        type(details, R.id.info_phone, "13900000009");
        type(details, R.id.info_address, "南湖路6号");
        click(details, R.id.submit);
        // The record is fetched once and polled until the address changes, because the save runs
        // asynchronously.
        JSONObject user = server.user("userId", "U1001");
        waitFor(() -> "南湖路6号".equals(user.getString("address")));
        assertEquals("13900000009", user.getString("mobile"));
        assertFalse("an unset choice is not sent", user.containsKey("marriage"));
        // A fresh activity loads its values from the server again, which shows the save persisted.
        DetailInfoActivity again = start(DetailInfoActivity.class);
        assertEquals("南湖路6号", ((TextView) again.findViewById(R.id.info_address)).getText().toString());
        // a save that fails closes its loading dialog
        server.stop();
        // dialog() now returns the loading dialog, which the failure path must dismiss along with
        // showing its toast.
        click(again, R.id.submit);
        waitForToast("修改个人信息失败");
        assertFalse(dialog().isShowing());
    }

    @Test
    public void leaveIsListedAndANewRequestIsFiled() {
        logInAs("zhangsan", "123456");
        LeaveVacationActivity leaves = start(LeaveVacationActivity.class);
        MyListView list = (MyListView) leaves.findViewById(R.id.list);
        click(leaves, R.id.submit);
        // Submit opens the filing form for a result, and the test starts that form itself from the
        // captured intent.
        Intent file = nextStarted(leaves, LeaveVacationIntoActivity.class);
        LeaveVacationIntoActivity form = start(LeaveVacationIntoActivity.class, file);
        // Each date field opens a picker that needs two confirmations, and each dialog() call
        // returns the dialog showing at that moment.
        for (int field : new int[]{R.id.start, R.id.end}) {
            click(form, field);
            dialog().findViewById(R.id.comfirm).performClick();
            dialog().findViewById(R.id.comfirm).performClick();
        }
        // Submitting without a reason is refused before anything is sent.
        click(form, R.id.submit);
        waitForToast("请填写请假理由");
        type(form, R.id.content, "家中有事");
        click(form, R.id.submit);
        waitFor(form::isFinishing);
        // A new request is stored with leave_state 0, which the list shows as pending.
        assertEquals("0", server.table("leaves").getJSONObject(0).getString("leave_state"));
        // Returning result code 1 to the list makes it reload, and the new request is then read at
        // adapter position 1, the position the other list checks also use for a first entry.
        shadowOf(leaves).receiveResult(file, 1, null);
        waitFor(() -> rows(list) == 1);
        assertEquals("待批", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.statu)).getText().toString());
    }

    @Test
    public void feedbackIsCheckedThenSent() {
        logInAs("zhangsan", "123456");
        MyFeedbackActivity feedback = start(MyFeedbackActivity.class);
        // An empty message is refused with a prompt.
        click(feedback, R.id.submit);
        waitForToast("请填写好您的宝贵意见");
        type(feedback, R.id.et_Content1, "希望增加离线地图");
        type(feedback, R.id.Contact_number, "13800000001");
        click(feedback, R.id.submit);
        // A successful send finishes the screen, and the message lands in the first row of the
        // feedback table.
        waitFor(feedback::isFinishing);
        assertEquals("希望增加离线地图", server.table("feedback").getJSONObject(0).getString("message"));
    }

    @Test
    public void settingsChangeThePasswordClearTheCacheCheckTheVersionAndLogOut() throws Exception {
        logInAs("zhangsan", "123456");
        MySetActivity settings = start(MySetActivity.class);
        // The modify entry opens a two-field dialog for the new password and its repeat, and
        // unequal values are refused with a mismatch toast.
        click(settings, R.id.modify);
        answerInput("abcdef", "abcdeg");
        waitForToast("两次输入密码不一致");
        click(settings, R.id.modify);
        answerInput("abcdef", "abcdef");
        waitForToast("修改成功");
        // A match updates AppConfig.password, and logging in again with the new value shows the
        // server accepted it.
        assertEquals("abcdef", AppConfig.password);
        logInAs("zhangsan", "abcdef");

        // A 4096-byte file in the image folder gives the cache a nonzero size, shown in KB once
        // the screen starts again.
        new File(PhotoPicker.IMAGE_DIR).mkdirs();
        java.nio.file.Files.write(new File(PhotoPicker.IMAGE_DIR, "cached.jpg").toPath(), new byte[4096]);
        settings = start(MySetActivity.class);
        assertTrue(((TextView) settings.findViewById(R.id.tv_huancun)).getText().toString().endsWith("KB"));
        // Clearing the cache deletes the files in that folder, which is checked on the one file
        // written.
        click(settings, R.id.ll_qingkonghuancun);
        assertFalse(new File(PhotoPicker.IMAGE_DIR, "cached.jpg").exists());

        // The version check must show a dialog that contains the new-version view.
        click(settings, R.id.version);
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.new_version) != null);

        // A position row is written to guiji so that logging out can be seen to empty that table.
        DatabaseHelper.getInstance(settings).insertRow("guiji", new xfj.gxcf.com.xfj.data.bean.T_User_Position());
        // Confirming the exit dialog must start login, clear guiji and finish the settings screen.
        click(settings, R.id.exit);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        nextStarted(settings, LoginActivity.class);
        assertEquals(0, DatabaseHelper.getInstance(settings).findListByQuery("select * from guiji", Map.class).size());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToThePhone() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        type(forget, R.id.account, "zhangsan");
        click(forget, R.id.getcode);
        // Asking for a code makes the server record one row in codes, and the real value is read
        // back from there.
        waitFor(() -> server.table("codes").size() == 1);
        String code = server.table("codes").getJSONObject(0).getString("code");
        // a second tap while the countdown runs asks for no second code
        click(forget, R.id.getcode);
        shadowOf(Looper.getMainLooper()).idle();
        type(forget, R.id.password, "newpass1");
        type(forget, R.id.comfirm, "newpass1");
        // The wrong code is chosen to differ from the real one, 111111 when the real code is
        // 000000 and 000000 otherwise, so the first submit must fail.
        type(forget, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.submit);
        waitForToast("修改失败：验证码错误");
        type(forget, R.id.code, code);
        click(forget, R.id.submit);
        waitFor(forget::isFinishing);
        // Logging in with the new password confirms the reset reached the server.
        logInAs("zhangsan", "newpass1");
    }
}
