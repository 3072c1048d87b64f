/*
 * Resets a forgotten password in two requests. requestCode sends the typed account to
 * sendMessageCode, keeps the returned JSON as userInfo and tags it with that account.
 * submitNewPassword later adds the new password and code to the same map and posts it to
 * getUpdatePasswordAuthority, so it needs a prior successful requestCode. countdownHandler runs a
 * one-second countdown on the code button and blocks repeat code requests while a type-1 message
 * is pending.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;

public class ForgetPasswordActivity extends BaseActivity {

	TextView getCodeButton;
	
	int countdown = 60;
	
	Map userInfo;
	
	/**
	 * Each type-1 message shows the current count, decrements it and reposts itself; at zero it
	 * restores the button and resets the count to 60. Trace: requestCode shows 60, the first tick
	 * shows 60 again and leaves 59, the tick showing 1 leaves 0, and the next tick, about 61
	 * seconds in, restores the button.
	 */
	Handler countdownHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(countdown != 0){
				getCodeButton.setText("请等待" + countdown + "秒");
				countdown--;
				countdownHandler.sendEmptyMessageDelayed(1, 1000);
			}else{
				getCodeButton.setText("获取验证码");
				getCodeButton.setBackgroundResource(R.color.title);
				countdown = 60;
			}
		}
	};
	
	@Override
	public void initData(Bundle bundle) {getCodeButton = (TextView) findViewById(R.id.getcode);}
	@Override
	public int getLayoutId() {return R.layout.activity_forget_password;}
	@Override
	public String getTitleText() {return "忘记密码";}

	void requestCode(){
		// a countdown still running keeps its code request
		if(countdownHandler.hasMessages(1)) return;
		final String account = ViewUtils.getText(this, R.id.account);
		if(ViewUtils.isEmpty(account)){
			ToastUtils.showToast(this, "账号不能为空!");
			return;
		}
		// The countdown starts before the reply arrives, so it keeps running even if the account
		// is unknown or the request fails.
		getCodeButton.setText("请等待"+countdown+"秒");
		getCodeButton.setBackgroundResource(R.color.text_second);
		countdownHandler.sendEmptyMessageDelayed(1, 1000);
		Map<String, String> params = new HashMap<>();
		params.put("useraccount", account);
		HttpUtil.postData(params, "sendMessageCode", new DownloadHandler(){
			@Override
			public void onStart() {}
			@Override
			public void onSuccess(String result) {
				// The literal body "fail" means no such account and leaves any earlier userInfo in
				// place.
				if("fail".equals(result)){
					ToastUtils.showToast(ForgetPasswordActivity.this, "当前账号不存在");
					return;
				}
				userInfo = JsonUtil.parseMap(result);
				if(userInfo != null){
					userInfo.put("useraccount", account);
				}
			}
			
			@Override
			public void onFailure(String error) {
				Log.e("getcode1", error);
			}
		});
	}
	
	void submitNewPassword(){
		String password = ViewUtils.getText(this, R.id.password);
		String comfirm = ViewUtils.getText(this, R.id.comfirm);
		String code = ViewUtils.getText(this, R.id.code);
		if(!password.equals(comfirm)){
			ToastUtils.showToast(this, "两次输入密码不一致，请重新输入");
			return;
		}
		if(password.length() < 6){
			ToastUtils.showToast(this, "密码不能少于6位");
			return;
		}
		if(ViewUtils.isEmpty(code)){
			ToastUtils.showToast(this, "请输入验证码");
			return;
		}
		if(userInfo == null || userInfo.isEmpty()){
			ToastUtils.showToast(this, "请填写必要信息");
			return;
		}
		// Compares the server's uA with the account recorded when the code was requested; a
		// mismatch asks the user to request a fresh code.
		if(!userInfo.get("uA").toString().equals(userInfo.get("useraccount").toString())){
			ToastUtils.showToast(this, "账号有误，请重新获取验证码");
			return;
		}
		// The map is changed in place, so a retry resends the server's fields with the latest
		// password and code.
		userInfo.put("password", password);
		userInfo.put("messageCode", code);
		HttpUtil.postData(userInfo, "getUpdatePasswordAuthority", new DownloadHandler(){
			@Override
			public void onStart() {}

			@Override
			public void onSuccess(String result) {
				if(result.equals("success")){
					ToastUtils.showToast(ForgetPasswordActivity.this, "修改成功");
					ForgetPasswordActivity.this.finish();
					return;
				}
				Map resultMap = JsonUtil.parseMap(result);
				ToastUtils.showToast(ForgetPasswordActivity.this, "修改失败："+resultMap.get("fail"));
			}

			@Override
			public void onFailure(String error) {
				ToastUtils.showToast(ForgetPasswordActivity.this, "修改失败：网络异常");
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.getcode:
			requestCode();
			break;
		case R.id.submit:
			submitNewPassword();
			break;
		}
	}
}
