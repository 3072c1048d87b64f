/*
 * Settings screen that shows the app version and cache size and handles four clicks: changing the
 * password, clearing the cache, logging out and checking for a new version. Password changes and
 * version checks go to the server through HttpUtil.postData with a DownloadHandler whose callbacks
 * show toasts and drive the loading dialog. onStart measures the cache and stores the size in
 * cacheSize and cacheCleared, which the clear-cache click reads later. Logging out wipes the local
 * database through clearTables, which rebuilds the empty schema with the static createTables.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.FileUtil;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.CacheUtils;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.data.bean.T_Info_HelpPeople;
import xfj.gxcf.com.xfj.data.bean.T_Info_Important_Person;
import xfj.gxcf.com.xfj.data.bean.T_Info_Important_Person_Attach;
import xfj.gxcf.com.xfj.data.bean.T_Info_Mediate;
import xfj.gxcf.com.xfj.data.bean.T_Info_Patrol;
import xfj.gxcf.com.xfj.data.bean.T_Info_PublicSecurity;
import xfj.gxcf.com.xfj.data.bean.T_Info_RealHouse;
import xfj.gxcf.com.xfj.data.bean.T_Info_RealHouse_Attach;
import xfj.gxcf.com.xfj.data.bean.T_Info_RealUnit;
import xfj.gxcf.com.xfj.data.bean.T_Info_RealUnit_Attach;
import xfj.gxcf.com.xfj.data.bean.T_Info_Safe_Manage;
import xfj.gxcf.com.xfj.data.bean.T_Info_SecurityCheck;
import xfj.gxcf.com.xfj.data.bean.T_Info_VisitPerson;

public class MySetActivity extends BaseActivity{

	private CheckBox cacheSwitch;
	private TextView cacheText;
	/**
	 * Cache size text from the latest successful measurement in onStart, shown in the clear-cache
	 * toast.
	 */
	String cacheSize;
	/**
	 * True from a successful measurement in onStart until the first clear; a second clear in the
	 * same visible session reports 0K instead of the old size.
	 */
	boolean cacheCleared;
	@Override
	public void initData(Bundle savedInstanceState) {

		cacheSwitch = (CheckBox) findViewById(R.id.cb_switch);
		cacheText = (TextView) findViewById(R.id.tv_huancun);
		
		ViewUtils.setText(this, R.id.versiontext, AppUtils.getAppVersionName(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_set;
	}

	@Override
	public String getTitleText() {
		return "设置";
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.modify:
				// 129 = text input with password variation
				DialogHelper.showInputDialog(this, "修改密码",
						new int[]{129,129}, new String[]{"请输入密码", "确认密码"}, new ActionHandler(){
							@Override
							public void onReset() {

							}

							@Override
							public void onResult(Object result) {
								// the two inputs arrive joined by a comma
								String content = "" + result;
								// When both fields are left empty, the result is only the
								// separator, so it is caught here before splitting.
								if(",".equals(content)){
									ToastUtils.showToast(MySetActivity.this, "密码不能为空");
									return;
								}
								// The limit -1 keeps trailing empty strings, so "abc," splits into
								// ["abc", ""] and arr[1] exists for the emptiness check below.
								String[] arr = content.split(",", -1);
								if(ViewUtils.isEmpty(arr[0]) || ViewUtils.isEmpty(arr[1])){
									ToastUtils.showToast(MySetActivity.this, "密码不能为空");
									return;
								}
								// The request is sent only when both entries match exactly.
								if(arr[0].equals(arr[1])){
									String password = arr[0];
									HashMap<String, String> param = new HashMap<String, String>();
									param.put("userId", AppConfig.userId);
									param.put("password", password);
									HttpUtil.postData(param, "updUserInfo", new DownloadHandler(){

										@Override
										public void onStart() {
											DialogHelper.showLoading(MySetActivity.this);
										}

										@Override
										public void onSuccess(String result) {
											// The server answers with the literal string success,
											// and only then does the in-memory AppConfig.password
											// take the new value; the loading dialog is hidden on
											// every path.
											if("success".equals(result)){
												ToastUtils.showToast(MySetActivity.this, "修改成功");
												AppConfig.password = password;
											}else{
												ToastUtils.showToast(MySetActivity.this, "修改失败 ");
											}
											DialogHelper.hideLoading();
										}

										@Override
										public void onFailure(String msg) {
											ToastUtils.showToast(MySetActivity.this, msg);
											DialogHelper.hideLoading();
										}
									});
								}else{
									ToastUtils.showToast(MySetActivity.this, "两次输入密码不一致");
								}
							}
						});
				break;
			case R.id.ll_qingkonghuancun:
				CacheUtils.clearCache(getApplication());
				FileUtil.deleteFiles("/sdcard/csgxcf/police/");
				if(cacheCleared){
					ToastUtils.showToast(this, "清空缓存:" + cacheSize);
					cacheCleared = false;
				}else{
					ToastUtils.showToast(this, "清空缓存:" + "0K");
				}

				// The label is reset in both branches and is measured again on the next onStart.
				cacheText.setText("0K");
				break;
			case R.id.exit:
				DialogHelper.showConfirmDialog(this, "注销账户", "确认注销账户？", "确认", "取消", new ActionHandler(){
							@Override
							public void onResult(Object result) {
								// Database, cache and files are wiped before the login screen
								// opens; setResult(1) before finish lets the calling screen
								// receive result code 1.
								clearTables();
								CacheUtils.clearCache(getApplication());
								FileUtil.deleteFiles("/sdcard/csgxcf/police/");
								Intent i = new Intent(MySetActivity.this, LoginActivity.class);
								startActivity(i);
								setResult(1);
								finish();
							}
						});

				break;
			case R.id.version:
				checkVersion();
				break;
		}
	}

	/**
	 * Sends the installed version name and parses the reply as a JSON map; any new_version that is
	 * not an exact string match opens the update dialog with the whole map. A failed request shows
	 * nothing.
	 */
	void checkVersion(){
		final String version = AppUtils.getAppVersionName(this);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("version", version);
		HttpUtil.postData(param, "checkVersion", new DownloadHandler() {

			@Override
			public void onSuccess(String result) {
				Map<String, String> map = JsonUtil.parseMap(result);
				if(!version.equals(map.get("new_version"))){
					DialogHelper.showUpdateDialog(MySetActivity.this, map);
				}else{
					ToastUtils.showToast(MySetActivity.this, "已是最新版本");
				}
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}

	// drops all local tables and recreates them empty
	void clearTables(){
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
		dbHelper.dropAllTables();
		// Recreating right after the drop leaves the database with the same tables as before, only
		// empty.
		createTables(dbHelper);
	}

	// the app's local tables: the track points and the drafts of every form
	public static void createTables(DatabaseHelper dbHelper) {
		// Two tables are declared by name and column list; the rest are built from the bean
		// classes.
		dbHelper.createTextTable("guiji", "lat", "lng", "time", "count", "isSub");
		dbHelper.createTextTable("location", "latitude", "longitude", "username", "time");

		dbHelper.createTable(T_Info_VisitPerson.class);
		dbHelper.createTable(T_Info_Patrol.class);
		dbHelper.createTable(T_Info_PublicSecurity.class);
		dbHelper.createTable(T_Info_SecurityCheck.class);
		dbHelper.createTable(T_Info_HelpPeople.class);
		dbHelper.createTable(T_Info_Mediate.class);
		dbHelper.createTable(T_Info_Important_Person.class);
		dbHelper.createTable(T_Info_Important_Person_Attach.class);
		dbHelper.createTable(T_Info_RealHouse.class);
		dbHelper.createTable(T_Info_RealHouse_Attach.class);
		dbHelper.createTable(T_Info_RealUnit.class);
		dbHelper.createTable(T_Info_RealUnit_Attach.class);
		dbHelper.createTable(T_Info_Safe_Manage.class);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// If measuring throws, the stack trace is printed and cacheSize, cacheCleared and the
			// label keep their previous values.
			cacheSize = CacheUtils.getCacheSize(getApplicationContext());
			cacheCleared = true;
			cacheText.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
