/*
 * Shows and edits a safety-check registration form that opens blank, from a local draft in the
 * database, or from a server record fetched by keyNo. initData picks the source and fills the
 * views through fillForm. The submit buttons run validateForm, then submitCheckInfo when
 * leadResult is empty, otherwise submitUpdate. Drafts are written by saveLocal. The isSaved flag
 * gates onBackPressed, so leaving an unsaved form first asks to save. attendPolicemanIds is shared
 * state: the person picker or fillForm sets it, and buildCheckInfo reads it.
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
import xfj.gxcf.com.xfj.data.bean.T_Info_SecurityCheck;
import com.telretra.data.AppConfig;

/**
 * description: 安全检查情况登记表
 */
public class SafetyCheckListActivity extends BaseActivity {
    /**
     * True when the form was opened from a local draft. saveLocal then updates that row instead of
     * inserting, and a successful submit deletes the row.
     */
    boolean isLocal;
    // 参与民警、辅警
    String attendPolicemanIds ="";
    /**
     * Display names paired with attendPolicemanIds. They are set from the picker result and
     * cleared with the ids when the picker returns no valid pair.
     */
    String attendPolicemanNames ="";
    String keyNo;
    String leadResult;
    /**
     * Stays true for blank forms and local drafts. For a server record it is recomputed from
     * leadResult, and together with isManage it decides whether the form is editable and the
     * submit button shown.
     */
    boolean isLeaderView = true;
    boolean isManage;
    /**
     * While false, the back key asks whether to save before leaving.
     */
    boolean isSaved = false;


