/*
 * Drives each ledger form from start to finish. It logs in, opens the table screen for an item
 * type and starts the form that the table's submit button launches. It then fills every field,
 * submits, and checks that the test server received one record carrying that type and the user's
 * name. fill walks the view tree depth first, typing into edit fields and answering each picker
 * through answerDialog, which tells pickers apart by the views their dialogs hold. Two further
 * tests check the date picker's day column and the loading dialog on their own.
 */
package xfj.gxcf.com.xfj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telretra.data.AppConfig;

import org.junit.Test;

import xfj.gxcf.com.xfj.activity.CommonTableActivity;
import xfj.gxcf.com.xfj.activity.LoginActivity;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every ledger form of the hub, filled in and submitted through its table screen. */
public class FormsTest extends AppTest {

    /**
     * Sample values that fill types into edit fields whose resource names look like phone or
     * identity card fields; every other edit field gets the fixed placeholder text.
     */
    static final String PHONE = "13800000003";
    static final String ID_CARD = "110101199003070011";

    /** Answers whatever picker a field opened: the first choice, today's date, the first person. */
    public static void answerDialog(Dialog dialog) {
        // A comfirm button means the picker is confirmed as it stands, keeping its preset value;
        // confirming may open a follow-up dialog, which is confirmed too, but only one level deep.
        View done = dialog.findViewById(R.id.comfirm);
        if (done != null) {
            done.performClick();
            Dialog next = dialog();
            // The identity check skips the case where dialog() still returns the first dialog, and
            // isShowing skips a follow-up that has already closed.
            if (next != dialog && next.isShowing() && next.findViewById(R.id.comfirm) != null) {
                next.findViewById(R.id.comfirm).performClick();
            }
            return;
        }
        // Without a comfirm button, a body of checkboxes marks a person chooser: the first person
        // is ticked and the choice submitted.
        ViewGroup persons = (ViewGroup) dialog.findViewById(R.id.body);
        if (persons != null) {
            ((CheckBox) persons.getChildAt(0)).setChecked(true);
            dialog.findViewById(R.id.submit).performClick();
            return;
        }
        // Failing both, the dialog is expected to hold a list; clicking its first child at
        // position 0 picks the first choice.
        ListView choices = findList(dialog.getWindow().getDecorView());
        choices.performItemClick(choices.getChildAt(0), 0, 0);
    }

    /**
     * Depth-first, pre-order search that returns the first ListView met, the root included, or
     * null when the tree holds none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Buttons that add or remove rows or photos: not fields. */
    static final java.util.Set<String> BUTTONS = new java.util.HashSet<String>(java.util.Arrays.asList(
            "add", "remove", "zdry_tjjtzycy", "zdry_scjtzycy", "zdry_xiangpianbianji", "zdry_xiangpian"));

