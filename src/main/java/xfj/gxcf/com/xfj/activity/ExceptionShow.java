/*
 * Shows one attendance appeal as read-only text. initData takes the Map passed as the intent extra
 * "value", initViews binds the views, and fillData copies the map's fields into them, reformatting
 * compact digit timestamps and turning the result code into a label. The handling block
 * (handlingView) is hidden while the appeal is pending and shown once it is agreed or refused.
 * Views must be bound before fillData runs, and initData's call order ensures this.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;

public class ExceptionShow extends BaseActivity {

	private Map appeal;
	
	private TextView signtype;
	private TextView exceptiontime;
	private TextView exceptioncontent;
	private TextView sstime;
	private TextView result;
	private TextView content;
	private TextView admin;
	private TextView update;
	private View handlingView;
	
	private void initViews(){
		signtype = (TextView) findViewById(R.id.signtype);
		exceptiontime = (TextView) findViewById(R.id.exceptiontime);
		exceptioncontent = (TextView) findViewById(R.id.exceptioncontent);
		sstime = (TextView) findViewById(R.id.sstime);
		result = (TextView) findViewById(R.id.result);
		content = (TextView) findViewById(R.id.content);
		admin = (TextView) findViewById(R.id.admin);
		update = (TextView) findViewById(R.id.update);
		handlingView = findViewById(R.id.ll);
	}
	
	private void fillData(){
		signtype.setText(appeal.get("signType").equals("1") ? "上班签到异常":"下班签到异常");
		String signTime = (String) appeal.get("signTime");			//签到时间
		// Reads the first eight characters as yyyyMMdd and rebuilds them as yyyy/MM/dd; a shorter
		// value throws StringIndexOutOfBoundsException.
		signTime = signTime.substring(0, 4)+"/"+signTime.substring(4, 6)+"/"+signTime.substring(6,8);
		exceptiontime.setText(signTime);
		exceptioncontent.setText((String) appeal.get("remark"));	//签到备注
		String exceptionTime = (String) appeal.get("exception_time");		//申诉时间
		// Same scheme over fourteen characters: yyyyMMddHHmmss becomes yyyy/MM/dd HH:mm:ss.
		exceptionTime = exceptionTime.substring(0, 4)+"/"+exceptionTime.substring(4, 6)+"/"+exceptionTime.substring(6, 8)+" "+exceptionTime.substring(8, 10)+":"+exceptionTime.substring(10, 12)+":"+exceptionTime.substring(12, 14);
		sstime.setText(exceptionTime);
		String value = (String) appeal.get("result");
		// Codes 0, 1 and 2 become the pending, agreed and refused labels; any other code is shown
		// as received and leaves handlingView's visibility as the layout set it.
		switch(value){
		case "0":
			value = "待处理";
			handlingView.setVisibility(View.GONE);
			break;
		case "1":
			value = "同意";
			handlingView.setVisibility(View.VISIBLE);
			break;
		case "2":
			value = "不同意";
			handlingView.setVisibility(View.VISIBLE);
			break;
		}	
		result.setText(value);
		// pending appeals have no handling details yet
		if("0".equals(appeal.get("result"))){
			return;
		}
		content.setText((String) appeal.get("content"));
		admin.setText((String) appeal.get("deal_person_id"));
		String updatetime = (String) appeal.get("deal_time");
		// Values of ten characters or fewer are shown as received; longer ones are reformatted
		// like exceptionTime and so need all fourteen digits.
		if(updatetime.length() > 10){
			updatetime = updatetime.substring(0, 4)+"/"+updatetime.substring(4, 6)+"/"+updatetime.substring(6, 8)+" "+updatetime.substring(8, 10)+":"+updatetime.substring(10, 12)+":"+updatetime.substring(12, 14);
		}
		update.setText(updatetime);
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		appeal = (Map) getIntent().getExtras().get("value");
		initViews();
		fillData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_exceptionshow;
	}

	@Override
	public String getTitleText() {
		return "申诉详情";
	}

	@Override
	public void onClick(View v) {

	}

}
