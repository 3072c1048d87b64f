/*
 * Shows one patrol record form in one of three modes: a new entry, a local draft read from the
 * database by keyNo, or a server record fetched with item id 1002. initData picks the mode from
 * intent extras and sets the flags that the submit button, the read-only state and the back prompt
 * all read. Filled fields are gathered by buildPatrolInfo and checked by validateForm. They are
 * then either saved locally through saveInfo, or posted: new records through uploadInfo and
 * existing ones through submitInfo. onBackPressed lets the user leave only once exitAllowed is
 * set; otherwise confirmExit offers to save first.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.data.bean.T_Info_Patrol;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.ApprovalHelper;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.LoginManager;
import xfj.gxcf.com.xfj.util.ToastUtils;

/**
 * 描   述:
 * 巡逻情况登记表
 */
public class PatrolInfoActivity extends BaseActivity {
    /**
     * Record key from the intent: for a local draft it is the database row key, for a server
     * record the id sent in requests and approvals.
     */
    String keyNo;
    /**
     * True when the form was opened on a local draft; that row is overwritten on save and deleted
     * after a successful submit.
     */
    boolean isLocal;
    /**
     * Selected leader keys as returned by the persons dialog; written to lead_person and turned
     * into names by getPersonNames.
     */
    String leadPerson = "" ;
    /**
     * Display text from the persons dialog, shown in the leader field; buildPatrolInfo does not
     * write it.
     */
    String leadPersonId = "" ;
    String patrolPerson = "" ;
    String patrolPersonId = "" ;
    /**
     * Stays true for new forms and local drafts; for a server record it holds only when leadResult
     * is "2".
     */
    boolean editable = true;
    boolean isManage;
    /**
     * Empty or absent for records not yet on the server, in which case submitForm creates through
     * uploadInfo instead of updating through submitInfo.
     */
    String leadResult;
    /**
     * Gate read by onBackPressed: false makes back open the save prompt, true lets the activity
     * close.
     */
    boolean exitAllowed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_info;
    }

    @Override
    public boolean isSubmitVisible() {
        // The button stays visible for approvers even when the form is read-only.
        return editable || isManage;
    }

    @Override
    public String getSubmitText() {
        // Approval takes priority over the other labels; local drafts and forms with no keyNo show
        // 选择.
        if (isManage) {
            return "审批";
        }
        if (isLocal || ViewUtils.isEmpty(keyNo)) {
            return "选择";
        }
        return "提交";
    }

    @Override
    public String getTitleText() {
        return "巡逻情况登记表";
    }

    @Override
    public void initData(Bundle bundle) {
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        keyNo = getIntent().getStringExtra("keyNo");
        leadResult = getIntent().getStringExtra("leadResult");
        // A local draft returns early, so editable stays true, isManage stays false and
        // exitAllowed stays false, which makes back trigger the save prompt; with neither a draft
        // nor a keyNo the form starts blank.
        if (isLocal) {
            Log.e("keyNo", keyNo);
            // The row is looked up with a where clause built from keyNo.
            T_Info_Patrol info = DatabaseHelper.getInstance(this).findOne(T_Info_Patrol.class, "keyNo='" + keyNo + "'");
            fillForm(info);
            return;
        }
        if (!ViewUtils.isEmpty(keyNo)) {
            // Server records can be left without the save prompt.
            exitAllowed = true;
            // Only leadResult "2" keeps the form editable; isManage is read only in this branch,
            // so it is always false for local and new forms.
            editable = "2".equals(leadResult);
            isManage = getIntent().getBooleanExtra("isManage", false);
            loadPatrolInfo(keyNo);
        }
    }

    /**
     * Shows a yes/no notice. Confirming saves locally, returns result code 2 and leaves; declining
     * leaves only when finishAfter is true, so the network-failure path (false) keeps the user on
     * the form while the back-key path (true) closes without saving.
     */
    void confirmExit(String msg, final boolean finishAfter) {
        DialogHelper.showNoticeDialog(this, "确认退出", msg, new ActionHandler() {
            @Override
            public void onResult(Object obj) {
                // Only a local draft has a row to overwrite; a new form or a server record is
                // inserted as a new local row.
                boolean isNew = !isLocal;
                saveInfo(isNew);
                ToastUtils.showToast(PatrolInfoActivity.this, "保存成功");
                setResult(2);
                // Set before onBackPressed so that call closes the activity instead of opening
                // this dialog again.
                exitAllowed = true;
                onBackPressed();
            }

            @Override
            public void onReset() {
                if (finishAfter) {
                    exitAllowed = true;
                    onBackPressed();
                }
            }
        });
    }

    private void loadPatrolInfo(final String keyNo) {
        // Read-only records have their input views disabled before the data arrives, so the filled
        // form cannot be edited.
        if (!editable || isManage) {
            AppUtils.disableViews((LinearLayout) findViewById(R.id.body));
        }
        HashMap map = new HashMap();
        map.put("keyNo", keyNo);
        map.put("itemId", 1002);
        // The response body is parsed as JSON into one T_Info_Patrol; a null parse leaves the form
        // blank.
        HttpUtil.postData(map, "messageBean", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(PatrolInfoActivity.this);
            }

            @Override
            public void onSuccess(String enentt) {
                DialogHelper.hideLoading();
                Log.e("getdata",enentt);
                T_Info_Patrol info = JSONObject.parseObject(enentt, T_Info_Patrol.class);
                if (info != null) {
                    fillForm(info);
                }
            }

            @Override
            public void onFailure(String event) {
                ToastUtils.showToast(PatrolInfoActivity.this, "数据加载失败：" + event);
                DialogHelper.hideLoading();
            }
        });
    }

    /**
     * Copies a record into the views. patrol_time is split on the comma that buildPatrolInfo
     * writes: "A,B" gives A and B, ",B" gives an empty start and B, and a value without a comma
     * leaves both times blank.
     */
    void fillForm(T_Info_Patrol info) {
        Log.e("aaa",JSONObject.toJSONString(info)+"/");
        // Keys are kept so a later save writes them back unchanged unless a dialog replaces them;
        // empty keys display 请选择, which validateForm treats as not chosen.
        leadPerson = info.getLead_person();
        patrolPerson = info.getPatrol_person();
        String startTime = "";
        String endTime = "";
        if(info.getPatrol_time().split(",").length > 1){
            startTime = info.getPatrol_time().split(",")[0];
            endTime = info.getPatrol_time().split(",")[1];
        }
        ViewUtils.setText(this, R.id.starttime, startTime);
        ViewUtils.setText(this, R.id.endtime, endTime);
        ViewUtils.setText(this, R.id.leader, getPersonNames(leadPerson));
        ViewUtils.setText(this, R.id.patrolperson, getPersonNames(patrolPerson));
        ViewUtils.setText(this, R.id.other, info.getOther());
        ViewUtils.setText(this, R.id.place, info.getPatrol_area());
        ViewUtils.setText(this, R.id.task, info.getWork_content());
        ViewUtils.setText(this, R.id.info, info.getWork_log());
    }

    /**
     * Turns a comma-separated list of keys into display names. Each entry in deptPersons is read
     * as "key=name". For example, keys "3,7" against "3=Li,7=Wang" give "Li,Wang". A key matches
     * only an option with that exact key.
     */
    String getPersonNames(String keys) {
        // No keys shows the placeholder that validateForm checks for.
        if (ViewUtils.isEmpty(keys)) {
            return "请选择";
        }
        String[] keyArr = keys.split(",");
        String[] options = AppConfig.deptPersons.split(",");
        String names = "";
        // Options drive the outer loop, so names come out in deptPersons order: keys "7,3" against
        // "3=Li,7=Wang" still give "Li,Wang". Keys with no matching option are dropped, and no
        // match at all returns an empty string.
        for (String option: options) {
            for (String key: keyArr) {
                if (option.split("=")[0].equals(key)) {
                    names += "," + option.split("=")[1];
                }
            }
        }
        // Drops the comma added before the first name.
        return names.replaceFirst(",", "");
    }

    /**
     * Writes the current form to the local database with updTime set to now. A new row gets a
     * keyNo from the current time in milliseconds; otherwise the row whose keyNo equals the field
     * is updated.
     */
    void saveInfo(boolean isNew) {
        T_Info_Patrol info = buildPatrolInfo();
        String updTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        info.setUpdTime(updTime);
        if (isNew) {
            info.setKeyNo(System.currentTimeMillis() + "");
            DatabaseHelper.getInstance(this).insert(info);
        } else {
            DatabaseHelper.getInstance(this).updateByColumn("keyNo", keyNo, info);
        }
    }

    @Override
    public void onClick(View view) {
        // One callback serves both time fields; it writes the picked value into whichever view was
        // clicked.
        DateUtils.DateCallback dateCallback = new DateUtils.DateCallback() {
            @Override
            public void onDateSelected(String result) {
                ViewUtils.setText(PatrolInfoActivity.this, view.getId(), result);
            }
        };

        switch (view.getId()) {
            case R.id.starttime:
                DateUtils.showDatePicker(this, true, dateCallback);
                return;
            case R.id.endtime:
                DateUtils.showDatePicker(this, true, dateCallback);
                return;
            case R.id.leader:
                DialogHelper.showPersonsDialog(this, AppConfig.deptPersons, leadPerson, new ActionHandler() {
                    @Override
                    public void onResult(Object obj) {
                        // The dialog result is "keys@text"; a result without an "@" part clears
                        // the selection back to the placeholder. The keys go to leadPerson and the
                        // text to the field.
                        String[] values = (obj + "").split("@");
                        if (values.length < 2) {
                            ViewUtils.setText(PatrolInfoActivity.this, R.id.leader, "请选择");
                            leadPerson = "";
                            leadPersonId = "";
                        } else {
                            leadPerson = values[0];
                            leadPersonId = values[1];
                            ViewUtils.setText(PatrolInfoActivity.this, R.id.leader, leadPersonId);
                        }
                    }

                    @Override
                    public void onReset() {

                    }
                });
                return;
            case R.id.patrolperson:
                DialogHelper.showPersonsDialog(this, AppConfig.deptPersons, patrolPerson, new ActionHandler() {
                    @Override
                    public void onResult(Object obj) {
                        // Same "keys@text" handling as the leader field.
                        String[] values = (obj + "").split("@");
                        if (values.length < 2) {
                            ViewUtils.setText(PatrolInfoActivity.this, R.id.patrolperson, "请选择");
                            patrolPerson = "";
                            patrolPersonId = "";
                        } else {
                            patrolPerson = values[0];
                            patrolPersonId = values[1];
                            ViewUtils.setText(PatrolInfoActivity.this, R.id.patrolperson, patrolPersonId);
                        }
                    }
                });
                return;
            // Saving closes the form with result code 2; exitAllowed is set first so onBackPressed
            // does not prompt again.
            case R.id.base_save:
                boolean isNew = !isLocal;
                saveInfo(isNew);
                ToastUtils.showToast(this, "保存成功");
                exitAllowed = true;
                setResult(2);
                onBackPressed();
                return;
            // Submits after validation and closes the menu whatever the outcome.
            case R.id.base_submit:
                submitForm();
                dismissMenu();
                return;
            case R.id.submit:
                // Approvers get an opinion dialog; the typed text is sent for keyNo under item
                // type 1002, with result code "2" from onEvent or "1" from onResult.
                if (isManage) {
                    DialogHelper.showEditDialog(this, "请输入您的审批意见", "同意", "不同意", new ActionHandler() {
                        @Override
                        public void onEvent(Object obj) {
                            super.onEvent(obj);
                            ApprovalHelper.submitApproval(PatrolInfoActivity.this, keyNo, "2", obj + "", 1002);
                        }

                        @Override
                        public void onResult(Object obj) {
                            ApprovalHelper.submitApproval(PatrolInfoActivity.this, keyNo, "1", obj + "", 1002);
                        }
                    });
                    return;
                }
                // Drafts and records without leadResult open the menu whose base_save and
                // base_submit entries are handled above; other records submit directly.
                if (isLocal || ViewUtils.isEmpty(leadResult)) {
                    showEmptyMenu();
                } else {
                    submitForm();
                }
                return;
        }
    }

    /**
     * Returns the message for the first failing check in field order, or an empty string when all
     * pass; submitForm uses emptiness as the pass test.
     */
    String validateForm() {
        String startTime = ViewUtils.getText(this, R.id.starttime);
        String endTime = ViewUtils.getText(this, R.id.endtime);
        if (ViewUtils.isEmpty(startTime) || ViewUtils.isEmpty(endTime)) {
            return "请填写巡逻时段";
        }
        // Both times are compared under the pattern yyyy-MM-dd HH:mm; only a positive result,
        // start after end, is rejected, so equal times pass.
        if (DateUtils.compareDates(startTime, endTime, "yyyy-MM-dd HH:mm") > 0) {
            return "开始时间不能大于结束时间";
        }
        // Person fields are checked by their shown text, not by leadPerson or patrolPerson.
        if ("请选择".equals(ViewUtils.getText(this, R.id.leader))) {
            return "请选择带班人员";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.patrolperson))) {
            return "请选择巡逻人员";
        }
        String other = ViewUtils.getText(this, R.id.other);
        if (ViewUtils.isEmpty(other)) {
            return "请填写其他防范力量";
        }
        String place = ViewUtils.getText(this, R.id.place);
        if (ViewUtils.isEmpty(place)) {
            return "请填写巡逻地段";
        }
        String task = ViewUtils.getText(this, R.id.task);
        if (ViewUtils.isEmpty(task)) {
            return "请填写工作任务";
        }
        String info = ViewUtils.getText(this, R.id.info);
        if (ViewUtils.isEmpty(info)) {
            return "请填写执勤记录";
        }
        return "";
    }

    /**
     * Builds a record from the current views and person keys only; keyNo, updTime and user fields
     * are left for the callers to set.
     */
    T_Info_Patrol buildPatrolInfo() {
        T_Info_Patrol info = new T_Info_Patrol();
        // Joined as "start,end" so fillForm can split it back.
        info.setPatrol_time(ViewUtils.getText(this, R.id.starttime) + "," + ViewUtils.getText(this, R.id.endtime));
        info.setLead_person(leadPerson);
        info.setPatrol_person(patrolPerson);
        info.setOther(ViewUtils.getText(this, R.id.other));
        info.setWork_content(ViewUtils.getText(this, R.id.task));
        info.setWork_log(ViewUtils.getText(this, R.id.info));
        info.setPatrol_area(ViewUtils.getText(this, R.id.place));
        return info;
    }

    /**
     * Creates a new server record; nothing is sent unless LoginManager.checkLogin passes. User,
     * dept and area fields come from AppConfig.
     */
    void uploadInfo() {
        if (!LoginManager.checkLogin(this)) {
            return;
        }
        T_Info_Patrol info = buildPatrolInfo();
        info.setDeptId(AppConfig.deptId);
        info.setUserId(AppConfig.userId);
        info.setAreaId(AppConfig.areaId);
        info.setUserAccount(AppConfig.userAccount);
        info.setUserName(AppConfig.userName);
        HttpUtil.postData(info, "saveInfoPatrol", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(PatrolInfoActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                Log.e("resultss",result);
                DialogHelper.hideLoading();
                // Only the exact body "success" counts; any other body shows the failure toast and
                // keeps the form open.
                String toastStr = "success".equals(result) ? "提交成功" : "提交失败";
                ToastUtils.showToast(PatrolInfoActivity.this, toastStr);
                if (!"success".equals(result)) {
                    return;
                }
                // After success the local draft row for keyNo is deleted.
                if (isLocal) {
                    DatabaseHelper.getInstance(PatrolInfoActivity.this).deleteWhere(T_Info_Patrol.class, "keyNo", keyNo);
                }
                DialogHelper.hideLoading();
                // Result code 1 marks a submit, against 2 for a local save; finish() does not go
                // through onBackPressed, so no prompt appears.
                setResult(1);
                exitAllowed = false;
                finish();
            }

            @Override
            public void onFailure(String event) {
                Log.e("resultfff",event);
                DialogHelper.hideLoading();
                // The timeout test matches NetworkErrors' timeout text. A match
                // offers a local save and keeps the user on the form.
                if (event.contains("网络连接超时")) {
                    confirmExit("当前网络异常，是否保存数据？", false);
                } else {
                    ToastUtils.showToast(PatrolInfoActivity.this, "提交失败:" + event);
                }
            }
        });
    }

    /**
     * Updates an existing server record identified by keyNo; responses and failures are handled as
     * in uploadInfo.
     */
    void submitInfo() {
        if (!LoginManager.checkLogin(this)) {
            return;
        }
        T_Info_Patrol info = buildPatrolInfo();
        info.setKeyNo(keyNo);
        // The endpoint string carries the update action together with the item type 1002 used for
        // this record elsewhere.
        HttpUtil.postData(info, "do=messageUpdateBean;itemType=1002", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(PatrolInfoActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                String toastStr = "success".equals(result) ? "提交成功" : "提交失败";
                ToastUtils.showToast(PatrolInfoActivity.this, toastStr);
                if (!"success".equals(result)) {
                    return;
                }
                if (isLocal) {
                    DatabaseHelper.getInstance(PatrolInfoActivity.this).deleteWhere(T_Info_Patrol.class, "keyNo", keyNo);
                }
                DialogHelper.hideLoading();
                setResult(1);
                exitAllowed = false;
                finish();
            }

            @Override
            public void onFailure(String event) {
                DialogHelper.hideLoading();
                if (event.contains("网络连接超时")) {
                    confirmExit("当前网络异常，是否保存数据？", false);
                } else {
                    ToastUtils.showToast(PatrolInfoActivity.this, "提交失败:" + event);
                }
            }
        });
    }

    /**
     * A validation failure shows the message and sends nothing; records without leadResult are
     * created, others updated.
     */
    void submitForm() {
        String errMsg = validateForm();
        if (ViewUtils.isEmpty(errMsg)) {
            if (ViewUtils.isEmpty(leadResult)) {
                uploadInfo();
            } else {
                submitInfo();
            }
        } else {
            ToastUtils.showToast(this, errMsg);
        }
    }

    @Override
    public void onBackPressed() {
        // Once allowed, the normal back handling closes the activity.
        if (exitAllowed) {
            super.onBackPressed();
            return;
        }
        confirmExit("文件没保存，确认将保存并退出？", true);
    }
}
