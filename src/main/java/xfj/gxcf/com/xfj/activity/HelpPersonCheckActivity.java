/*
 * Edits a help-recipient registration form, item type 1007, in four modes set by intent extras: a
 * new blank form, a local draft from the T_Info_HelpPeople table, a server record fetched by
 * keyNo, and an approval view when isManage is set. Submitting validates the form and then calls
 * uploadNewPerson when leadResult is empty or submitUpdate otherwise. A timeout on either offers
 * to save a local copy through showSaveDialog and saveRecord. canExit gates onBackPressed: while
 * it is false, leaving goes through the save dialog.
 */
package xfj.gxcf.com.xfj.activity;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.LoginManager;
import xfj.gxcf.com.xfj.util.ApprovalHelper;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.data.bean.T_Info_HelpPeople;

public class HelpPersonCheckActivity extends BaseActivity {
	String keyNo;
	String leadResult;
	boolean isLocal;
	boolean isManage;
	
	/**
	 * Each entry joins a display label and a stored code with "="; initData and fillForm select
	 * entries by code, such as "1" here or "01" in nationOptions.
	 */
	String[] sexOptions = new String[]{"男=1", "女=2"};

	private String[] nationOptions = new String[]{"汉族=01","蒙古族=02","回族=03","藏族=04","维吾尔族=05","苗族=06","彝族=07","壮族=08","布依族=09","朝鲜族=10","满族=11",
			"侗族=12","瑶族=13","白族=14","土家族=15","哈尼族=16","哈萨克族=17","傣族=18","黎族=19","傈僳族=20","佤族=21","畲族=22","高山族=23","拉祜族=24",
			"水族=25","东乡族=26","纳西族=27","景颇族=28","柯尔克孜族=29","土族=30","达斡尔族=31","仫佬族=32","羌族=33","布朗族=34","撒拉族=35","毛难族=36",
			"仡佬族=37","锡伯族=38","阿昌族=39","普米族=40","塔吉克族=41","怒族=42","乌孜别克族=43","俄罗斯族=44","鄂温克族=45","崩龙族=46","保安族=47",
			"裕固族=48","京族=49","塔塔尔族=50","独龙族=51","鄂伦春族=52","赫哲族=53","门巴族=54","珞巴族=55","基诺族=56"};
	
	/**
	 * canEdit stays true except for a server record whose leadResult is not "2"; canExit starts
	 * false, so back navigation first offers to save.
	 */
	boolean canEdit = true;
	boolean canExit = false;
	
	private void loadPersonInfo(String keyno){
		// The form is locked before the request goes out, so a read-only or approval view cannot
		// be edited while it loads.
		if(!canEdit || isManage){
			AppUtils.disableViews((LinearLayout)findViewById(R.id.body));
		}
		Map<String, Object> map = new HashMap<>();
		map.put("keyNo", keyno);
		map.put("itemId", 1007);
		HttpUtil.postData(map, "messageBean", new DownloadHandler(){
			@Override
			public void onStart() {
				DialogHelper.showLoading(HelpPersonCheckActivity.this);
			}

			@Override
			public void onSuccess(String result) {
				DialogHelper.hideLoading();
				// fastjson maps the body onto the bean; a null result leaves the form as it was.
				T_Info_HelpPeople t_Info_HelpPeople = JSONObject.parseObject(result, T_Info_HelpPeople.class);
				if(t_Info_HelpPeople != null){
					fillForm(t_Info_HelpPeople);
				}
			}

			@Override
			public void onFailure(String error) {
				ToastUtils.showToast(HelpPersonCheckActivity.this, "数据加载失败："+error);
				DialogHelper.hideLoading();
			}
		});
	}
	
	/**
	 * Returns the message for the first failing check in field order, or an empty string when all
	 * checks pass, which onSubmit treats as valid; "请选择" is the text of an unselected picker.
	 */
	private String validateForm(){
		if(ViewUtils.isEmpty(ViewUtils.getText(this, R.id.name))){
			return "请填写姓名";
		}
		if("请选择".equals(ViewUtils.getText(this, R.id.sex))){
			return "请选择性别";
		}
		if("请选择".equals(ViewUtils.getText(this, R.id.nation))){
			return "请选择民族";
		}
		if("请选择".equals(ViewUtils.getText(this, R.id.birth))){
			return "请选择出生";
		}
		if(!ViewUtils.isValidPhone(ViewUtils.getText(this, R.id.phone))){
			return "请填写正确的电话号码";
		}
		if(ViewUtils.isEmpty(ViewUtils.getText(this, R.id.now_address))){
			return "请填写现居住地址";
		}
		if(ViewUtils.isEmpty(ViewUtils.getText(this, R.id.help_session))){
			return "请填写帮扶情况";
		}
		return "";
	}
	
