/*
 * Shows the current user's monthly assessment report as a column of label and value rows. initData
 * takes the current month number, sets the heading and calls loadReport, and pull-to-refresh
 * reloads whatever month is held in month. The submit button opens a menu: its first entry asks
 * for a month from 1 to 12, and the others open the rules and bonus-list screens. loadReport posts
 * the user id and month to "getPersonalAppraiseDetail". A non-empty reply replaces the rows and
 * updates the heading, while an empty or failed reply keeps the previous rows.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class AssessmentReportActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	@Override
	public void initData(Bundle savedInstanceState) {
		container = (LinearLayout) findViewById(R.id.body);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
		swipeRefresh.setOnRefreshListener(this);
		// Pattern "M" gives the month without a leading zero, such as "3" rather than "03". That
		// string is both shown and sent as the time parameter.
		month = DateUtils.formatNow("M");
		ViewUtils.setText( this, R.id.month, month + "月考核报表");
		loadReport(month);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:// 菜单
			showMenu("月份选择", "考核规则", "加分列表");
			break;
		}
	}

	@Override
	public void onMenuItemClick(View v, int position, String text) {
		super.onMenuItemClick(v, position, text);
		dismissMenu();
		// intent stays null for the month entry, which works through the dialog callback, so only
		// the other two entries start an activity.
		Intent intent = null;
		switch (position) {
		case 0://选择月份
			DialogHelper.showInputDialog(this, "请输入查询的月份", new int[] { InputType.TYPE_CLASS_NUMBER }, null, new ActionHandler() {

				public void onResult(Object result) {
					String num = "" + result;
					// The numeric input keeps only digits; a length check (empty or above 2) runs
					// before parsing so the range check sees a small integer.
					if (num.length() > 2 || num.isEmpty()) {
						ToastUtils.showToast(AssessmentReportActivity.this, "输入错误，请重试");
						return;
					}
					// After the length check the text has one or two digits, so "0" or "13" fail
					// here, while "07" passes as 7 and is sent as typed.
					if (Integer.parseInt(num) > 12 || Integer.parseInt(num) < 1) {
						ToastUtils.showToast(AssessmentReportActivity.this, "请输入1-12之间的数字");
						return;
					}
					// month changes only after validation, so a refresh keeps asking for the last
					// valid month.
					month = num;
					loadReport(month);
				}

				public void onReset() {
				}
			});
			break;
		case 1://考核规则
			intent = new Intent(this, AssessmentRulesActivity.class);
			break;
		case 2://加分列表
			intent = new Intent(this, AssessmentApplyListActivity.class);
			break;
		}
		if(intent !=null){
			startActivity(intent);
		}
	}

	SwipeRefreshLayout swipeRefresh;
	LinearLayout container;
	String month = "";

	/**
	 * Each call appends thirteen rows in this fixed order. loadReport clears the container first
	 * so rows do not pile up across loads.
	 */
	void showReport(JSONObject jsonObject) {
		addReportItem("工作台账数", jsonObject.getString("gztzcount"));
		addReportItem("台账得分", jsonObject.getString("gztzscore"));
		addReportItem("工作日志数", jsonObject.getString("gzrzcount"));
		addReportItem("工作日志得分", jsonObject.getString("gzrzscore"));
		addReportItem("工作轨迹数", jsonObject.getString("gzgjcount"));
		addReportItem("工作轨迹得分", jsonObject.getString("gzgjscore"));
		addReportItem("信息采集数", jsonObject.getString("xxcjcount"));
		addReportItem("信息采集得分", jsonObject.getString("xxcjscore"));
		addReportItem("走访群众数", jsonObject.getString("zfqzcount"));
		addReportItem("走访群众得分", jsonObject.getString("zfqzscore"));
		addReportItem("其他", jsonObject.getString("addscore"));
		addReportItem("加分", jsonObject.getString("subtractscore"));
		addReportItem("总分", jsonObject.getString("systemScore"));
	}

	void addReportItem(String key, String value) {
		View itemView = View.inflate(this, R.layout.activity_assessment_report_item, null);
		ViewUtils.setText( itemView, R.id.key, key);
		ViewUtils.setText( itemView, R.id.value, value);
		container.addView(itemView);
	}

	void loadReport(final String time) {
		HashMap params = new HashMap();
		params.put("userid", AppConfig.userId);
		params.put("time", time);
		HttpUtil.postData(params, "getPersonalAppraiseDetail", new DownloadHandler() {
			public void onSuccess(String json) {
				JSONObject jsonObject = JSONObject.parseObject(json);
				// The spinner stops before the empty check, so it also stops when the reply has no
				// data.
				swipeRefresh.setRefreshing(false);
				if (jsonObject == null || jsonObject.isEmpty()) {
					ToastUtils.showToast(AssessmentReportActivity.this, "没有该月份的考核");
					return;
				}
				// The heading changes only when data arrives, so a month with no data leaves the
				// earlier month's heading and rows on screen.
				ViewUtils.setText( AssessmentReportActivity.this, R.id.month, time + "月考核报表");
				container.removeAllViews();
				showReport(jsonObject);
			}

			public void onFailure(String errorMsg) {
				swipeRefresh.setRefreshing(false);
				ToastUtils.showToast(AssessmentReportActivity.this, "获取数据失败，请重试");
			}

			public void onStart() {
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_assessment_report;
	}

	@Override
	public boolean isSubmitVisible() {
		return true;
	}

	@Override
	public String getSubmitText() {
		return "选择";
	}

	@Override
	public String getTitleText() {
		return "考核报表 ";
	}

	@Override
	public void onRefresh() {
		loadReport(month);
	}

}
