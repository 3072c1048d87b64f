/*
 * Shows a two-party mediation registration form and sends it to the server, saves it as a local
 * draft, or lets a manager approve it. initData chooses one of three modes from the intent. A
 * local draft is read from the T_Info_Mediate table. A record with a keyNo is fetched over HTTP
 * and may be read-only or in approval mode. With neither, a blank form opens. The submit button's
 * text and action follow the same flags. Server submission goes through validateInput and then
 * submitMediate or updateMediate. The saved flag decides whether leaving the screen asks to store
 * the form locally first.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.data.bean.T_Info_Mediate;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.ApprovalHelper;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.LoginManager;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class DisputeResolutionRegisterActivity extends BaseActivity {

    /**
     * keyNo identifies the record locally and on the server. A non-empty leadResult makes
     * submitForm update rather than create, and the value "2" keeps a fetched record editable.
     */
    String keyNo, leadResult;
    /**
     * isManage is read from the intent only for fetched records, so it stays false for drafts and
     * new forms.
     */
    boolean isLocal, isManage;
    /**
     * Each entry pairs a shown label with a code after '='. The form sets and reads the sex fields
     * by that code, e.g. "1".
     */
    String[] sexOptions = {"男=1", "女=2"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_dispute_resolution;
    }

    /**
     * canEdit only changes on the fetched-record path, so drafts and new forms stay editable.
     */
    boolean canEdit = true;
    /**
     * When false, a back press asks to save and exit instead of leaving. Any path that has
     * persisted the form sets it true first.
     */
    boolean saved = false;

    @Override
    public boolean isSubmitVisible() {
        // A fetched record with a leadResult other than "2" and no approval flag has canEdit
        // false, so the button is hidden.
        return canEdit || isManage;
    }

    @Override
    public String getSubmitText() {
        // Approval mode wins over the others. A local draft or a form without keyNo shows "选择",
        // which opens the menu. A fetched, editable record submits directly.
        return isManage ? "审批" : isLocal || ViewUtils.isEmpty(keyNo)
                ? "选择"
                : "提交";
    }

    @Override
    public String getTitleText() {
        return "治安纠纷调解情况登记表";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These are defaults for a new form; fillForm overwrites them when a record is loaded.
        ViewUtils.setText(this, R.id.date, DateUtils.formatNow("yyyy-MM-dd"));
        DialogHelper.setSelectedText(this, R.id.sex_1, "1", sexOptions);
        DialogHelper.setSelectedText(this, R.id.sex_2, "1", sexOptions);
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        keyNo = getIntent().getStringExtra("keyNo");
        leadResult = getIntent().getStringExtra("leadResult");
        if (isLocal) {
            // keyNo is quoted into the where clause with single quotes doubled so the literal
            // stays closed.
            T_Info_Mediate itemBean =
                    DatabaseHelper.getInstance(this)
                            .findOneFromTable("T_Info_Mediate",
                                    "keyNo='" + String.valueOf(keyNo).replace("'", "''") + "'",
                                    T_Info_Mediate.class);
            fillForm(itemBean);
        } else if (!ViewUtils.isEmpty(keyNo)) {
            // A fetched record already exists on the server, so leaving it needs no save prompt.
            saved = true;
            /**
             * 2 能修改，审批时不能修改信息
             */
            canEdit = "2".equals(leadResult);
            isManage = getIntent().getBooleanExtra("isManage", false);
            // loadMediate reads canEdit and isManage, so both must be assigned before this call.
            loadMediate(keyNo);
        }
    }

    private void loadMediate(String keyNo) {
        // Read-only and approval views disable every input in the body before the data arrives.
        if (!canEdit || isManage) {
            View body = findViewById(R.id.body);
            AppUtils.disableViews((LinearLayout) body);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("keyNo", keyNo);
        // 1010 is the same item type the approval calls and updateMediate's endpoint use.
        params.put("itemId", 1010);
        HttpUtil.postData(params, "messageBean", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(DisputeResolutionRegisterActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                T_Info_Mediate bean = JSONObject.parseObject(result, T_Info_Mediate.class);
                // A null parse result leaves the defaults from initData on screen.
                if (null != bean) {
                    fillForm(bean);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(DisputeResolutionRegisterActivity.this, "数据加载失败：" + error);
                DialogHelper.hideLoading();
            }
        });
    }

    /**
     * Mirrors collectForm field for field. Sex is set by code through sexOptions, and collectForm
     * reads the code back with getTagText.
     */
    void fillForm(T_Info_Mediate bean) {
        ViewUtils.setText(this, R.id.name, bean.getCase_name());
        ViewUtils.setText(this, R.id.date, bean.getCase_date());
        ViewUtils.setText(this, R.id.police, bean.getCase_mediator());

        ViewUtils.setText(this, R.id.person_name1, bean.getClient1_name());
        DialogHelper.setSelectedText(this, R.id.sex_1, bean.getClient1_sex(), sexOptions);
        ViewUtils.setText(this, R.id.person_birth_1, bean.getClient1_birth());
        ViewUtils.setText(this, R.id.person_no1, bean.getClient1_idcard());
        ViewUtils.setText(this, R.id.person_address1, bean.getClient1_address());

        ViewUtils.setText(this, R.id.person_name2, bean.getClient2_name());
        DialogHelper.setSelectedText(this, R.id.sex_2, bean.getClient2_sex(), sexOptions);
        ViewUtils.setText(this, R.id.person_birth_2, bean.getClient2_birth());
        ViewUtils.setText(this, R.id.person_no2, bean.getClient2_idcard());
        ViewUtils.setText(this, R.id.person_address2, bean.getClient2_address());


        ViewUtils.setText(this, R.id.jf_session, bean.getCase_content());
        ViewUtils.setText(this, R.id.finding_result, bean.getInquire_result());

        ViewUtils.setText(this, R.id.remarks, bean.getRemarks());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
                DateUtils.showDatePickerForView(this, (TextView) v);
                return;
            case R.id.person_birth_1:
                DateUtils.showDatePickerForView(this, (TextView) v);
                return;
            case R.id.person_birth_2:
                DateUtils.showDatePickerForView(this, (TextView) v);
                return;
            case R.id.sex_1:
            case R.id.sex_2:
                DialogHelper.showChoiceDialog(v.getContext(), (TextView) v, sexOptions);
                return;
            case R.id.submit:
                // The three branches match the three labels chosen in getSubmitText.
                if (isManage)
                    DialogHelper.showEditDialog(
                            this,
                            "请输入您的审批意见",
                            "同意",
                            "不同意",
                            new ActionHandler() {
                                @Override
                                public void onResult(Object result) {//同意
                                    // Approval sends status "1" and disapproval sends "2". Each
                                    // carries the entered opinion as text under item type 1010.
                                    ApprovalHelper.submitApproval(
                                            DisputeResolutionRegisterActivity.this, keyNo, "1",
                                            "" + result, 1010);
                                }

                                @Override
                                public void onEvent(Object result) {
                                    super.onEvent(result);//不同意
                                    ApprovalHelper.submitApproval(
                                            DisputeResolutionRegisterActivity.this, keyNo, "2",
                                            "" + result, 1010);
                                }
                            });
                else if (isLocal || ViewUtils.isEmpty(keyNo)) showEmptyMenu();
                else
                    submitForm();
                return;
            // These cases are menu entries; submit closes the menu after starting validation and
            // sending.
            case R.id.base_submit:
                submitForm();
                dismissMenu();
                return;
            case R.id.base_save:
                // With no keyNo a new local row is inserted; otherwise the draft with that keyNo
                // is updated. Result code 2 marks a local save, and saved is set before
                // onBackPressed so the back press leaves without a prompt.
                saveMediate(ViewUtils.isEmpty(keyNo));
                ToastUtils.showToast(this, "保存成功");
                setResult(2);
                saved = true;
                onBackPressed();
                return;
            default:
                return;
        }
    }

    /**
     * The save choice always stores locally and leaves. The other choice leaves without saving
     * only when clsoe is true; with false, as after a network timeout, the dialog just closes and
     * the form stays open.
     */
    void confirmExit(String notice, boolean clsoe) {
        DialogHelper.showNoticeDialog(
                this,
                "确认退出",
                notice,
                new ActionHandler() {
                    @Override
                    public void onReset() {
                        if (clsoe) {
                            saved = true;
                            onBackPressed();
                        }
                    }

                    @Override
                    public void onResult(Object result) {
                        saveMediate(ViewUtils.isEmpty(keyNo));
                        ToastUtils.showToast(DisputeResolutionRegisterActivity.this, "保存成功");
                        setResult(2);
                        saved = true;
                        onBackPressed();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Leaving while unsaved offers save-and-exit. The declining choice passes true, so the
        // user can also leave without saving.
        if (saved) super.onBackPressed();
        else confirmExit("文件没保存，确认将保存并退出？", true);
    }

    /**
     * Returns the message for the first failing field in on-screen order, or an empty string when
     * all pass. Date, sex and birth fields are pickers, so they are compared against the
     * placeholder text. Remarks are never required.
     */
    private String validateInput() {
        if (ViewUtils.isEmpty(this, R.id.name)) return "请填写姓名";
        if ("请选择".equals(ViewUtils.getText(this, R.id.date))) return "请选择时间";
        if (ViewUtils.isEmpty(this, R.id.police)) return "请填写人员";

        if (ViewUtils.isEmpty(this, R.id.person_name1)) return "请填写当事人姓名A";
        if ("请选择".equals(ViewUtils.getText(this, R.id.sex_1))) return "请选择当事人性别A";
        if ("请选择".equals(ViewUtils.getText(this, R.id.person_birth_1))) return "请选择当事人A出生日期";
        if (!ViewUtils.isValidIdCard(this, R.id.person_no1)) return "请填写正确的当事人A身份证号";
        if (ViewUtils.isEmpty(this, R.id.person_address1)) return "请填写当事人住址";

        if (ViewUtils.isEmpty(this, R.id.person_name2)) return "请填写当事人B姓名";
        if ("请选择".equals(ViewUtils.getText(this, R.id.sex_2))) return "请选择当事人B性别";
        if ("请选择".equals(ViewUtils.getText(this, R.id.person_birth_2))) return "请选择当事人B出生日期";
        if (!ViewUtils.isValidIdCard(this, R.id.person_no2)) return "请填写当事人B身份证号";
        if (ViewUtils.isEmpty(this, R.id.person_address2)) return "请填写当事人B住址";


        if (ViewUtils.isEmpty(this, R.id.jf_session)) return "请填写纠纷概要";
        if (ViewUtils.isEmpty(this, R.id.finding_result)) return "请填写调查结果";

        return "";
    }

    void submitForm() {
        String error = validateInput();
        if (ViewUtils.isEmpty(error)) {
            // 无 leadResult 时新建提交，否则更新
            if (ViewUtils.isEmpty(leadResult)) submitMediate();
            else updateMediate();
        } else {
            // Only the first failing field is reported, so the user fixes fields one at a time.
            ToastUtils.showToast(this, error);
        }
    }

    T_Info_Mediate collectForm() {
        T_Info_Mediate bean = new T_Info_Mediate();
        bean.setCase_name(ViewUtils.getText(this, R.id.name));
        bean.setCase_date(ViewUtils.getText(this, R.id.date));
        bean.setCase_mediator(ViewUtils.getText(this, R.id.police));

        bean.setClient1_name(ViewUtils.getText(this, R.id.person_name1));
        bean.setClient1_sex(DialogHelper.getTagText(this, R.id.sex_1));
        bean.setClient1_birth(ViewUtils.getText(this, R.id.person_birth_1));
        bean.setClient1_idcard(ViewUtils.getText(this, R.id.person_no1));
        bean.setClient1_address(ViewUtils.getText(this, R.id.person_address1));

        bean.setClient2_name(ViewUtils.getText(this, R.id.person_name2));
        bean.setClient2_sex(DialogHelper.getTagText(this, R.id.sex_2));
        bean.setClient2_birth(ViewUtils.getText(this, R.id.person_birth_2));
        bean.setClient2_idcard(ViewUtils.getText(this, R.id.person_no2));
        bean.setClient2_address(ViewUtils.getText(this, R.id.person_address2));

        bean.setCase_content(ViewUtils.getText(this, R.id.jf_session));
        bean.setInquire_result(ViewUtils.getText(this, R.id.finding_result));
        bean.setRemarks(ViewUtils.getText(this, R.id.remarks));

        return bean;
    }

    /**
     * Creates a server record. The user, dept and area values come from AppConfig after the login
     * check.
     */
    private void submitMediate() {
        if (!LoginManager.checkLogin(this)) return;
        T_Info_Mediate itemBean = collectForm();
        itemBean.setDeptId(AppConfig.deptId);
        itemBean.setUserId(AppConfig.userId);
        itemBean.setAreaId(AppConfig.areaId);
        itemBean.setUserName(AppConfig.userName);
        itemBean.setUserAccount(AppConfig.userAccount);
        HttpUtil.postData(
                itemBean,
                "saveInfoMediate",
                new DownloadHandler() {
                    @Override
                    public void onStart() {
                        DialogHelper.showLoading(
                                DisputeResolutionRegisterActivity.this);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Only the exact body "success" counts; any other reply keeps the form
                        // open.
                        if ("success".equals(result)) {
                            if (isLocal) {
                                // A submitted draft is removed locally by its keyNo so it is not
                                // listed twice.
                                DatabaseHelper.getInstance(DisputeResolutionRegisterActivity.this)
                                        .deleteWhere("T_Info_Mediate", "keyNo", keyNo);
                            }
                            ToastUtils.showToast(DisputeResolutionRegisterActivity.this, "提交成功");
                            // Result code 1 tells the caller the server accepted the record, as
                            // opposed to 2 for a local save.
                            setResult(1);
                            saved = true;
                            finish();
                        } else {
                            ToastUtils.showToast(DisputeResolutionRegisterActivity.this, "提交失败");
                        }

                        DialogHelper.hideLoading();
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogHelper.hideLoading();
                        // A timeout offers a local save with clsoe false, so declining keeps the
                        // user on the form to retry.
                        if (error.contains("网络连接超时")) {
                            confirmExit("当前网络异常，是否保存数据？", false);
                            return;
                        }
                        ToastUtils.showToast(DisputeResolutionRegisterActivity.this, "提交失败" + error);
                    }
                });
    }

    /**
     * Unlike submitMediate, this sends the existing keyNo and leaves userName and userAccount
     * unset. The endpoint string carries the operation and item type 1010.
     */
    void updateMediate() {
        if (!LoginManager.checkLogin(this)) return;
        T_Info_Mediate itemBean = collectForm();
        itemBean.setKeyNo(keyNo);
        itemBean.setDeptId(AppConfig.deptId);
        itemBean.setUserId(AppConfig.userId);
        itemBean.setAreaId(AppConfig.areaId);
        HttpUtil.postData(
                itemBean,
                "do=messageUpdateBean;itemType=1010",
                new DownloadHandler() {
                    @Override
                    public void onStart() {
                        DialogHelper.showLoading(
                                DisputeResolutionRegisterActivity.this);
                    }

                    @Override
                    public void onSuccess(String result) {
                        DialogHelper.hideLoading();
                        ToastUtils.showToast(
                                DisputeResolutionRegisterActivity.this,
                                "success".equals(result) ? "提交成功" : "提交失败");
                        // Failure shows its toast above and leaves the form open for another
                        // attempt.
                        if ("success".equals(result)) {
                            if (isLocal) {
                                DatabaseHelper.getInstance(DisputeResolutionRegisterActivity.this)
                                        .deleteWhere("T_Info_Mediate", "keyNo", keyNo);
                            }
                            DialogHelper.hideLoading();
                            setResult(1);
                            saved = true;
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogHelper.hideLoading();
                        if (error.contains("网络连接超时")) {
                            confirmExit("当前网络异常，是否保存数据？", false);
                            return;
                        }
                        ToastUtils.showToast(DisputeResolutionRegisterActivity.this, "提交失败:" + error);
                    }
                });
    }

    /**
     * A new draft's key is the current time in milliseconds as text, e.g. 1700000000000 becomes
     * "1700000000000". updTime records when the row was last written.
     */
    void saveMediate(boolean newItem) {
        T_Info_Mediate itemBean = collectForm();
        itemBean.setUpdTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        if (newItem) {
            itemBean.setKeyNo(System.currentTimeMillis() + "");
            DatabaseHelper.getInstance(this).insert(itemBean);
        } else {
            DatabaseHelper.getInstance(this).updateByColumn("keyNo", keyNo, itemBean);
        }
    }
}
