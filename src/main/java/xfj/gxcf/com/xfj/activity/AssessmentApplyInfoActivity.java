/*
 * Shows the details of one bonus-points application. initData calls loadApplyInfo, which posts the
 * intent's "customId" and "id" extras with the current user id to "getApplyScoreInfo". A non-empty
 * reply goes to showApplyInfo, which reads an "apply" object and a "score" object and fills the
 * text views. A failed request changes nothing on screen.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.data.bean.T_Custom_Score;
import xfj.gxcf.com.xfj.data.bean.T_Customscore_Apply;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class AssessmentApplyInfoActivity extends BaseActivity {

	@Override
	public void initData(Bundle savedInstanceState) {
		loadApplyInfo();
	}

	@Override
	public void onClick(View v) {
	}

	void showApplyInfo(String json) {
		JSONObject jsonObject = JSONObject.parseObject(json);
		// An empty object returns early and leaves the views as laid out.
		if(jsonObject.isEmpty()){
			return;
		}
		T_Customscore_Apply apply = jsonObject.getObject("apply", T_Customscore_Apply.class);
		T_Custom_Score score = jsonObject.getObject("score", T_Custom_Score.class);
		ViewUtils.setText(this, R.id.apply_reason, apply.getApplyReason());
		ViewUtils.setText( this, R.id.apply_titile,  score.getScoreDes());
		ViewUtils.setText( this, R.id.apply_sorce,  score.getScore());
		ViewUtils.setText( this, R.id.apply_time,  apply.getInsertTime());
		ViewUtils.setText( this, R.id.check_reason,  apply.getAuditOpinion());
		ViewUtils.setText( this, R.id.checker,  apply.getAuditiUserName());
		ViewUtils.setText( this, R.id.checker_dept,  apply.getAuditideptName());
		// The audit time is reformatted from the compact yyyyMMddHHmmss form into the dashed,
		// colon-separated form.
		ViewUtils.setText( this, R.id.check_time,  DateUtils.convertDateFormat(apply.getAuditTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
		// Only auditStatus "1" reads as approved; any other value, including null, reads as not
		// approved.
		ViewUtils.setText( this, R.id.check_state,  "1".equals(apply.getAuditStatus()) ? "审核通过" : "审核未通过");
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_assessment_apply_info;
	}

	@Override
	public String getTitleText() {
		return "加分详情";
	}

	void loadApplyInfo() {
		Map params = new HashMap();
		params.put("customId", getIntent().getStringExtra("customId"));
		params.put("userId", AppConfig.userId);
		params.put("id", getIntent().getStringExtra("id"));
		HttpUtil.postData(params, "getApplyScoreInfo", new DownloadHandler() {
			public void onSuccess(String json) {
				if(!ViewUtils.isEmpty(json)){
					showApplyInfo(json);
				}
			}

			public void onFailure(String errorMsg) {
			}
		});
	}
}
