/*
 * Handles sign-in state for the app. On launch it waits 2 seconds, then routes to login, or
 * restores the saved session from preferences into AppConfig and opens the main screen. login()
 * posts the credentials. On success it saves the server's result map into preferences, then runs
 * the same restore step and department-member load. loadUserSession must run before
 * loadDeptPersons, because the member request reads AppConfig.deptId. checkLogin reopens login
 * with request code 101, which is the result code that login() sets.
 */
package xfj.gxcf.com.xfj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.activity.LoginActivity;
import xfj.gxcf.com.xfj.activity.MainActivity;
import com.telretra.data.AppConfig;

public class LoginManager {

	public static void redirectOnLaunch(final Activity activity) {
		// Both the account and the id must be saved for auto-login; missing either one sends the
		// user to the login screen.
		if (ViewUtils.isEmpty(PreferenceUtil.getString(activity, "userAccount"))
				|| ViewUtils.isEmpty(PreferenceUtil.getString(activity, "userId"))) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			}, 2000);
		} else {
			// 用户已经登录过，即加载登录的Session，并自动登录
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadUserSession(activity);
					AppConfig.loggedIn = true;
					// The member list loads in the background; the main screen opens without
					// waiting for it.
					loadDeptPersons(activity);
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			}, 2000);
		}
	}

	public static void login(final Activity activity, String account, final String password, final boolean exit) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("userAccount", account);
		param.put("password", password);
		// Device info goes with the credentials under "appUid".
		param.put("appUid", AppUtils.getDeviceInfo(activity));
		HttpUtil.postData(param, "userLogin",  new DownloadHandler(){

			@Override
			public void onSuccess(String result) {
				Map<String, Object> obj = JsonUtil.parseMap(result);
				// An error_code of 0 means success; any other value shows the server's
				// error_message instead.
				if(Integer.parseInt(obj.get("error_code") + "") == 0) {
					// 登录成功后，获取用户的 Session 信息，并保存到本地
					PreferenceUtil.putAll((Map<String, Object>) obj.get("result"), activity);
					PreferenceUtil.putValue(activity, "xg_push", true); // 是否允许信鸽推送默认true
					loadUserSession(activity);
					AppConfig.loggedIn = true;
					loadDeptPersons(activity);
					// exit true returns to whichever screen opened login instead of starting the
					// main screen.
					if (!exit) {
						Intent intent = new Intent(activity,
								MainActivity.class);
						intent.putExtra("drawArea", true);
						activity.startActivity(intent);
					}
					// 101 matches the request code used by checkLogin, so the caller can tell a
					// completed login apart.
					activity.setResult(101);
					activity.finish();
				} else {
					ToastUtils.showToast(activity, obj.get("error_message")
							+ "");
				}
			}

			@Override
			public void onFailure(String result) {
				ToastUtils.showToast(activity, "网络故障，无法连接服务器");
			}
			
		});
	}

	/**
	 * context must be an Activity, since it is cast to one to start login for a result. Returns
	 * false when the user was sent to log in.
	 */
	public static boolean checkLogin(Context context) {
		if(!AppConfig.loggedIn) {
			// 重新登录
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("isBack", true);
			((Activity) context).
			startActivityForResult(intent, 101);
			return false;
		}else {
			return true;
		}
	}
	
	@SuppressWarnings("unchecked")
	public static void loadDeptPersons(final Context context) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("deptId", AppConfig.deptId);
		HttpUtil.postData(param, "getDeptPerson", new DownloadHandler() {
			@Override
			public void onSuccess(String result) {
				AppConfig.deptPersons = "";
				List<Map<String, Object>> persons = JsonUtil.parseList(result);
				for (Map<String, Object> per : persons) {
					AppConfig.deptPersons += "," + (String) per.get("userId");
					AppConfig.deptPersons += "=" + (String) per.get("userName");
				} // userId=userName,userId2=userName2
				// The guard keeps an empty member list as "" instead of calling substring on an
				// empty string.
				if (!AppConfig.deptPersons.isEmpty())
					AppConfig.deptPersons = AppConfig.deptPersons.substring(1);
				PreferenceUtil.putValue(context, "deptPersons", AppConfig.deptPersons);
			}

			@Override
			public void onFailure(String message) {
				AppConfig.deptPersons = PreferenceUtil.getString(context, "deptPersons");
			}
		});
	}
	
	/**
	 * Copies the stored session into AppConfig fields. Absent keys come back as "", because
	 * getString defaults to it.
	 */
	private static void loadUserSession(Activity activity) {
		AppConfig.userAccount = PreferenceUtil.getString(activity,
				"userAccount");
		AppConfig.userId = PreferenceUtil.getString(activity, "userId");
		AppConfig.userName = PreferenceUtil.getString(activity, "userName");
		AppConfig.password = PreferenceUtil.getString(activity, "password");
		AppConfig.userRole = PreferenceUtil.getString(activity, "userRole");
		AppConfig.roleName = PreferenceUtil.getString(activity, "roleName");
		AppConfig.headImage = PreferenceUtil.getString(activity, "headImage");
		AppConfig.userState = PreferenceUtil.getString(activity, "userState");
		AppConfig.deptId = PreferenceUtil.getString(activity, "deptId");
		AppConfig.deptName = PreferenceUtil.getString(activity, "deptname");
		AppConfig.mobile = PreferenceUtil.getString(activity, "mobile");
		AppConfig.areaId = PreferenceUtil.getString(activity, "areaid");
		AppConfig.token = PreferenceUtil.getString(activity, "token");
		AppConfig.signType = PreferenceUtil.getString(activity, "signType");
		AppConfig.sex = PreferenceUtil.getString(activity, "sex");
		AppConfig.birth = PreferenceUtil.getString(activity, "birth");
		AppConfig.address = PreferenceUtil.getString(activity, "address");
		AppConfig.marriage = PreferenceUtil.getString(activity, "marriage");
		AppConfig.political = PreferenceUtil.getString(activity, "political");
		AppConfig.education = PreferenceUtil.getString(activity, "education");
		AppConfig.family = PreferenceUtil.getString(activity, "family");
		AppConfig.recordion = PreferenceUtil.getString(activity, "recordion");
		AppConfig.wechatNum = PreferenceUtil.getString(activity, "wechatNum");
		AppConfig.qqNum = PreferenceUtil.getString(activity, "qqNum");
		AppConfig.contactName = PreferenceUtil.getString(activity, "contactName");
		AppConfig.contactTele = PreferenceUtil.getString(activity, "contactTele");
		AppConfig.nation = PreferenceUtil.getString(activity, "nation");
		AppConfig.idcard = PreferenceUtil.getString(activity, "idcard");
		// Duty times are parsed only when stored, so otherwise AppConfig keeps its previous
		// values.
		if (!ViewUtils.isEmpty(PreferenceUtil.getString(activity, "onduty")))
			AppConfig.onDuty = Integer.parseInt(PreferenceUtil.getString(
					activity, "onduty"));
		if (!ViewUtils.isEmpty(PreferenceUtil.getString(activity, "offduty")))
			AppConfig.offDuty = Integer.parseInt(PreferenceUtil.getString(
					activity, "offduty"));
	}
}