	private void uploadNewPerson(){
		if(!LoginManager.checkLogin(this)){
			return;
		}
		T_Info_HelpPeople t_Info_HelpPeople = collectForm();
		// Stamps department, user, area, name and account from AppConfig; submitUpdate sets the
		// same fields except the name.
		t_Info_HelpPeople.setDeptId(AppConfig.deptId);
		t_Info_HelpPeople.setUserId(AppConfig.userId);
		t_Info_HelpPeople.setAreaId(AppConfig.areaId);
		t_Info_HelpPeople.setUserName(AppConfig.userName);
		t_Info_HelpPeople.setUserAccount(AppConfig.userAccount);
		HttpUtil.postData(t_Info_HelpPeople, "saveInfoHelpPeople", new DownloadHandler(){
			@Override
			public void onStart() {
				DialogHelper.showLoading(HelpPersonCheckActivity.this);
			}

			@Override
			public void onSuccess(String result) {
				if("success".equals(result)){
					// A local draft that was submitted is deleted from the local table by its
					// keyNo.
					if(isLocal){
						DatabaseHelper.getInstance(HelpPersonCheckActivity.this).deleteWhere("T_Info_HelpPeople", "keyNo", keyNo);
					}
					ToastUtils.showToast(HelpPersonCheckActivity.this, "提交成功");
					HelpPersonCheckActivity.this.setResult(RESULT_FIRST_USER);
					canExit = false;
					// finish() does not pass through onBackPressed, so no save dialog appears even
					// though canExit is false.
					finish();
				}
				else{
					ToastUtils.showToast(HelpPersonCheckActivity.this, "提交失败");
				}
				DialogHelper.hideLoading();
			}

			@Override
			public void onFailure(String error) {
				DialogHelper.hideLoading();
				// Only an error text containing the timeout phrase offers a local save;
				// closeOnConfirm is false, so the onReset path keeps the user on the form.
				if(error.contains("网络连接超时")){
					showSaveDialog("当前网络异常，是否保存数据？", false);
				}
				else{
					ToastUtils.showToast(HelpPersonCheckActivity.this, "提交失败"+error);
				}
			}
		});
	}
	
