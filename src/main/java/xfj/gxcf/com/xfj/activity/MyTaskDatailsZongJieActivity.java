/*
 * Screen for writing a task summary: it reads missionId from the launching intent, and a click on
 * the submit view checks that the trimmed text is not empty before submitSummary posts it. The
 * request to updUserMission carries the user id, the mission id, missionState 2 and the summary as
 * execResult.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import com.telretra.data.AppConfig;

public class MyTaskDatailsZongJieActivity extends BaseActivity {

	private TextView summarySubmitView;//提交
	private EditText contentEdit;
	String missionId;

	@Override
	public void initData(Bundle savedInstanceState) {
		missionId = getIntent().getStringExtra("missionId");

		summarySubmitView = (TextView) findViewById(R.id.tv_submit);
		contentEdit = (EditText) findViewById(R.id.et_Content1);
	}

	void submitSummary(String summary){
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userId", AppConfig.userId);
		param.put("missionId", missionId);
		param.put("missionState", "2");
		param.put("execResult", summary);
		HttpUtil.postData(param, "updUserMission", new DownloadHandler(){

			@Override
			public void onStart() {
				DialogHelper.showLoading(MyTaskDatailsZongJieActivity.this);
			}

			@Override
			public void onSuccess(String result) {
				DialogHelper.hideLoading();
				// Only the literal reply success counts: the activity then sets result code 1 and
				// goes back, while any other reply or a failed request leaves the screen open with
				// a toast.
				if("success".equals(result)){
					ToastUtils.showToast(MyTaskDatailsZongJieActivity.this, "成功");
					setResult(1);
					MyTaskDatailsZongJieActivity.this.onBackPressed();
				}else{
					ToastUtils.showToast(MyTaskDatailsZongJieActivity.this, "提交失败");
				}
			}

			@Override
			public void onFailure(String msg) {
				DialogHelper.hideLoading();
				ToastUtils.showToast(MyTaskDatailsZongJieActivity.this, "提交失败");
			}
		});
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_my_task_datails_zongjie;
	}

	@Override
	public String getTitleText() {
		return "任务总结";
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_submit:
			// Whitespace-only input trims to empty and is rejected before any request is made.
			String contentstr =  contentEdit.getText().toString().trim();
			if(ViewUtils.isEmpty(contentstr)){
				ToastUtils.showToast(this, "请填写任务总结");
				return; 
			} 
			submitSummary(contentstr);
			break;
		}
	}
	
	
}
