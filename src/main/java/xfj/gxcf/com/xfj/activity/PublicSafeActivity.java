/*
 * Drives a four-field register form (place, date, cause, leading officer) that starts blank, loads
 * a draft from the local database, or fetches a server record by key. initData reads the intent
 * extras and sets isLocal, keyNo, leadResult, editable and isManage. Those flags then decide the
 * submit label, whether the fields are locked, and which call submitData makes. Submitting checks
 * the fields and posts either a new record or an update. Saving writes to the local database
 * instead, and the saved flag makes onBackPressed ask before leaving unsaved work.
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
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.data.bean.T_Info_PublicSecurity;

public class PublicSafeActivity extends BaseActivity {
    /**
     * True when the form was opened on a draft row in the local database; read from the intent,
     * false when the extra is missing.
     */
    boolean isLocal;
    /**
     * Key of the record shown; null for a blank new form, which is what separates a blank form
     * from a server record in initData, getSubmitText and onClick.
     */
    String keyNo;
    boolean isManage;
    /**
     * Any non-empty value sends submitData to updateRemote instead of uploadNew; only the value
     * "2" keeps a server record editable.
     */
    String leadResult;
    /**
     * Starts true so blank forms and local drafts stay editable; only the server-record branch of
     * initData reassigns it.
     */
    boolean editable = true;
    /**
     * While false, a back press shows the save prompt instead of closing; every successful load,
     * save or submit path sets it true.
     */
    boolean saved = false;
    /**
     * Locks the body views before the request goes out, so a read-only or reviewed record is never
     * editable while it loads.
     */
    private void loadData(String keyNo) {
        if (!editable||isManage) {
            AppUtils.disableViews((LinearLayout) findViewById(R.id.body));
        }
        HashMap map = new HashMap();
        map.put("keyNo", keyNo);
        // 1008 tags this form type on the server; the same number goes to submitApproval and to
        // the itemType of updateRemote.
        map.put("itemId", 1008);
        HttpUtil.postData(map,"messageBean",  new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(PublicSafeActivity.this);
            }

            @Override
            public void onSuccess(String t) {
                DialogHelper.hideLoading();
                // The form is filled only from a parsed object. A null parse leaves the fields as
                // they were, with today's date from initData.
                T_Info_PublicSecurity maintain = JSONObject.parseObject(t,
                        T_Info_PublicSecurity.class);
                if (maintain != null) {
                    fillForm(maintain);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showToast(PublicSafeActivity.this, "数据加载失败：" + errorMsg);
                DialogHelper.hideLoading();
            }
        });
    }

    @Override
    public void initData(Bundle saved) {
        // Set first so a blank form already has a valid date; fillForm overwrites it for any
        // stored record.
        ViewUtils.setText(this, R.id.date,   DateUtils.formatNow("yyyy-MM-dd"));
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        keyNo = getIntent().getStringExtra("keyNo");
        leadResult = getIntent().getStringExtra("leadResult");
        if (isLocal) {
            // Quotes are doubled so a key containing an apostrophe stays inside the SQL literal;
            // for example a'b becomes 'a''b'.
            T_Info_PublicSecurity maintain = DatabaseHelper
                    .getInstance(PublicSafeActivity.this)
                    .findOneFromTable("T_Info_PublicSecurity",
                            "keyNo='" + String.valueOf(keyNo).replace("'", "''") + "'",
                            T_Info_PublicSecurity.class);
            fillForm(maintain);
        } else {
            // Without a key this is a blank new form: nothing is loaded and every flag keeps its
            // default.
            if (!ViewUtils.isEmpty(keyNo)) {
                // A record fetched from the server counts as saved, so backing out leaves without
                // the save prompt.
                this.saved = true;
                // A null or any other lead result locks the record; only "2" leaves it open for
                // editing.
                editable = "2".equals(leadResult);
                isManage = getIntent().getBooleanExtra("isManage", false);
                loadData(keyNo);
            }
        }
    }

    /**
     * When isCancel is true, the dismiss button marks the form saved and leaves without writing.
     * When it is false (the network-failure case), dismissing keeps the user on the form. The
     * confirm button sets saved before calling onBackPressed; in the other order the back press
     * would reopen this dialog.
     */
    void showExitConfirm(String msg, final boolean isCancel) {
        DialogHelper.showNoticeDialog(this, "确认退出",
                msg, new ActionHandler() {
                    @Override
                    public void onReset() {
                        if (isCancel) {
                            saved = true;
                            onBackPressed();
                        }
                    }

                    @Override
                    public void onResult(Object parm) {
                        // Only a local draft has a row to overwrite; a new form or a server
                        // record is inserted as a new row.
                        saveData(!isLocal);
                        ToastUtils.showToast(PublicSafeActivity.this, "保存成功");
                        setResult(2);
                        saved = true;
                        onBackPressed();
                    }
                });
    }

    /**
     * Inverse of collectData. Both use the same four view ids that checkInput validates, so adding
     * a field means touching all three.
     */
    void fillForm(T_Info_PublicSecurity maintain) {
        ViewUtils.setText(this, R.id.address, maintain.getCollect_address());
        ViewUtils.setText(this, R.id.date, maintain.getCollect_date());
        ViewUtils.setText(this, R.id.situation, maintain.getCollect_cause());
        ViewUtils.setText(this, R.id.police, maintain.getCollect_leader());
    }

    /**
     * With isNew, a new row is keyed by the current epoch milliseconds as text. Otherwise the row
     * whose keyNo column equals the field keyNo is overwritten. Either way updTime is stamped with
     * the save moment.
     */
    void saveData(boolean isNew) {
        T_Info_PublicSecurity maintain = collectData();
        maintain.setUpdTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        if (isNew) {
            maintain.setKeyNo(System.currentTimeMillis() + "");
            DatabaseHelper.getInstance(PublicSafeActivity.this).insert(maintain);
        } else {
            DatabaseHelper.getInstance(PublicSafeActivity.this).updateByColumn(
                    "keyNo", keyNo, maintain);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_safe_info;
    }

    @Override
    public boolean isSubmitVisible() {
        // False only for a server record whose lead result is not "2" and that is not opened for
        // review, since editable is cleared nowhere else.
        return editable || isManage;
    }

    /**
     * The labels follow the same branches as the submit case in onClick: review gives an approval
     * label, a server record gives submit, and a local draft or blank form gives choose, which
     * opens the menu.
     */
    @Override
    public String getSubmitText() {
        if (isManage)
            return "审批";
        if (!isLocal && !ViewUtils.isEmpty(keyNo)) {
            return "提交";
        } else {
            return "选择";
        }
    }

    @Override
    public String getTitleText() {
        return "治安秩序维护登记表";
    }

    void submitData() {
        String err = checkInput();
        if (ViewUtils.isEmpty(err)) {
            // without a lead result the record is new on the server
            if (ViewUtils.isEmpty(leadResult)) {
                uploadNew();
            } else {
                updateRemote();
            }
        } else {
            ToastUtils.showToast(PublicSafeActivity.this, err);
        }
    }

    /**
     * Returns the first missing field's message in form order, or the empty string when all pass.
     */
    String checkInput() {
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.address))) {
            return "请填写地点";
        }
        String date = ViewUtils.getText(this, R.id.date);
        // The date is rejected only when it still shows the placeholder text, not when it is
        // empty.
        if ("请选择".equals(date))
            return "请选择时间";
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.situation))) {
            return "请填写事由";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.police))) {
            return "请填写带队民警";
        }
        return "";
    }

    T_Info_PublicSecurity collectData() {
        T_Info_PublicSecurity safe = new T_Info_PublicSecurity();
        safe.setCollect_address(ViewUtils.getText(this, R.id.address));
        safe.setCollect_date(ViewUtils.getText(this, R.id.date));
        safe.setCollect_cause(ViewUtils.getText(this, R.id.situation));
        safe.setCollect_leader(ViewUtils.getText(this, R.id.police));
        return safe;
    }

    /**
     * Any path that means to close must set saved first, or this shows the save prompt instead.
     */
    @Override
    public void onBackPressed() {
        if (saved) {
            super.onBackPressed();
        } else {
            showExitConfirm("文件没保存，确认将保存并退出？", true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Menu submit also closes the menu, whatever the validation outcome.
            case R.id.base_submit:
                submitData();
                dismissMenu();
                break;
            // Same sequence as confirming the exit dialog: local write, result code 2, then leave.
            case R.id.base_save:
                saveData(!isLocal);
                ToastUtils.showToast(PublicSafeActivity.this, "保存成功");
                setResult(2);
                saved = true;
                onBackPressed();
                break;
            case R.id.submit:
                // The positive choice sends decision "1" and the other sends "2", each with the
                // typed opinion as text.
                if (isManage) {
                    DialogHelper.showEditDialog(PublicSafeActivity.this,
                            "请输入您的审批意见", "同意", "不同意", new ActionHandler() {
                                @Override
                                public void onResult(Object parm) {
                                    ApprovalHelper.submitApproval(PublicSafeActivity.this, keyNo, "1",
                                            parm + "",1008);
                                }

                                @Override
                                public void onEvent(Object parm) {
                                    super.onEvent(parm);
                                    ApprovalHelper.submitApproval(PublicSafeActivity.this, keyNo, "2",
                                            parm + "",1008);
                                }
                            });
                } else if (!isLocal && !ViewUtils.isEmpty(keyNo)) {
                    submitData();
                } else {
                    showEmptyMenu();
                }
                break;
            case R.id.date:
                // Writes the picked date straight into the tapped TextView, which is where
                // checkInput and collectData read it.
                DateUtils.showDatePickerForView(this,((TextView) v));
                break;
        }
    }

    /**
     * Stops silently when checkLogin fails. It sends keyNo so the server changes the existing
     * record, and stamps the user's ids from AppConfig.
     */
    void updateRemote() {
        if (!LoginManager.checkLogin(this)) {
            return;
        }
        T_Info_PublicSecurity maintain = collectData();
        maintain.setKeyNo(keyNo);
        maintain.setDeptId(AppConfig.deptId);
        maintain.setUserId(AppConfig.userId);
        maintain.setAreaId(AppConfig.areaId);
        maintain.setUserAccount(AppConfig.userAccount);
        HttpUtil.postData(maintain,"do=messageUpdateBean;itemType=1008", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(PublicSafeActivity.this);
            }

            @Override
            public void onSuccess(String t) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(
                        PublicSafeActivity.this,
                        "success".equals(t) ? "提交成功"
                                : "提交失败");
                // Only the exact body "success" counts. Any other body shows the failure toast and
                // leaves the user on the form.
                if ("success".equals(t)) {
                    // A local draft is deleted only after the server accepts it, so a failed
                    // submit keeps the copy.
                    if (isLocal) {
                        DatabaseHelper.getInstance(
                                PublicSafeActivity.this)
                                .deleteWhere(T_Info_PublicSecurity.class, "keyNo",keyNo);
                    }
                    DialogHelper.hideLoading();
                    // Result code 1 tells the caller the record was submitted, as opposed to 2 for
                    // a local save.
                    setResult(1);
                    saved = true;
                    finish();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                DialogHelper.hideLoading();
                // Only a timeout offers to save locally. With isCancel false, declining keeps the
                // form open for another try.
                if (errorMsg.contains("网络连接超时")) {
                    showExitConfirm("当前网络异常，是否保存数据？", false);
                } else {
                    ToastUtils.showToast(PublicSafeActivity.this,
                            "提交失败:" + errorMsg);
                }
            }
        });
    }

    /**
     * Posts without a keyNo, so the server makes a new record. The user name is added, which the
     * update path does not send.
     */
    void uploadNew() {
        if (!LoginManager.checkLogin(this)) {
            return;
        }
        T_Info_PublicSecurity maintain = collectData();
        maintain.setDeptId(AppConfig.deptId);
        maintain.setUserId(AppConfig.userId);
        maintain.setAreaId(AppConfig.areaId);
        maintain.setUserAccount(AppConfig.userAccount);
        maintain.setUserName(AppConfig.userName);
        HttpUtil.postData(maintain, "saveInfoPublicSecurity" ,new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(PublicSafeActivity.this);
            }

            @Override
            public void onSuccess(String t) {
                ToastUtils.showToast(
                        PublicSafeActivity.this,
                        "success".equals(t) ? "提交成功"
                                : "提交失败");
                if ("success".equals(t)) {
                    if (isLocal) {
                        DatabaseHelper.getInstance(
                                PublicSafeActivity.this)
                                .deleteWhere(T_Info_PublicSecurity.class, "keyNo",keyNo);
                    }
                    DialogHelper.hideLoading();
                    setResult(1);
                    saved = true;
                    finish();
                } else {
                    DialogHelper.hideLoading();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                DialogHelper.hideLoading();
                if (errorMsg.contains("网络连接超时")) {
                    showExitConfirm("当前网络异常，是否保存数据？", false);
                } else {
                    ToastUtils.showToast(PublicSafeActivity.this,
                            "提交失败:" + errorMsg);
                }

            }
        });
    }

}
