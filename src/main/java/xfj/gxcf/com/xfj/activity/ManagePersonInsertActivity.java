/*
 * Collects a new person's details, checks them and sends them to "updateUserInfo" as the nested
 * data map of a type 1014 request. Five choice fields are filled through DialogHelper from arrays
 * that pair a display label with a code. initData preselects the first entry of each array. submit
 * runs validateInput first and builds the request only when that returns an empty string. On a
 * "success" reply it sets result code 1 and finishes, which tells the calling person list to
 * reload.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class ManagePersonInsertActivity extends BaseActivity {
    /**
     * Each entry is "label=code"; the code after "=" is the value initData passes to
     * setSelectedText, here "1" for the first entry.
     */
    String[] sexOptions = {"男=1", "女=2"};
    String[] maritalOptions = {"未婚=10", "已婚=20", "初婚=21", "再婚=22", "复婚=23", "丧偶=30", "离婚=40"};
    String[] politicalOptions = {"中共党员=01", "中共预备党员=02", "共青团员=03", "民革党员=04", "民盟盟员=05", "民建会员=06", "民进会员=07", "农工党党员=08",
            "致公党党员=09", "九三学社社员=10", "台盟盟员=11", "无党派人士=12", "普通居民=13"};
    String[] statusOptions = {"启用=0", "禁用=2"};
    String[] educationOptions = {"研究生=10", "本科=20", "大专=30", "中专=40", "技工=50", "高中=60", "初中=70", "小学=80", "文盲或半文盲=90", "学龄前儿童=91"};

    @Override
    public String getTitleText() {
        return "新增人员";
    }

    @Override
    public boolean isSubmitVisible() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_person_insert;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.sex:
                DialogHelper.showChoiceDialog(this, (TextView) v, sexOptions);
                break;
            case R.id.userState:
                DialogHelper.showChoiceDialog(this, (TextView) v, statusOptions);
                break;
            case R.id.marriage:
                DialogHelper.showChoiceDialog(this, (TextView) v, maritalOptions);
                break;
            case R.id.political:
                DialogHelper.showChoiceDialog(this, (TextView) v, politicalOptions);
                break;
            case R.id.education:
                DialogHelper.showChoiceDialog(this, (TextView) v, educationOptions);
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each default is the code of its array's first entry, so the form opens on 男, 启用, 未婚,
        // 中共党员 and 研究生.
        DialogHelper.setSelectedText(this, R.id.sex, "1", sexOptions);
        DialogHelper.setSelectedText(this, R.id.userState, "0", statusOptions);
        DialogHelper.setSelectedText(this, R.id.marriage, "10", maritalOptions);
        DialogHelper.setSelectedText(this, R.id.political, "01", politicalOptions);
        DialogHelper.setSelectedText(this, R.id.education, "10", educationOptions);
    }

    /**
     * The checks run in a fixed order and the first failure's message is returned. A blank account
     * and a bad phone together report only the account. An empty string means every check passed.
     */
    String validateInput() {
        if (ViewUtils.isEmpty(this, R.id.useraccount))
            return "请输入警号";
        if (!ViewUtils.isValidIdCard(this, R.id.idcard))
            return "请输入正确的身份证";
        if (ViewUtils.isEmpty(this, R.id.username))
            return "请输入姓名";
        if (!ViewUtils.isValidPhone(this, R.id.phone))
            return "请输入正确的电话号码";
        return "";
    }

    void submit() {
        String result = validateInput();
        if (!ViewUtils.isEmpty(result)) {
            ToastUtils.showToast(this, result);
            return;
        }
        HashMap params = new HashMap();
        params.put("type", 1014);
        HashMap data = new HashMap();
        String idcard = ViewUtils.getText(this, R.id.idcard);
        // The account is upper-cased before sending, so "ab123" goes out as "AB123".
        data.put("userAccount", ViewUtils.getText(this, R.id.useraccount).toUpperCase());
        data.put("idcard", idcard);
        data.put("userName", ViewUtils.getText(this, R.id.username));
        data.put("mobile", ViewUtils.getText(this, R.id.phone));
        data.put("sex", DialogHelper.getTagText(this, R.id.sex));
        data.put("userState", DialogHelper.getTagText(this, R.id.userState));
        data.put("marriage", DialogHelper.getTagText(this, R.id.marriage));
        data.put("political", DialogHelper.getTagText(this, R.id.political));
        data.put("education", DialogHelper.getTagText(this, R.id.education));
        data.put("deptId", AppConfig.deptId);
        data.put("deptname", AppConfig.deptName);
        // The birth date is cut from characters 7 to 14 of the ID number; an ID with 19900315
        // there gives "1990-03-15". This needs at least 14 characters, since a shorter string
        // makes substring throw StringIndexOutOfBoundsException.
        data.put("birth", idcard.substring(6, 10) + "-" + idcard.substring(10, 12) + "-" + idcard.substring(12, 14));
        params.put("data", data);
        HttpUtil.postData(params, "updateUserInfo", new DownloadHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Only an exact "success" body counts. Anything else, including text with
                // surrounding whitespace, shows the failure toast and keeps the form open.
                boolean success = result.equals("success");
                ToastUtils.showToast(ManagePersonInsertActivity.this, success ? "操作成功" : "操作失败");
                if (success) {
                    setResult(1);
                    finish();
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(ManagePersonInsertActivity.this, "操作失败");
            }
        });
    }
}
