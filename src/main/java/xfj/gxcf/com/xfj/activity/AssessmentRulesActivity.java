/*
 * Shows a static screen with the assessment-rules layout under its title; it loads no data and
 * handles no clicks.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;

public class AssessmentRulesActivity extends BaseActivity {

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_assessment_rules;
	}

	@Override
	public String getTitleText() {
		return "考核规则";
	}

	@Override
	public void onClick(View v) {
	}
}