    /** Types into every text field and answers every picker of the form. */
    static void fill(Activity form, View view) {
        // Views are matched by resource entry name, so no row or photo button is clicked while the
        // tree is walked; views without an id skip the lookup, which would throw for NO_ID.
        if (view.getId() != View.NO_ID && BUTTONS.contains(form.getResources().getResourceEntryName(view.getId()))) {
            return;
        }
        // EditText is tested before TextView because it is a subclass and would otherwise be
        // clicked as a picker.
        if (view instanceof EditText) {
            // This lookup needs every edit field to have an id. Phone keywords win over card
            // keywords: an id such as contact_phone_no gets PHONE.
            String name = form.getResources().getResourceEntryName(view.getId()).toLowerCase();
            boolean phone = name.contains("phone") || name.contains("mobile") || name.contains("dianhua") || name.contains("shouji");
            boolean card = name.contains("card") || name.contains("_no") || name.contains("shenfenzheng");
            ((EditText) view).setText(phone ? PHONE : card ? ID_CARD : "测试");
        } else if (view instanceof TextView && view.hasOnClickListeners() && view.getId() != View.NO_ID) {
            // The dialog is read before and after the click, so only a dialog this view opened is
            // answered; a clickable view that opens nothing, or whose dialog closes at once, is
            // left alone.
            Dialog before = dialog();
            view.performClick();
            Dialog opened = dialog();
            if (opened != null && opened != before && opened.isShowing()) {
                answerDialog(opened);
            }
        } else if (view instanceof ViewGroup) {
            // The child count is reread on each pass, so children added while earlier fields were
            // answered are still visited.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fill(form, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * type is the table's item type, and formType is the activity that the table's submit button
     * starts.
     */
    void submitsThroughItsTable(int type, Class<? extends Activity> formType) {
        // The login flag is cleared so the login screen really logs in again.
        AppConfig.loggedIn = false;
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        // Blocks until the login has loaded the department person list, before any form is opened.
        waitFor(() -> AppConfig.deptPersons != null);
        CommonTableActivity table = start(CommonTableActivity.class, new Intent().putExtra("type", type));
        click(table, R.id.submit);
        Activity form = start(formType, nextStarted(table, formType));
        fill(form, form.findViewById(R.id.body));
        click(form, R.id.submit);
        // Some forms answer submit with a popup menu; its submit entry is chosen only when one is
        // showing.
        if (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null) {
            menu(R.id.base_submit);
        }
        // Exactly one record must reach the server, and its itemId must equal the type the table
        // was opened with.
        waitFor(() -> server.table("records").size() == 1);
        assertEquals(type, server.table("records").getJSONObject(0).getIntValue("itemId"));
        assertEquals("张三", server.table("records").getJSONObject(0).getString("userName"));
        waitFor(form::isFinishing);
    }

    @Test
    public void safetyCheck() {
        submitsThroughItsTable(1005, xfj.gxcf.com.xfj.activity.SafetyCheckListActivity.class);
    }

    @Test
    public void helpPerson() {
        submitsThroughItsTable(1007, xfj.gxcf.com.xfj.activity.HelpPersonCheckActivity.class);
    }

    @Test
    public void publicSafe() {
        submitsThroughItsTable(1008, xfj.gxcf.com.xfj.activity.PublicSafeActivity.class);
    }

    @Test
    public void disputeResolution() {
        submitsThroughItsTable(1010, xfj.gxcf.com.xfj.activity.DisputeResolutionRegisterActivity.class);
    }

    @Test
    public void visitPerson() {
        submitsThroughItsTable(1014, xfj.gxcf.com.xfj.activity.VisitPersonActivity.class);
    }

    @Test
    public void safeManage() {
        submitsThroughItsTable(1015, xfj.gxcf.com.xfj.activity.SafeManageActivity.class);
    }

    /**
     * NumberPicker.setValue does not notify its OnValueChangeListener, so the listener is fetched
     * from the shadow and called with the old and new values, as a user's scroll would.
     */
    static void turn(Dialog dialog, int id, int value) {
        android.widget.NumberPicker picker = dialog.findViewById(id);
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void aDatePickerGivesTheDayItsColumnShows() {
        Activity host = start(LoginActivity.class);
        // A one-element array, so the callback lambda can write the picked date.
        String[] picked = new String[1];
        // another year, then another month: each moves the day column to 02
        DateUtils.showDatePicker(host, false, date -> picked[0] = date);
        turn(dialog(), R.id.year, 125);
        dialog().findViewById(R.id.comfirm).performClick();
        // Only the year column moved, so the month stays the current one.
        assertEquals("2025-" + DateUtils.formatNow("MM") + "-02", picked[0]);
        DateUtils.showDatePicker(host, false, date -> picked[0] = date);
        turn(dialog(), R.id.month, 1);
        dialog().findViewById(R.id.comfirm).performClick();
        assertEquals(DateUtils.formatNow("yyyy") + "-02-02", picked[0]);
        // in February another year moves it to 02 as well
        TextView field = new TextView(host);
        DateUtils.showDatePickerForView(host, field);
        turn(dialog(), R.id.month, 1);
        turn(dialog(), R.id.day, 27);
        turn(dialog(), R.id.year, 124);
        dialog().findViewById(R.id.comfirm).performClick();
        assertEquals("2024-02-02", field.getText().toString());
    }

    @Test
    public void aSecondLoadingDialogReplacesTheFirst() {
        Activity host = start(LoginActivity.class);
        DialogHelper.showLoading(host);
        Dialog first = dialog();
        // One hideLoading after two shows leaves neither dialog showing, so the second show must
        // replace the first rather than stack on it.
        DialogHelper.showLoading(host);
        DialogHelper.hideLoading();
        assertFalse(first.isShowing());
        assertFalse(dialog().isShowing());
    }
}
