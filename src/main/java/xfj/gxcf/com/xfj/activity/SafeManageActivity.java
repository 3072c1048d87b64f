/*
 * Runs a four-field traffic-assist register form (place, time, cause, assist situation) built from
 * a blank form, a local draft, or a server record fetched by key. Intent extras read in initData
 * fix isLocal, keyNo, leadResult, editable and isManage, and every later branch reads them: field
 * locking, the submit label, and whether submission creates or updates. Local saving goes through
 * DatabaseHelper, while submission and approval go to the server under item type 1015. The saved
 * flag decides whether back closes directly or first asks to save.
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
import xfj.gxcf.com.xfj.data.bean.T_Info_Safe_Manage;

public class SafeManageActivity extends BaseActivity {
    /**
     * Set from the "isLocal" extra; true means keyNo names a row in the local table rather than a
     * server record.
     */
    boolean isLocal;
    String keyNo;
    /**
     * Reviewer mode: the fields stay locked and the submit button opens the approval dialog.
     */
    boolean isManage;
    /**
     * Passed in by the caller. Its emptiness chooses create versus update, and the value "2" alone
     * keeps a server record editable.
     */
    String leadResult;
    boolean editable = true;
    /**
     * Guards onBackPressed; set true by the server-load branch, by saving, and by a successful
     * submit.
     */
    boolean saved = false;
    private void loadData(String keyNo) {
        // Disables the body before the request, so the lock does not depend on whether the fetch
        // succeeds.
        if (!editable||isManage) {
            AppUtils.disableViews((LinearLayout) findViewById(R.id.body));
        }
        HashMap map = new HashMap();
        map.put("keyNo", keyNo);
        // 1015 is the form's item id here, matching the approval calls and the itemType in
        // updateRemote.
        map.put("itemId", 1015);
        HttpUtil.postData(map,"messageBean",  new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(SafeManageActivity.this);
            }

            @Override
            public void onSuccess(String t) {
                DialogHelper.hideLoading();
                // A null parse skips fillForm and leaves the layout's own field texts in place.
                T_Info_Safe_Manage maintain = JSONObject.parseObject(t,
                        T_Info_Safe_Manage.class);
                if (maintain != null) {
                    fillForm(maintain);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showToast(SafeManageActivity.this, "数据加载失败：" + errorMsg);
                DialogHelper.hideLoading();
            }
        });
    }

    @Override
    public void initData(Bundle saved) {
        // Nothing pre-fills the date here, so a blank form keeps the layout's date text until the
        // picker writes one.
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        keyNo = getIntent().getStringExtra("keyNo");
        leadResult = getIntent().getStringExtra("leadResult");
        // The table name and the bean class passed must match, or the lookup reads the wrong
        // columns.
        if (isLocal) {
            T_Info_Safe_Manage maintain = DatabaseHelper
                    .getInstance(SafeManageActivity.this)
                    .findOneFromTable("T_Info_Safe_Manage",
                            "keyNo='" + String.valueOf(keyNo).replace("'", "''") + "'",
                            T_Info_Safe_Manage.class);
            fillForm(maintain);
        } else {
            // A missing key outside local mode means a blank form, with all flags left at their
            // defaults.
            if (!ViewUtils.isEmpty(keyNo)) {
                this.saved = true;
                // Any lead result other than "2", null included, makes the loaded record
                // read-only.
                editable = "2".equals(leadResult);
                isManage = getIntent().getBooleanExtra("isManage", false);
                loadData(keyNo);
            }
        }
    }

    /**
     * The confirm button saves with !isLocal, overwriting a local draft and inserting anything
     * else as a new row. Marking saved before onBackPressed lets that call close instead of
     * looping back here.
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
                        saveData(!isLocal);
                        ToastUtils.showToast(SafeManageActivity.this, "保存成功");
                        setResult(2);
                        saved = true;
                        onBackPressed();
                    }
                });
    }

    /**
     * Maps the bean's time onto the date view and its situation onto the things view; collectData
     * uses the reverse mapping.
     */
    void fillForm(T_Info_Safe_Manage maintain) {
        ViewUtils.setText(this, R.id.address, maintain.getAddress());
        ViewUtils.setText(this, R.id.date, maintain.getTime());
        ViewUtils.setText(this, R.id.situation, maintain.getCause());
        ViewUtils.setText(this, R.id.things, maintain.getSituation());
    }

    /**
     * A new row gets the current epoch milliseconds as its key, so two saves within the same
     * millisecond would share one key.
     */
    void saveData(boolean isNew) {
        T_Info_Safe_Manage maintain = collectData();
        maintain.setUpdTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        if (isNew) {
            maintain.setKeyNo(System.currentTimeMillis() + "");
            DatabaseHelper.getInstance(SafeManageActivity.this).insert(maintain);
        } else {
            DatabaseHelper.getInstance(SafeManageActivity.this).updateByColumn(
                    "keyNo", keyNo, maintain);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_manage;
    }

    @Override
    public boolean isSubmitVisible() {
        // Controls the visibility of the submit button used by onClick.
        return editable || isManage;
    }

    @Override
    public String getSubmitText() {
        // Approval takes priority over every other state, including a local draft.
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
        return "交通安全协管登记表";
    }

    /**
     * Validation runs before the login check inside the upload methods, so field errors show even
     * when logged out.
     */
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
            ToastUtils.showToast(SafeManageActivity.this, err);
        }
    }

    /**
     * Field order sets which message appears: place, then the date placeholder, then cause, then
     * the situation text.
     */
    String checkInput() {
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.address))) {
            return "请填写地点";
        }
        String date = ViewUtils.getText(this, R.id.date);
        // Only the literal placeholder fails; a blank or any other text passes this check.
        if ("请选择".equals(date))
            return "请选择时间";
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.situation))) {
            return "请填写事由";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.things))) {
            return "请填写协管情况";
        }
        return "";
    }

    T_Info_Safe_Manage collectData() {
        T_Info_Safe_Manage safe = new T_Info_Safe_Manage();
        safe.setAddress(ViewUtils.getText(this, R.id.address));
        safe.setTime(ViewUtils.getText(this, R.id.date));
        safe.setCause(ViewUtils.getText(this, R.id.situation));
        safe.setSituation(ViewUtils.getText(this, R.id.things));
        return safe;
    }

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
            // Submit from the menu; the menu is dismissed even when validation shows an error.
            case R.id.base_submit:
                submitData();
                dismissMenu();
                break;
            case R.id.base_save:
                // Writes locally, returns code 2 and marks saved so the following back press
                // closes the screen.
                saveData(!isLocal);
                ToastUtils.showToast(SafeManageActivity.this, "保存成功");
                setResult(2);
                saved = true;
                onBackPressed();
                break;
            case R.id.submit:
                if (isManage) {
                    DialogHelper.showEditDialog(SafeManageActivity.this,
                            "请输入您的审批意见", "同意", "不同意", new ActionHandler() {
                                @Override
                                public void onResult(Object parm) {
                                    // Decision "1" with the dialog's text as the opinion; onEvent
                                    // below sends "2".
                                    ApprovalHelper.submitApproval(SafeManageActivity.this, keyNo, "1",
                                            parm + "",1015);
                                }

                                @Override
                                public void onEvent(Object parm) {
                                    super.onEvent(parm);
                                    ApprovalHelper.submitApproval(SafeManageActivity.this, keyNo, "2",
                                            parm + "",1015);
                                }
                            });
                } else if (!isLocal && !ViewUtils.isEmpty(keyNo)) {
                    submitData();
                } else {
                    showEmptyMenu();
                }
                break;
            case R.id.date:
                DateUtils.showDatePickerForView(this,((TextView) v));
                break;
        }
    }

    /**
     * Returns without posting if the login check fails. The existing keyNo goes in the body so the
     * server updates rather than creates.
     */
    void updateRemote() {
        if (!LoginManager.checkLogin(this)) {
            return;
        }
        T_Info_Safe_Manage maintain = collectData();
        maintain.setKeyNo(keyNo);
        maintain.setDeptId(AppConfig.deptId);
        maintain.setUserId(AppConfig.userId);
        maintain.setAreaId(AppConfig.areaId);
        HttpUtil.postData(maintain,"do=messageUpdateBean;itemType=1015", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(SafeManageActivity.this);
            }

            @Override
            public void onSuccess(String t) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(
                        SafeManageActivity.this,
                        "success".equals(t) ? "提交成功"
                                : "提交失败");
                // On exact "success", a local draft copy is removed, result code 1 is set and the
                // screen finishes.
                if ("success".equals(t)) {
                    if (isLocal) {
                        DatabaseHelper.getInstance(
                                SafeManageActivity.this)
                                .deleteWhere(T_Info_Safe_Manage.class, "keyNo",keyNo);
                    }
                    DialogHelper.hideLoading();
                    setResult(1);
                    saved = true;
                    finish();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                DialogHelper.hideLoading();
                // A timeout offers a local save, and the isCancel of false keeps the user here if
                // they decline. Other errors only show a toast.
                if (errorMsg.contains("网络连接超时")) {
                    showExitConfirm("当前网络异常，是否保存数据？", false);
                } else {
                    ToastUtils.showToast(SafeManageActivity.this,
                            "提交失败:" + errorMsg);
                }
            }
        });
    }

    /**
     * Creates the record through its own endpoint, with no keyNo and with the user's account and
     * name from AppConfig.
     */
    void uploadNew() {
        if (!LoginManager.checkLogin(this)) {
            return;
        }
        T_Info_Safe_Manage maintain = collectData();
        maintain.setDeptId(AppConfig.deptId);
        maintain.setUserId(AppConfig.userId);
        maintain.setAreaId(AppConfig.areaId);
        maintain.setUserAccount(AppConfig.userAccount);
        maintain.setUserName(AppConfig.userName);
        HttpUtil.postData(maintain, "saveTrifficSafe" ,new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(SafeManageActivity.this);
            }

            @Override
            public void onSuccess(String t) {
                ToastUtils.showToast(
                        SafeManageActivity.this,
                        "success".equals(t) ? "提交成功"
                                : "提交失败");
                if ("success".equals(t)) {
                    // The draft row is deleted only after the server confirms, so a failure never
                    // loses the local copy.
                    if (isLocal) {
                        DatabaseHelper.getInstance(
                                SafeManageActivity.this)
                                .deleteWhere(T_Info_Safe_Manage.class, "keyNo",keyNo);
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
                // Any failure text containing the timeout message goes to the save prompt;
                // everything else just reports the error.
                if (errorMsg.contains("网络连接超时")) {
                    showExitConfirm("当前网络异常，是否保存数据？", false);
                } else {
                    ToastUtils.showToast(SafeManageActivity.this,
                            "提交失败:" + errorMsg);
                }

            }
        });
    }

}
