/*
 * Lets the user apply for bonus points for their department. initData starts loadScores, which
 * fetches the department's score items into scores and builds scoreLabels for the choice dialog.
 * Tapping R.id.customscore opens that dialog once labels exist, and R.id.submit runs submitApply.
 * submitApply reads the chosen id from the tagged view and looks up its score, then validates and
 * posts to "saveApplyScore". On "success" it sets RESULT_OK and closes.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.data.bean.T_Custom_Score;
import xfj.gxcf.com.xfj.data.bean.T_Customscore_Apply;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class AssessmentApplyActivity extends BaseActivity {

	@Override
	public void initData(Bundle savedInstanceState) {
		loadScores();

	}

	/**
	 * Both fields stay null until getCustomScore succeeds, and onClick treats a null scoreLabels
	 * as having no items.
	 */
	String[] scoreLabels;
	List<T_Custom_Score> scores;

	/**
	 * A linear search returning the first match's score. It returns "" when scores is not loaded
	 * or no id matches, and submitApply rejects that value.
	 */
	String getScoreById(String id) {
		String content = "";
		if (scores == null) {
			return content;
		}
		for (T_Custom_Score score : scores) {
			if (id.equals(score.getId())) {
				content = score.getScore();
				break;
			}
		}
		return content;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_apply_assessment;
	}

	@Override
	public boolean isSubmitVisible() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "加分申请";
	}

	void loadScores() {
		Map params = new HashMap();
		params.put("deptId", AppConfig.deptId);
		DialogHelper.showLoading(AssessmentApplyActivity.this);
		HttpUtil.postData(params, "getCustomScore", new DownloadHandler() {
			public void onSuccess(String json) {
				scores = JSONArray.parseArray(json, T_Custom_Score.class);
				scoreLabels = new String[scores.size()];
				for (int i = 0; i < scores.size(); i++) {
					// Each label reads description, "+", score, "分=" and id, so the id sits after
					// the "=".
					scoreLabels[i] = scores.get(i).getScoreDes() + "+" + scores.get(i).getScore() + "分=" + scores.get(i).getId();
				}
				DialogHelper.hideLoading();
			}

			public void onFailure(String errorMsg) {
				Log.e("erroruleplus", errorMsg + "/");
				DialogHelper.hideLoading();
			}
		});
	}

	void submitApply() {
		T_Customscore_Apply apply = new T_Customscore_Apply();
		apply.setAppldeptId(AppConfig.deptId);
		apply.setAppldeptName(AppConfig.deptName);
		apply.setApplyUserAccount(AppConfig.userAccount);
		apply.setApplyUserid(AppConfig.userId);
		apply.setApplyUserName(AppConfig.userName);
		apply.setCustomId(DialogHelper.getTagText(this, R.id.customscore));
		apply.setCustomScore(getScoreById(apply.getCustomId()));
		apply.setApplyReason(ViewUtils.getText(this, R.id.reason));
		// Both checks give the same prompt. An empty id means nothing was picked, and an empty
		// score means the picked id matched no loaded item.
		if (ViewUtils.isEmpty(apply.getCustomId())) {
			ToastUtils.showToast(this, "请选择加分项");
			return;
		}
		if (ViewUtils.isEmpty(apply.getCustomScore())) {
			ToastUtils.showToast(this, "请选择加分项");
			return;
		}
		HttpUtil.postData(apply, "saveApplyScore", new DownloadHandler() {
			public void onSuccess(String json) {
				ToastUtils.showToast(AssessmentApplyActivity.this, "success".equals(json) ? "申请成功" : "申请失败");
				// Only the exact body "success" closes the screen; any other body shows the
				// failure toast and stays.
				if ("success".equals(json)) {
					setResult(RESULT_OK);
					onBackPressed();
				}
			}

			public void onFailure(String errorMsg) {
				ToastUtils.showToast(AssessmentApplyActivity.this, "申请失败");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customscore://加分项
			if (scoreLabels == null || scoreLabels.length == 0) {
				ToastUtils.showToast(this, "管理员还没有添加加分项");
				return;
			}
			DialogHelper.showChoiceDialog(this, (TextView) v, scoreLabels);
			break;
		case R.id.submit://提交
			submitApply();
			break;
		}
	}

}