	@Override
	public void initData(Bundle bundle) {
		isLocal = getIntent().getBooleanExtra("isLocal", false);
		keyNo = getIntent().getStringExtra("keyNo");
		leadResult = getIntent().getStringExtra("leadResult");
		// Sex and nation start at codes "1" and "01", so a new form has both preselected; a loaded
		// record overwrites them.
		DialogHelper.setSelectedText(this, R.id.sex, "1", sexOptions);
		DialogHelper.setSelectedText(this, R.id.nation, "01", nationOptions);
		if(isLocal){
			// sqlEscapeString quotes keyNo, and a null keyNo becomes the quoted text "null".
			// Returning here keeps canExit false, canEdit true and isManage false for drafts.
			fillForm(DatabaseHelper.getInstance(this).findOneFromTable("T_Info_HelpPeople", "keyNo="+DatabaseUtils.sqlEscapeString(String.valueOf(keyNo)), T_Info_HelpPeople.class));
			return;
		}
		if(!ViewUtils.isEmpty(keyNo)){
			// A server record can be left without the save prompt. It is editable only when
			// leadResult is "2", and isManage is read only in this branch.
			canExit = true;
			canEdit = "2".equals(leadResult);
			isManage = getIntent().getBooleanExtra("isManage", false);
			loadPersonInfo(keyNo);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_help_person_check;
	}

	@Override
	public boolean isSubmitVisible(){
		return canEdit || isManage;
	}
	
	@Override
	public String getSubmitText() {
		// Approval mode shows the approve label. A draft or new form shows the choose label, which
		// onClick answers with showEmptyMenu, and an existing record shows the submit label.
		if(isManage){
			return "审批";
		}
		if(isLocal || ViewUtils.isEmpty(keyNo)){
			return "选择";
		}
		return "提交";
	}

	@Override
	public String getTitleText() {
		return "服务群众登记表";
	}
	
	/**
	 * Both paths end at onBackPressed with canExit set to true, so the activity closes instead of
	 * reopening this dialog; the onReset path does nothing unless closeOnConfirm is set. The
	 * onResult path first saves, inserting when keyNo is empty and updating otherwise, and sets
	 * result code 2.
	 */
	void showSaveDialog(String message, final boolean closeOnConfirm){
		DialogHelper.showNoticeDialog(this, "确认退出", message, new ActionHandler(){
			@Override
			public void onReset() {
				if(closeOnConfirm){
					canExit = true;
					onBackPressed();
				}
			}
			
			@Override
			public void onResult(Object data) {
				saveRecord(ViewUtils.isEmpty(keyNo));
				ToastUtils.showToast(HelpPersonCheckActivity.this, "保存成功");
				HelpPersonCheckActivity.this.setResult(2);
				canExit = true;
				onBackPressed();
			}
		});
	}
	
	void fillForm(T_Info_HelpPeople t_Info_HelpPeople){
		ViewUtils.setText(this, R.id.name, t_Info_HelpPeople.getName());
		DialogHelper.setSelectedText(this, R.id.sex, t_Info_HelpPeople.getSex(), sexOptions);
		DialogHelper.setSelectedText(this, R.id.nation, t_Info_HelpPeople.getNation(), nationOptions);
		ViewUtils.setText(this, R.id.birth, t_Info_HelpPeople.getBirth());
		ViewUtils.setText(this, R.id.phone, t_Info_HelpPeople.getPhone());
		ViewUtils.setText(this, R.id.idcard, t_Info_HelpPeople.getIdcard());
		ViewUtils.setText(this, R.id.start_address, t_Info_HelpPeople.getDomicile());
		ViewUtils.setText(this, R.id.now_address, t_Info_HelpPeople.getAddress());
		ViewUtils.setText(this, R.id.illegal_session, t_Info_HelpPeople.getBreak_law());
		ViewUtils.setText(this, R.id.help_session, t_Info_HelpPeople.getHelp_content());
		ViewUtils.setText(this, R.id.remarks, t_Info_HelpPeople.getRemarks());
	}

	void saveRecord(boolean isInsert){

		T_Info_HelpPeople t_Info_HelpPeople = collectForm();
		t_Info_HelpPeople.setUpdTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
		if(isInsert){
			// A new draft takes the current epoch time in milliseconds, as text, as its keyNo; an
			// existing draft is updated in place by its keyNo.
			t_Info_HelpPeople.setKeyNo(""+System.currentTimeMillis());
			DatabaseHelper.getInstance(this).insert(t_Info_HelpPeople);
		}
		else{
			DatabaseHelper.getInstance(this).updateByColumn("keyNo", keyNo, t_Info_HelpPeople);
		}
	} 
	
	void onSubmit(){
    	String validate = validateForm();
    	if(ViewUtils.isEmpty(validate)){
    		// Without leadResult the form is posted as a new record; with one, it is posted as an
    		// update to keyNo.
    		if(ViewUtils.isEmpty(leadResult)){
    			uploadNewPerson();
    		}
    		else{
    			submitUpdate();
    		}
    	}
    	else{
    		ToastUtils.showToast(this, validate);
    	}
    }

	@Override
	public void onBackPressed() {
		if(canExit){
			super.onBackPressed();
			return;
		}
		showSaveDialog("文件没保存，确认将保存并退出？", true);
	};
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.base_save:
			// canExit is set before saving, so the following onBackPressed closes the activity
			// instead of showing the save dialog.
			canExit = true;
			saveRecord(ViewUtils.isEmpty(keyNo));
			ToastUtils.showToast(this, "保存成功");
			HelpPersonCheckActivity.this.setResult(2);
			onBackPressed();
			break;
		case R.id.base_submit:
			onSubmit();
			dismissMenu();
			break;
		case R.id.birth:
			DateUtils.showDatePickerForView(this, (TextView) v);
			break;
		case R.id.nation:
			DialogHelper.showChoiceDialog(this, (TextView) v, nationOptions);
			break;
		case R.id.sex:
			DialogHelper.showChoiceDialog(v.getContext(), (TextView)v, sexOptions);
    		break;
		case R.id.submit:
			// In approval mode the opinion dialog's two outcomes post result "1" or "2" with the
			// entered text for item type 1007, and the form itself is not submitted.
			if(isManage){
				DialogHelper.showEditDialog(this, "请输入您的审批意见", "同意", "不同意", new ActionHandler(){
					@Override
					public void onResult(Object data) {
						ApprovalHelper.submitApproval(HelpPersonCheckActivity.this, keyNo, "1", data+"", 1007);
					}
					
					@Override
					public void onEvent(Object data) {
						super.onEvent(data);
						ApprovalHelper.submitApproval(HelpPersonCheckActivity.this, keyNo, "2", data+"", 1007);
					}
				});
				
				return;
			}
			// Drafts and new forms get showEmptyMenu instead of a direct submit; the base_save and
			// base_submit cases above handle the save and submit actions.
			if(isLocal || ViewUtils.isEmpty(keyNo)){
				showEmptyMenu();
				return;
			}
			onSubmit();
			break;
		}
	}
	
	/**
	 * Builds a fresh bean from the current views only, leaving keyNo, user and area fields to the
	 * caller; sex and nation come from getTagText rather than the shown label.
	 */
	T_Info_HelpPeople collectForm(){
		T_Info_HelpPeople newPerson = new T_Info_HelpPeople();
		newPerson.setName(ViewUtils.getText(this, R.id.name));
		newPerson.setSex(DialogHelper.getTagText(this, R.id.sex));
		newPerson.setNation(DialogHelper.getTagText(this, R.id.nation));
		newPerson.setBirth(ViewUtils.getText(this, R.id.birth));
		newPerson.setPhone(ViewUtils.getText(this, R.id.phone));
		newPerson.setIdcard(ViewUtils.getText(this, R.id.idcard));
		newPerson.setDomicile(ViewUtils.getText(this, R.id.start_address));
		newPerson.setAddress(ViewUtils.getText(this, R.id.now_address));
		newPerson.setBreak_law(ViewUtils.getText(this, R.id.illegal_session));
		newPerson.setHelp_content(ViewUtils.getText(this, R.id.help_session));
		newPerson.setRemarks(ViewUtils.getText(this, R.id.remarks));
		return newPerson;
	}
	
	void submitUpdate(){
		if(!LoginManager.checkLogin(this)){
			return;
		}
		T_Info_HelpPeople t_Info_HelpPeople = collectForm();
		t_Info_HelpPeople.setKeyNo(keyNo);
		t_Info_HelpPeople.setDeptId(AppConfig.deptId);
		t_Info_HelpPeople.setUserId(AppConfig.userId);
		t_Info_HelpPeople.setAreaId(AppConfig.areaId);
		t_Info_HelpPeople.setUserAccount(AppConfig.userAccount);
		// The endpoint string carries the action and item type 1007 together.
		HttpUtil.postData(t_Info_HelpPeople, "do=messageUpdateBean;itemType=1007", new DownloadHandler(){
			@Override
			public void onStart() {
				DialogHelper.showLoading(HelpPersonCheckActivity.this);
			}

			@Override
			public void onSuccess(String result) {
				DialogHelper.hideLoading();
				// The toast is shown for every reply. Only "success" also deletes a local draft,
				// sets RESULT_FIRST_USER and finishes.
				ToastUtils.showToast(HelpPersonCheckActivity.this, "success".equals(result)?"提交成功":"提交失败");
				if("success".equals(result)){
					if(isLocal){
						DatabaseHelper.getInstance(HelpPersonCheckActivity.this).deleteWhere("T_Info_HelpPeople", "keyNo", keyNo);
					}
					DialogHelper.hideLoading();
					canExit = false;
					setResult(RESULT_FIRST_USER);
					finish();
				}
			}

			@Override
			public void onFailure(String error) {
				DialogHelper.hideLoading();
				if(error.contains("网络连接超时")){
					showSaveDialog("当前网络异常，是否保存数据？", false);
					return;
				}
				ToastUtils.showToast(HelpPersonCheckActivity.this, "提交失败:"+error);
			}
		});
	}
}
