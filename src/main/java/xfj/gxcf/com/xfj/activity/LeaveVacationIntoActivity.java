/*
 * Collects a leave request: start and end times picked through date dialogs, and a typed reason.
 * On submit, validateForm checks the fields in order. If they pass, the times are reduced to
 * digits and posted with the user's account and department details from AppConfig to "applyLeave".
 * A response body of exactly "success" sets result 1 and closes the screen, which makes
 * LeaveVacationActivity reload its list. Any other body, or a failure, shows a toast and keeps the
 * form open.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class LeaveVacationIntoActivity extends BaseActivity {
    EditText contentInput;
    TextView startText;
    TextView endText;

    @Override
    public void initData(Bundle savedInstanceState) {
        contentInput = (EditText) findViewById(R.id.content);
        startText = (TextView) findViewById(R.id.start);
        endText = (TextView) findViewById(R.id.end);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_vacation_into;
    }

    @Override
    public boolean isSubmitVisible() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "请假";
    }

    /**
     * Returns the message for the first missing field, checking start, then end, then reason, or
     * an empty string when all are filled. A time label still showing "请选择" counts as not picked.
     */
    String validateForm() {
        // Appending "" turns the CharSequence into a String for equals.
        if ("请选择".equals(startText.getText() + "")) {
            return "请选择开始时间";
        }

        if ("请选择".equals(endText.getText() + "")) {
            return "请选择结束时间";
        }

        if (ViewUtils.isEmpty(contentInput.getText() + "")) {
            return "请填写请假理由";
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // Declared before the switch so both date cases can assign it within the shared switch
        // scope.
        DateUtils.DateCallback dateCallback;
        switch (v.getId()) {
            case R.id.submit:
                final String validateResult = validateForm();
                // An empty result means every check passed.
                if (ViewUtils.isEmpty(validateResult)) {
                    HashMap<String, Object> params = new HashMap<>();

                    params.put("userId", AppConfig.userId);
                    // Removing dashes, spaces and colons leaves only the digits of the label text;
                    // text shaped like yyyy-MM-dd HH:mm becomes yyyyMMddHHmm.
                    String start = (startText.getText() + "").replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
                    String end = (endText.getText() + "").replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
                    params.put("start_time", start);
                    params.put("end_time", end);
                    params.put("leave_reason", contentInput.getText() + "");
                    params.put("userAccount", AppConfig.userAccount);
                    params.put("userName", AppConfig.userName);
                    params.put("deptId", AppConfig.deptId);
                    params.put("deptName", AppConfig.deptName);

                    HttpUtil.postData(params, "applyLeave", new DownloadHandler() {
                        @Override
                        public void onSuccess(String data) {
                            // The loading dialog opened in onStart must be closed on both the
                            // success and error paths.
                            DialogHelper.hideLoading();
                            if ("success".equals(data)) {
                                // Result code 1 is the value LeaveVacationActivity checks before
                                // reloading its list.
                                setResult(1);
                                onBackPressed();
                            } else {
                                ToastUtils.showToast(LeaveVacationIntoActivity.this, "提交失败");
                            }
                        }

                        @Override
                        public void onStart() {
                            DialogHelper.showLoading(LeaveVacationIntoActivity.this);
                        }

                        @Override
                        public void onFailure(String error) {
                            DialogHelper.hideLoading();
                            ToastUtils.showToast(LeaveVacationIntoActivity.this, "提交失败" + error);
                        }
                    });
                } else {
                    ToastUtils.showToast(this, validateResult);
                }
                break;

            case R.id.start:
                dateCallback = new DateUtils.DateCallback() {
                    @Override
                    public void onDateSelected(String date) {
                        // The picked text is kept only in the label, which validateForm and the
                        // submit step later read back.
                        startText.setText(date);
                    }
                };
                DateUtils.showDatePicker(LeaveVacationIntoActivity.this, true, dateCallback);
                break;
            case R.id.end:
                dateCallback = new DateUtils.DateCallback() {
                    @Override
                    public void onDateSelected(String date) {
                        endText.setText(date);
                    }
                };
                DateUtils.showDatePicker(LeaveVacationIntoActivity.this, true, dateCallback);
                break;
        }
    }
}