    /**
     * 初始化数据
     * @param savedInstanceState 无使用
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Preset to today so a new form has a date; fillForm overwrites it for existing records.
        ViewUtils.setText( this,R.id.SecurityCheck_jianchariqi,DateUtils.formatNow("yyyy-MM-dd"));
        // 缓存
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        keyNo = getIntent().getStringExtra("keyNo");
        leadResult = getIntent().getStringExtra("leadResult");

        // The local-draft branch returns early, so isLeaderView stays true and isManage false: the
        // draft is editable and the submit text is "选择".
        if (isLocal) {
            // 转义单引号，避免拼接查询条件时被注入
            T_Info_SecurityCheck policeRoute = DatabaseHelper.getInstance(this).findOneFromTable("T_Info_SecurityCheck", "keyNo='" + String.valueOf(keyNo).replace("'", "''") + "'", T_Info_SecurityCheck.class);
            fillForm(policeRoute);
            return;
        }
        // 已有记录
        if (!ViewUtils.isEmpty(keyNo)) {
            // A record loaded from the server counts as saved, so backing out does not prompt to
            // keep a draft.
            isSaved = true;

            // Only leadResult "2" keeps the form editable; any other value, for example "1", makes
            // loadCheckInfo disable the body views.
            isLeaderView = "2".equals(leadResult);
            isManage = getIntent().getBooleanExtra("isManage", false);
            // 加载网络数据
            loadCheckInfo(keyNo);
        }
    }

    /**
     * 加载网络数据
     * @param keyNo 唯一主键
     */
    private void loadCheckInfo(String keyNo) {
        // 若查看权限，禁止编辑
        if (!isLeaderView || isManage) {
            // The form is locked when it is not the leader view or when it is opened for approval,
            // where only the opinion dialog is used.
            AppUtils.disableViews((LinearLayout) findViewById(R.id.body));
        }

        Map<String, Object> params = new HashMap<>();
        params.put("keyNo", keyNo);
        // 1005 is the same item number passed to the approval call and to the update request's
        // itemType.
        params.put("itemId", 1005);
        HttpUtil.postData(params, "messageBean", new DownloadHandler() {

            @Override
            public void onStart() {
                DialogHelper.showLoading( SafetyCheckListActivity.this );
            }

            @Override
            public void onSuccess(String response) {
                DialogHelper.hideLoading();
                // The bean is parsed straight from the response JSON; a null result leaves the
                // form with its preset values.
                T_Info_SecurityCheck checkInfo = JSONObject.parseObject(response, T_Info_SecurityCheck.class);
                if (checkInfo != null) {
                    SafetyCheckListActivity.this.fillForm(checkInfo);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showToast( SafetyCheckListActivity.this, "数据加载失败：" + errorMsg );
                DialogHelper.hideLoading();
            }
        });
    }
    /**
     * 校验提交参数
     *
     * @return 错误提示信息，返回空表示校验通过
     */
    private String validateForm() {
        String msg;

        // 检查时间
        msg = ViewUtils.getText(this, R.id.SecurityCheck_jianchariqi);
        // "请选择" is the placeholder text, meaning no date has been picked.
        if ("请选择".equals(msg)) return "请选择检查日期";

        // 被检查单位
        msg = ViewUtils.getText(this,R.id.SecurityCheck_beijianchadanwei);
        if (ViewUtils.isEmpty(msg)) return "请填写被检查单位";

        // 发现问题内容
        msg = ViewUtils.getText(this,R.id.SecurityCheck_faxianwenti);
        if (ViewUtils.isEmpty(msg)) return "请填写发现问题内容";

        // 整改要求内容
        msg = ViewUtils.getText(this,R.id.SecurityCheck_zhenggaiyaoqiu);
        if (ViewUtils.isEmpty(msg)) return "请填写整改要求内容";

        // 被检查单位负责人意见
        msg = ViewUtils.getText(this,R.id.SecurityCheck_beijianchadanweiyijian);
        if (ViewUtils.isEmpty(msg)) return "请填写被检查单位的意见";

        // 被检查单位责任人签名
        msg = ViewUtils.getText(this,R.id.SecurityCheck_beijianchadanweizerenrenqianming);
        if (ViewUtils.isEmpty(msg)) return "请被检查单位责任人签名";

        // 被检查单位责任人联系电话
        msg = ViewUtils.getText(this,R.id.SecurityCheck_beijianchadanweilianxidianhua);
        // The phone is checked for format with isValidPhone, not just for emptiness.
        if (!ViewUtils.isValidPhone(msg)) return "请填写正确的被检查单位联系电话";

        // 参与民警、辅警
        msg = ViewUtils.getText(this,R.id.SecurityCheck_canjianminjinghefujing);
        if ("请选择".equals(msg)) return "请选择参与民警和辅警";

        // An empty string means every check passed; submit tests for emptiness.
        return "";
    }

    /**
     * 提交数据
     */
    private void submitCheckInfo() {
        // 登录是否过期
        if (!LoginManager.checkLogin(this)) return;

        // Field values come from the views; the session's department, user, area and account are
        // added from AppConfig.
        T_Info_SecurityCheck work = buildCheckInfo();
        work.setDeptId(AppConfig.deptId);
        work.setUserId(AppConfig.userId);
        work.setAreaId(AppConfig.areaId);
        work.setUserAccount(AppConfig.userAccount);

        HttpUtil.postData(work, "saveInfoSecurityCheck", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading( SafetyCheckListActivity.this );
            }

            @Override
            public void onSuccess(String s) {
                // Only the exact reply "success" counts. Result code 1 marks a submitted record,
                // while 2 is used for a saved draft.
                if ("success".equals(s)){
                    // 本地删除数据
                    if (isLocal){
                        DatabaseHelper.getInstance( SafetyCheckListActivity.this ).deleteWhere("T_Info_SecurityCheck","keyNo",keyNo);
                    }
                    ToastUtils.showToast( SafetyCheckListActivity.this, "提交成功");
                    SafetyCheckListActivity.this.setResult(1);
                    isSaved = true;
                    SafetyCheckListActivity.this.finish();
                }else {
                    ToastUtils.showToast( SafetyCheckListActivity.this, "提交失败");
                }
                DialogHelper.hideLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                DialogHelper.hideLoading();
                // A timeout offers to keep the data as a draft. canBack is false, so declining
                // keeps the user on the form.
                if (errorMsg.contains("网络连接超时")) {
                    SafetyCheckListActivity.this.showExitConfirm("当前网络异常，是否保存数据？", false);
                } else {
                    ToastUtils.showToast( SafetyCheckListActivity.this, "提交失败" + errorMsg);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_safety_check_list;
    }

    @Override
    public boolean isSubmitVisible() {
        // With isLeaderView defaulting to true, blank forms and drafts always show the button;
        // read-only server records hide it.
        return isLeaderView || isManage;
    }

    @Override
    public String getSubmitText() {
        // isManage gives "审批"; a local draft or a form without keyNo gives "选择"; an editable
        // server record gives "提交".
        return isManage ? "审批" : (isLocal || ViewUtils.isEmpty(keyNo)) ? "选择" : "提交";
    }

    @Override
    public String getTitleText() {
        return "安全检查情况登记表";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.SecurityCheck_jianchariqi:
                // The picker writes the chosen date back into this TextView, which validateForm
                // and buildCheckInfo then read.
                DateUtils.showDatePickerForView(this, (TextView) view);
                break;
            // 参与民警、辅警
            case R.id.SecurityCheck_canjianminjinghefujing:
                DialogHelper.showPersonsDialog( this, AppConfig.deptPersons, attendPolicemanIds, new ActionHandler() {
                    @Override
                    public void onReset() {

                    }

                    @Override
                    public void onResult(Object o) {
                        // The picker returns "ids@names". For example, "a,b@N1,N2" stores ids
                        // "a,b" and shows "N1,N2". A result with fewer than two parts resets the
                        // field to the placeholder.
                        String persons = "" + o;
                        if (persons.split("@").length < 2) {
                            ViewUtils.setText( SafetyCheckListActivity.this, R.id.SecurityCheck_canjianminjinghefujing, "请选择" );
                            attendPolicemanIds = "";
                            attendPolicemanNames = "";
                            return;
                        }
                        attendPolicemanIds = persons.split("@")[0];
                        attendPolicemanNames = persons.split("@")[1];
                        ViewUtils.setText( SafetyCheckListActivity.this, R.id.SecurityCheck_canjianminjinghefujing, attendPolicemanNames );
                    }
                } );
                break;
            // 提交
            case R.id.base_submit:
                // Reached from the menu, so the menu is closed after submitting.
                submit();
                dismissMenu();
                break;
            // 保存
            case R.id.base_save:
                // A local draft's row is updated; a new form or a server record is inserted under a
                // new key.
                saveLocal( !isLocal );
                ToastUtils.showToast( this, "保存成功" );
                setResult( 2 );
                isSaved = true;
                onBackPressed();
                break;
            // 审批
            case R.id.submit:
                // In approval mode the positive button sends result "1" and the negative button
                // sends "2", each with the typed opinion.
                if (isManage) {
                    DialogHelper.showEditDialog( this, "请输入您的审批意见", "同意", "不同意", new ActionHandler() {
                        @Override
                        public void onResult(Object o) {
                            ApprovalHelper.submitApproval( SafetyCheckListActivity.this,keyNo, "1", "" + o, 1005 );
                        }

                        @Override
                        public void onEvent(Object o) {
                            super.onEvent( o );
                            ApprovalHelper.submitApproval( SafetyCheckListActivity.this,keyNo,"2",""+o, 1005 );
                        }
                    } );
                    break;
                } else if (isLocal || ViewUtils.isEmpty( new String[]{keyNo} )) {
                    showEmptyMenu();
                    break;
                }
                submit();
                break;
        }
    }

    /**
     * 填充表单
     * @param checkInfo 安全检查情况登记表
     */
    void fillForm(T_Info_SecurityCheck checkInfo) {

        // The ids are kept so that a later submit sends them even if the picker is never reopened.
        attendPolicemanIds = checkInfo.getAttend_policeman();

        // 填充控件
        ViewUtils.setText( this, R.id.SecurityCheck_jianchariqi, checkInfo.getCheck_date());
        ViewUtils.setText( this, R.id.SecurityCheck_beijianchadanwei, checkInfo.getCheck_department());
        ViewUtils.setText( this, R.id.SecurityCheck_faxianwenti, checkInfo.getFind_problem());
        ViewUtils.setText( this, R.id.SecurityCheck_zhenggaiyaoqiu, checkInfo.getChange_require());
        ViewUtils.setText( this, R.id.SecurityCheck_beijianchadanweiyijian, checkInfo.getDepartment_opinion());
        ViewUtils.setText( this, R.id.SecurityCheck_beijianchadanweizerenrenqianming, checkInfo.getLeader_name());
        ViewUtils.setText( this, R.id.SecurityCheck_beijianchadanweilianxidianhua, checkInfo.getLeader_phone());
        // The stored value is ids, so they are mapped to names before display.
        ViewUtils.setText( this, R.id.SecurityCheck_canjianminjinghefujing, mapPolicemanNames(attendPolicemanIds));
    }

    /**
     * 将辅警警号转换成警员姓名
     * @param policemanIds 辅警警号集合
     * @return 警员姓名
     */
    String mapPolicemanNames(String policemanIds) {
        // Each comma-separated entry of AppConfig.deptPersons that contains an id contributes the
        // part after "=". For example, deptPersons "p1=Zhang,p2=Li" with ids "p2" builds ",Li" and
        // returns "Li". Names follow deptPersons order.
        if (ViewUtils.isEmpty( new String[]{policemanIds} )) return "请选择";
        String pids[] = policemanIds.split(",");
        // 获取所有的警察名字数组
        String names[] = AppConfig.deptPersons.split(",");
        String personNames = "";
        for (String name : names) {
            for (String pid : pids) {
                if (name.indexOf(pid) != -1) {
                    personNames += "," + name.split("=")[1];
                }
            }
        }
        // Drops the leading comma; with no matches the result is an empty string.
        return personNames.replaceFirst(",", "");
    }

    /**
     * 保存本地
     */
    void saveLocal(boolean isSave) {
        T_Info_SecurityCheck policeRoute = buildCheckInfo();
        // The update time is stamped on every save, whether insert or update.
        policeRoute.setUpdTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        // isSave true inserts under a new key made from the current milliseconds; false updates
        // the row whose keyNo matches this form.
        if (isSave) {
            policeRoute.setKeyNo(System.currentTimeMillis() + "");
            DatabaseHelper.getInstance(this).insert(policeRoute);
            return;
        }
        DatabaseHelper.getInstance(this).updateByColumn( "keyNo", keyNo, policeRoute);
    }

    /**
     * 构建安全检查情况登记表
     */
    T_Info_SecurityCheck buildCheckInfo(){
        T_Info_SecurityCheck work = new T_Info_SecurityCheck();
        // 检查时间
        work.setCheck_date(ViewUtils.getText( this,R.id.SecurityCheck_jianchariqi ));
        // 被检查单位
        work.setCheck_department(ViewUtils.getText( this,R.id.SecurityCheck_beijianchadanwei ));
        // 发现问题内容
        work.setFind_problem(ViewUtils.getText( this,R.id.SecurityCheck_faxianwenti ));
        // 整改要求内容
        work.setChange_require(ViewUtils.getText( this,R.id.SecurityCheck_zhenggaiyaoqiu ));
        // 被检查单位负责人意见
        work.setDepartment_opinion(ViewUtils.getText( this,R.id.SecurityCheck_beijianchadanweiyijian ));
        // 被检查单位责任人签名
        work.setLeader_name(ViewUtils.getText( this,R.id.SecurityCheck_beijianchadanweizerenrenqianming ));
        // 被检查单位责任人联系电话
        work.setLeader_phone(ViewUtils.getText( this,R.id.SecurityCheck_beijianchadanweilianxidianhua ));
        // 参与民警、辅警
        work.setAttend_policeman(attendPolicemanIds);
        return work;
    }

    /**
     * 提交表单
     */
    void submit() {
        String msg = validateForm();
        if (ViewUtils.isEmpty( new String[]{msg} )) {
            // 新增
            if (ViewUtils.isEmpty( new String[]{leadResult} )) {
                submitCheckInfo();
            } else {
                // A non-empty leadResult marks an existing record; the update path sends keyNo so
                // the server changes that record.
                submitUpdate();
            }
        } else {
            ToastUtils.showToast( this, msg );
        }
    }

    /**
     * 安全检查情况登记表 编辑提交
     */
    void submitUpdate() {
        // 登录是否过期
        if (!LoginManager.checkLogin( this )) return;

        T_Info_SecurityCheck work = buildCheckInfo();
        work.setKeyNo( keyNo );
        work.setDeptId( AppConfig.deptId );
        work.setUserId( AppConfig.userId );
        work.setAreaId( AppConfig.areaId );
        work.setUserName( AppConfig.userName );
        work.setUserAccount( AppConfig.userAccount );
        // The action name and item type are packed into one string separated by ";".
        String params = "do=" + "messageUpdateBean" + ";" + "itemType=" + 1005;
        HttpUtil.postData( work, params, new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading( SafetyCheckListActivity.this );
            }

            @Override
            public void onSuccess(String s) {
                DialogHelper.hideLoading();
                // The toast is shown for both outcomes, but only "success" finishes the screen.
                ToastUtils.showToast( SafetyCheckListActivity.this, "success".equals( s ) ? "提交成功" : "提交失败" );
                if ("success".equals( s )) {
                    if (isLocal) {
                        DatabaseHelper.getInstance( SafetyCheckListActivity.this ).deleteWhere( "T_Info_SecurityCheck", "keyNo", keyNo );
                    }
                    DialogHelper.hideLoading();
                    SafetyCheckListActivity.this.setResult( 1 );
                    isSaved = true;
                    SafetyCheckListActivity.this.finish();
                }
            }

            @Override
            public void onFailure(String s) {
                DialogHelper.hideLoading();
                if (s.contains( "网络连接超时" )) {
                    SafetyCheckListActivity.this.showExitConfirm( "当前网络异常，是否保存数据？", false );
                } else {
                    ToastUtils.showToast( SafetyCheckListActivity.this, "提交失败:" + s );
                }
            }
        } );
    }

    /**
     * 退出确认
     *
     * @param msg 提示
     */
    void showExitConfirm(String msg, boolean canBack) {
        // Confirming saves a draft (an update for local drafts, an insert otherwise) and leaves
        // with result 2. Cancelling leaves only when canBack is true.
        DialogHelper.showNoticeDialog( this, "确认退出", msg, new ActionHandler() {
            @Override
            public void onResult(Object o) {
                saveLocal( !isLocal );
                ToastUtils.showToast( SafetyCheckListActivity.this, "保存成功" );
                setResult( 2 );
                isSaved = true;
                // isSaved is set first so that onBackPressed reaches super instead of reopening
                // this dialog.
                onBackPressed();
            }

            @Override
            public void onReset() {
                if (canBack) {
                    isSaved = true;
                    onBackPressed();
                }
            }
        } );
    }

    @Override
    public void onBackPressed() {
        // When nothing is saved, the prompt passes canBack true, so declining to save still exits.
        if (isSaved) {
            super.onBackPressed();
        } else {
            showExitConfirm( "文件没保存，确认将保存并退出？", true );
        }
    }
}
