/*
 * Runs a registration form for one visited person in one of three modes, chosen by intent extras:
 * a new blank record, a draft stored in the local database ("isLocal"), or a server record loaded
 * by keyNo, which may be opened for approval ("isManage"). initData picks the mode and fills the
 * form either from the database or through loadPerson. The submit button's role depends on that
 * mode: it opens an approval dialog, opens a save/submit menu, or calls submitForm directly.
 * submitForm copies the views into a fresh bean, validates it, then inserts or updates it on the
 * server, while saveRecord stores the bean locally instead. The shared saved flag decides whether
 * leaving the screen first asks to save a draft.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.data.bean.T_Info_VisitPerson;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.ApprovalHelper;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.LoginManager;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

/**
 * 走访群众登记表
 */

public class VisitPersonActivity extends BaseActivity {
    /**
     * keyNoValue identifies the record both on the server and in the local table; leadResult
     * chooses between insert and update in submitForm and, for server records, whether the form is
     * editable.
     */
    String keyNoValue, leadResult;
    /**
     * localMode comes from "isLocal" and manage from "isManage"; manage is only read for server
     * records that have a keyNo.
     */
    boolean localMode, manage;

    /**
     * Each entry pairs a display label with a code after '='. The same array is passed to
     * showChoiceDialog and setSelectedText, so picking and showing the sex use one mapping.
     */
    String[] sexOptions = new String[]{"男=1", "女=2"};
    /**
     * Holds the loaded or last read bean; readForm replaces it with a new object on every call.
     */
    T_Info_VisitPerson visitPerson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_person;
    }

    @Override
    public String getTitleText() {
        return "走访群众登记表";
    }

    @Override
    public String getSubmitText() {
        // Approval mode shows the approve label; a server record with a keyNo gets a direct submit
        // label; new and local records get the choose label, which opens the save/submit menu in
        // onClick.
        if (manage) return "审批";
        return !localMode && !ViewUtils.isEmpty(keyNoValue) ? "提交" : "选择";
    }

    @Override
    public boolean isSubmitVisible() {
        // editable defaults to true, so new and local records always show the button; server
        // records show it only when leadResult is "2" or in approval mode.
        return editable || manage;
    }

    boolean editable = true;

    /**
     * Locks the form body when it is read-only or being approved, then posts keyNo with item type
     * 1014 to "messageBean" and fills the form from the parsed bean; the loading dialog is hidden
     * in both callbacks.
     */
    private void loadPerson(String keyNo) {

        if (!editable || manage)
            AppUtils.disableViews((LinearLayout) findViewById(R.id.body));

        HashMap<String, Object> params = new HashMap<>();
        params.put("keyNo", keyNo);
        params.put("itemId", 1014);

        DialogHelper.showLoading(this);
        HttpUtil.postData(params, "messageBean", new DownloadHandler() {

            @Override
            public void onSuccess(String data) {
                DialogHelper.hideLoading();
                visitPerson = JSONObject.parseObject(data, T_Info_VisitPerson.class);
                // A response that parses to null leaves the form blank rather than calling
                // fillForm.
                if (visitPerson != null) fillForm(visitPerson);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(VisitPersonActivity.this, "数据加载失败：" + msg);
                DialogHelper.hideLoading();
            }

        });
    }


    @Override
    public void initData(Bundle bundle) {

        // All three extras are read before any mode is chosen; a missing "keyNo" or "leadResult"
        // stays null.
        localMode = getIntent().getBooleanExtra("isLocal", false);
        keyNoValue = getIntent().getStringExtra("keyNo");
        leadResult = getIntent().getStringExtra("leadResult");

        if (localMode) {
            // The keyNo is quoted with sqlString so that it can be embedded in the where clause as
            // a string literal.
            T_Info_VisitPerson visitPerson =  DatabaseHelper.getInstance(this).findOneFromTable("T_Info_VisitPerson", "keyNo=" + sqlString(keyNoValue), T_Info_VisitPerson.class);
            fillForm(visitPerson);
            // A local draft keeps editable true and saved false, so pressing back still offers to
            // save it.
            return;
        }

        // No keyNo means a new blank record: it stays editable, and saved stays false.
        if (ViewUtils.isEmpty(keyNoValue)) return;

        // A server record counts as saved from the start, so back leaves without the save prompt.
        saved = true;
        // Only leadResult "2" allows editing; any other value, null included, makes the form
        // read-only in loadPerson.
        editable = "2".equals(leadResult);
        manage = getIntent().getBooleanExtra("isManage", false);
        loadPerson(keyNoValue);

    }

    /**
     * Wraps the value in single quotes and doubles any inner quote, for example O'Neil becomes
     * 'O''Neil'; a null value becomes the text null, quoted.
     */
    private static String sqlString(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    boolean saved = false;
    @Override
    public void onBackPressed() {
        // Once saved is set, back closes the screen normally; until then it routes through the
        // save prompt.
        if (saved) {
            super.onBackPressed();
            return;
        }
        confirmExit("文件没保存，确认将保存并退出？", true);
    }

    /**
     * Declining calls onReset, which leaves without saving only when exit is true, so the
     * network-error prompt (exit false) just keeps the user on the form. Accepting saves locally,
     * sets result code 2 and marks the record saved, so the repeated onBackPressed finishes the
     * activity.
     */
    void confirmExit(String msg, final boolean exit) {
        DialogHelper.showNoticeDialog(this, "确认退出", msg, new ActionHandler() {
            @Override
            public void onReset() {
                if (exit) {
                    saved = true;
                    onBackPressed();
                }
            }

            @Override
            public void onResult(Object result) {
                // An empty keyNo inserts a new local row; otherwise the local row with that keyNo
                // is updated.
                saveRecord(ViewUtils.isEmpty(keyNoValue));
                ToastUtils.showToast(VisitPersonActivity.this, "保存成功");
                setResult(2);
                saved = true;
                onBackPressed();
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.birth: {
                DateUtils.showDatePickerForView(this, (TextView) view);
                break;
            }
            case R.id.sex: {
                DialogHelper.showChoiceDialog(this, (TextView) view, sexOptions);
                break;
            }
            case R.id.submit: {

                // The edit dialog's onResult sends status "1" and onEvent sends status "2", each
                // with the typed opinion, for item type 1014 as in loadPerson; returning here
                // skips the normal submit path.
                if (manage) {
                    DialogHelper.showEditDialog(this, "请输入您的审批意见", "同意", "不同意", new ActionHandler() {
                        @Override
                        public void onResult(Object result) {
                            ApprovalHelper.submitApproval(VisitPersonActivity.this, keyNoValue, "1", "" + result, 1014);
                        }

                        @Override
                        public void onEvent(Object o) {
                            super.onEvent(o);
                            ApprovalHelper.submitApproval(VisitPersonActivity.this, keyNoValue, "2", "" + o, 1014);
                        }
                    });

                    return;
                }

                // New or local records offer the save / submit choice
                if (localMode || ViewUtils.isEmpty(keyNoValue)) {
                    showEmptyMenu();
                    return;
                }

                // Server records that are editable are sent straight to validation and update.
                submitForm();
                break;
            }
            case R.id.base_submit: {
                // The menu is closed after submitForm has started its request.
                submitForm();
                dismissMenu();
                break;
            }
            case R.id.base_save: {
                // Same steps as accepting the save prompt: store locally, set result 2, then leave
                // through onBackPressed now that saved is true.
                saveRecord(ViewUtils.isEmpty(keyNoValue));
                ToastUtils.showToast(VisitPersonActivity.this, "保存成功");
                setResult(2);
                saved = true;
                onBackPressed();
                break;
            }
            default:
                break;
        }
    }

    void fillForm(T_Info_VisitPerson person) {
        ViewUtils.setText(this, R.id.name, person.getName());
        ViewUtils.setText(this, R.id.mobile, person.getMobile());
        ViewUtils.setText(this, R.id.birth, person.getBirthDay());
        ViewUtils.setText(this, R.id.visit_aim, person.getVisitAim());
        ViewUtils.setText(this, R.id.visit_idea, person.getVisitIdea());
        ViewUtils.setText(this, R.id.visit_situation, person.getVisitSituation());
        ViewUtils.setText(this, R.id.remark, person.getRemark());
        ViewUtils.setText(this, R.id.address, person.getAddress());
        // The stored sex code is matched against sexOptions, so the view shows its label and not
        // the raw code.
        DialogHelper.setSelectedText(this, R.id.sex, person.getSex(), sexOptions);
    }

    /**
     * Builds a new bean from the current view texts and the session values in AppConfig; keyNo and
     * updTime are left unset, and callers fill them in when needed.
     */
    void readForm() {

        visitPerson = new T_Info_VisitPerson();

        visitPerson.setName(ViewUtils.getText(this, R.id.name));
        visitPerson.setSex(DialogHelper.getTagText(this, R.id.sex));
        visitPerson.setAddress(ViewUtils.getText(this, R.id.address));
        visitPerson.setMobile(ViewUtils.getText(this, R.id.mobile));
        visitPerson.setBirthDay(ViewUtils.getText(this, R.id.birth));

        visitPerson.setVisitAim(ViewUtils.getText(this, R.id.visit_aim));
        visitPerson.setVisitIdea(ViewUtils.getText(this, R.id.visit_idea));
        visitPerson.setVisitSituation(ViewUtils.getText(this, R.id.visit_situation));
        visitPerson.setRemark(ViewUtils.getText(this, R.id.remark));

        visitPerson.setUserId(AppConfig.userId);
        visitPerson.setDeptId(AppConfig.deptId);
        visitPerson.setAreaId(AppConfig.areaId);
        visitPerson.setUserName(AppConfig.userName);
        visitPerson.setUserAccount(AppConfig.userAccount);
    }

    /**
     * Sends visitPerson as it stands, so the caller must have run readForm first, as submitForm
     * does. Only a response body of exactly "success" counts as success; it removes any local
     * draft with the same keyNo, sets result 1 and finishes.
     */
    void insertPerson() {

        if (!LoginManager.checkLogin(this)) return;

        DialogHelper.showLoading(this);
        HttpUtil.postData(visitPerson, "saveVisitPerson", new DownloadHandler() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast(VisitPersonActivity.this, "success".equals(data) ? "提交成功" : "提交失败");
                if ("success".equals(data)) {
                    if (localMode) DatabaseHelper.getInstance(VisitPersonActivity.this).deleteWhere(T_Info_VisitPerson.class, "keyNo", keyNoValue);
                    DialogHelper.hideLoading();
                    setResult(1);
                    saved = true;
                    finish();
                    return;
                }

                DialogHelper.hideLoading();

            }

            @Override
            public void onFailure(String data) {
                DialogHelper.hideLoading();

                // A timeout message offers to save locally without leaving; accepting still ends
                // the screen through confirmExit's save branch, while declining keeps the form
                // open.
                if (data.contains("网络连接超时")) {
                    confirmExit("当前网络异常，是否保存数据？", false);
                    return;
                }

                ToastUtils.showToast(VisitPersonActivity.this, "提交失败:" + data);
            }


        });
    }

    void updatePerson() {

        if (!LoginManager.checkLogin(this)) return;

        // The form is read again here and keyNo is set, so the server updates the existing record
        // rather than creating one.
        readForm();
        visitPerson.setKeyNo(keyNoValue);

        DialogHelper.showLoading(this);
        // The endpoint string carries the update command and item type 1014 together.
        HttpUtil.postData(visitPerson, "do=messageUpdateBean;itemType=1014", new DownloadHandler() {
            @Override
            public void onSuccess(String data) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(VisitPersonActivity.this, "success".equals(data) ? "提交成功" : "提交失败");
                if ("success".equals(data)) {
                    if (localMode) DatabaseHelper.getInstance(VisitPersonActivity.this).deleteWhere(T_Info_VisitPerson.class, "keyNo", keyNoValue);
                    DialogHelper.hideLoading();
                    setResult(1);
                    saved = true;
                    finish();
                }
            }

            @Override
            public void onFailure(String data) {
                DialogHelper.hideLoading();

                if (data.contains("网络连接超时")) {
                    confirmExit("当前网络异常，是否保存数据？", false);
                    return;
                }

                ToastUtils.showToast(VisitPersonActivity.this, "提交失败:" + data);
            }
        });
    }


    /**
     * check returns an empty result when the bean is valid; otherwise its message is shown and
     * nothing is sent. An empty leadResult inserts the record, and any other value updates it.
     */
    void submitForm() {
            readForm();

            String result = visitPerson.check();
            if (!ViewUtils.isEmpty(result)) {
                ToastUtils.showToast(this, result);
                return;
            }

            if (ViewUtils.isEmpty(leadResult)){
                insertPerson();
            }else{
                updatePerson();
            }
    }


    void saveRecord(boolean isNew) {

        readForm();

        // Every local save stamps the current time in "yyyy-MM-dd HH:mm:ss" form.
        visitPerson.setUpdTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        if (isNew) {
            // A new draft gets the current millisecond count as its keyNo, which later saves and
            // server submits use to find it.
            visitPerson.setKeyNo(System.currentTimeMillis() + "");
            DatabaseHelper.getInstance(this).insert(visitPerson);
        } else {
            DatabaseHelper.getInstance(this).updateByColumn("keyNo", keyNoValue, visitPerson);
        }
    }


}
