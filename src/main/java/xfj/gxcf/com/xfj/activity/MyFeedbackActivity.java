/*
 * Lets a logged-in user send a feedback message with a contact phone number. Tapping submit first
 * runs validateInput, then requires AppConfig.loggedIn, and only then calls submitFeedback.
 * submitFeedback posts the user id, message and phone to "messageback". A reply containing
 * "success" closes the screen; any other reply or a failed request shows a failure toast and keeps
 * the input.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

/**
 * 意见反馈
 */
public class MyFeedbackActivity extends BaseActivity {
    EditText phoneInput;
    EditText contentInput;

    private void submitFeedback() {
        HashMap params = new HashMap();
        params.put("userid", AppConfig.userId);
        // Values are trimmed before sending, so spaces around the message or phone are dropped.
        params.put("message", contentInput.getText().toString().trim());
        params.put("phone", phoneInput.getText().toString().trim());
        HttpUtil.postData(params, "messageback", new DownloadHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // This uses contains, so any reply with "success" anywhere in its text counts as
                // accepted.
                if (result.contains("success")) {
                    ToastUtils.showToast(MyFeedbackActivity.this, "数据提交成功");
                    finish();
                } else {
                    ToastUtils.showToast(MyFeedbackActivity.this, "数据提交失败");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(MyFeedbackActivity.this, "数据提交失败");
            }
        });
    }

    private String validateInput() {
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.et_Content1)))
            return "请填写好您的宝贵意见";
        // The phone must be exactly 11 characters, so a 10-character entry fails. The content is
        // checked first, so when both fields are bad only the content message shows.
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.Contact_number)) || ViewUtils.getText(this, R.id.Contact_number).length() != 11)
            return "请填写好您的联系电话";
        return "";
    }

    @Override
    public boolean isSubmitVisible() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        contentInput = (EditText) findViewById(R.id.et_Content1);
        phoneInput = (EditText) findViewById(R.id.Contact_number);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_feedback;
    }

    @Override
    public String getTitleText() {
        return "意见反馈";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                String result = validateInput();
                if (!ViewUtils.isEmpty(result)) {
                    ToastUtils.showToast(this, result);
                    return;
                }
                // Login is checked after validation, so a user who is not logged in and leaves the
                // form blank sees the validation message first.
                if (!AppConfig.loggedIn) {
                    ToastUtils.showToast(MyFeedbackActivity.this, "请先登录账号");
                    return;
                }
                submitFeedback();
                break;
        }
    }
}
