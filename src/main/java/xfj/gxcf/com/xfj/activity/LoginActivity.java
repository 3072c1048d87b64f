/*
 * Handles sign-in. A click on the login button checks that account and password are filled, then
 * passes them to LoginManager.login together with the "isBack" extra from the launching intent. A
 * long press on the same button opens an input dialog, and its result is stored as the server IP
 * through AppConfig. The back button in the title bar is hidden, and the forget view opens
 * ForgetPasswordActivity.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.LoginManager;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class LoginActivity extends BaseActivity {
    TextView loginButton;
    /**
     * Read from the launching intent and only forwarded to LoginManager.login, where its effect
     * lies.
     */
    private boolean isBackRequested;

    /**
     * Returns the prompt for the first empty field, account before password, or an empty string
     * when both are filled.
     */
    private String validateInput() {
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.account))) {
            return "请输入账号";
        }

        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.password))) {
            return "请输入密码";
        }

        return "";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isBackRequested = getIntent().getBooleanExtra("isBack", false);

        loginButton = (TextView) findViewById(R.id.login);
        loginButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogHelper.showInputDialog(LoginActivity.this, "修改Ip地址", new int[]{-1}, null, new ActionHandler() {
                    @Override
                    public void onReset() {

                    }

                    @Override
                    public void onResult(Object result) {
                        // Whatever the dialog returns is converted with toString and handed to
                        // AppConfig.setServerIp.
                        AppConfig.setServerIp(result.toString());
                    }
                });
                // Returning true consumes the long press, so no click (login) follows it.
                return true;
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String validateResult = validateInput();
                // A non-empty message means a field is missing, so it is shown as a toast and no
                // login is attempted.
                if (!ViewUtils.isEmpty(validateResult)) {
                    ToastUtils.showToast(v.getContext(), validateResult);
                    return;
                }

                LoginManager.login(LoginActivity.this,
                        ViewUtils.getText(LoginActivity.this, R.id.account),
                        ViewUtils.getText(LoginActivity.this, R.id.password),
                        isBackRequested);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isBackVisible() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "登录";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget: {
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            }
        }
    }
}
