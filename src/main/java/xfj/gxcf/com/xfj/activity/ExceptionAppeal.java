/*
 * Sends an appeal for a sign-in exception on one day, with the reason the user types. The day and
 * sign type arrive as intent extras. They are shown as a formatted date and posted with the
 * current user's id and name. Result code 200 tells the caller the appeal was accepted.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class ExceptionAppeal extends BaseActivity {

    private TextView dateView;
    private EditText contentInput;

    private String signTime,signType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exceptionappeal;
    }

    @Override
    public boolean isSubmitVisible(){
        return true;
    }

    @Override
    public String getTitleText() {
        return "异常申诉";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        signTime = getIntent().getStringExtra("day");
        signType = getIntent().getStringExtra("signType");
        // Slashes go after the fourth and sixth characters of the first eight. The day extra must
        // hold at least eight characters, or substring throws.
        String signDate = signTime.substring(0, 4) + "/" + signTime.substring(4, 6) + "/" + signTime.substring(6, 8);
        dateView.setText("日期: " + signDate);
    }

    private void initViews() {
        dateView = (TextView) findViewById(R.id.date);
        contentInput = (EditText) findViewById(R.id.content);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.submit:
                final String content = contentInput.getText().toString();
                if (ViewUtils.isEmpty(content)) {
                    ToastUtils.showToast(view.getContext(), "请输入申诉原因");
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("userId", AppConfig.userId);
                params.put("userName", AppConfig.userName);
                params.put("signType", signType);
                params.put("signTime", signTime);
                params.put("remark", content);
                // The progress dialog opens before the request instead of in onStart, and each
                // callback dismisses it.
                final ProgressDialog dialog = ProgressDialog.show(view.getContext(), "", "数据提交中..");
                HttpUtil.postData(params, "userSigninException", new DownloadHandler() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        dialog.dismiss();
                        // Any reply containing "fail" counts as a failure; every other reply is
                        // treated as accepted.
                        if(result.contains("fail")){
                            ToastUtils.showToast(ExceptionAppeal.this, "提交失败");
                        }else {
                            ToastUtils.showToast(ExceptionAppeal.this, "提交成功");
                            // 200 signals a successful appeal to the activity that started this
                            // one.
                            setResult(200);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        dialog.dismiss();
                        ToastUtils.showToast(ExceptionAppeal.this, "提交失败，请稍后重试");
                    }
                });
                return;

            default:
                return;
        }

    }


}
