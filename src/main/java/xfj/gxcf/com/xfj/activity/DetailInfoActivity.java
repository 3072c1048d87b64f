/*
 * Edits the signed-in user's profile as a form. fillInfoForm copies cached values from AppConfig
 * into the views at start. submitInfo reads them back, posts the changes to "updUserInfo" and, on
 * success, writes them into AppConfig and preferences and closes the screen. Choice fields show a
 * label, but the server and AppConfig hold a code, so each option array pairs the two as
 * "label=code" and the two lookup methods translate in each direction. Fields left at the
 * placeholder or empty are not sent and keep their cached value.
 */
package xfj.gxcf.com.xfj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.PreferenceUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class DetailInfoActivity extends BaseActivity {
    /**
     * Each entry is "label=code": the view shows the label, and the code is what gets sent and
     * cached. For example, "汉族=01" shows 汉族 and stores 01. The same arrays feed the choice dialogs
     * and both lookups.
     */
    private String[] nationOptions = {"汉族=01", "蒙古族=02", "回族=03", "藏族=04", "维吾尔族=05", "苗族=06", "彝族=07", "壮族=08", "布依族=09", "朝鲜族=10", "满族=11", "侗族=12", "瑶族=13", "白族=14", "土家族=15", "哈尼族=16"
            , "哈萨克族=17", "傣族=18", "黎族=19", "傈僳族=20", "佤族=21", "畲族=22", "高山族=23", "拉祜族=24", "水族=25", "东乡族=26", "纳西族=27", "景颇族=28", "柯尔克孜族=29", "土族=30", "达斡尔族=31", "仫佬族=32"
            , "羌族=33", "布朗族=34", "撒拉族=35", "毛难族=36", "仡佬族=37", "锡伯族=38", "阿昌族=39", "普米族=40", "塔吉克族=41", "怒族=42", "乌孜别克族=43", "俄罗斯族=44", "鄂温克族=45", "崩龙族=46", "保安族=47", "裕固族=48", "京族=49", "塔塔尔族=50", "独龙族=51", "鄂伦春族=52", "赫哲族=53", "门巴族=54", "珞巴族=55", "基诺族=56"};
    String[] genderOptions = {"男=1","女=2"};
    String[] educationOptions = {"研究生=10","本科=20","大专=30","中专=40","技工=50","高中=60","初中=70","小学=80","文盲或半文盲=90","学龄前儿童=91"};
    String[] politicalOptions = {"中共党员=01","中共预备党员=02","共青团员=03","民革党员=04","民盟盟员=05","民建会员=06","民进会员=07","农工党党员=08","致公党党员=09","九三学社社员=10","台盟盟员=11","无党派人士=12","普通居民=13"};
    String[] marriageOptions = {"未婚=10","已婚=20","初婚=21","再婚=22","复婚=23","丧偶=30","离婚=40"};

    /**
     * 根据值获取对应的键
     * @param options 选项数组
     * @param value 值
     * @return 对应的键
     */
    private String getKeyByValue(String[] options, String value) {
        // Compares the code after '=' and returns the label before it; for example, code "2" in
        // genderOptions gives 女. A code with no match yields an empty string, so the view shows
        // blank text rather than the placeholder.
        for (String option : options) {
            if (option.split("=")[1].equals(value)) {
                return option.split("=")[0];
            }
        }
        return "";
    }

    /**
     * Works in the reverse direction: returns the code of the first entry whose text contains key,
     * so 本科 in educationOptions gives 20. With no match it returns an empty string, and the caller
     * still puts that into the request.
     */
    private String getValueByKey(String[] options, String key) {
        for (String option : options) {
            if (option.contains(key)) {
                return option.split("=")[1];
            }
        }
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_info;
    }

    @Override
    public boolean isSubmitVisible() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "详细信息";
    }

    @Override
    public void onClick(View view) {
        // Each choice field is filled by a dialog over its own array, so the view holds a label
        // from that array that submitInfo can map back to a code.
        switch (view.getId())
        {

            case R.id.info_sex:
                DialogHelper.showChoiceDialog(this, (TextView) view, genderOptions);
                break;
            case R.id.info_birth:
                DateUtils.showDatePickerForView(this, (TextView) view);
                break;
            case R.id.info_nation:
                DialogHelper.showChoiceDialog(this, (TextView) view, nationOptions);
                break;
            case R.id.info_marriage:
                DialogHelper.showChoiceDialog(this, (TextView) view, marriageOptions);
            break;
            case R.id.info_political:
                DialogHelper.showChoiceDialog(this, (TextView) view, politicalOptions);
                break;
            case R.id.info_education:
                DialogHelper.showChoiceDialog(this, (TextView) view, educationOptions);
                break;

            case R.id.submit:
                submitInfo();
                break;

            default:
        }
    }

    /**
     * Builds the request field by field. A field is sent only when it is non-empty or differs from
     * the placeholder, and any validation failure shows a toast and returns before anything is
     * posted.
     */
    private void submitInfo() {

        HashMap params = new HashMap();
        params.put("userId", AppConfig.userId);

        // The id card is optional, but a typed value must pass ViewUtils.isValidIdCard or the
        // whole submit stops.
        String idcard = ViewUtils.getText(this, R.id.info_idcard);
        if(!ViewUtils.isEmpty(idcard)) {
            if (!ViewUtils.isValidIdCard(idcard)) {
                ToastUtils.showToast(this, "请填写正确的身份证号码");
                return;
            }
            params.put("idcard", idcard);
        }
        // The placeholder text means no value was ever chosen, so the field is left out of the
        // request.
        if(!"请选择".equals(ViewUtils.getText(this, R.id.info_sex))) {
            params.put("sex", getValueByKey(genderOptions, ViewUtils.getText(this, R.id.info_sex)));
        }
        if(!"请选择".equals(ViewUtils.getText(this, R.id.info_birth))) {
            // The picker shows dashes and the stored form has none, so 1990-01-02 is sent as
            // 19900102, the same form that fillInfoForm splits again.
            params.put("birth", ViewUtils.getText(this, R.id.info_birth).replaceAll("-", ""));
        }
        if(!"请选择".equals(ViewUtils.getText(this, R.id.info_nation))) {
            params.put("nation",getValueByKey(nationOptions,  ViewUtils.getText(this, R.id.info_nation)));
        }
        if(!ViewUtils.isEmpty(ViewUtils.getText(this, R.id.info_address))) {
            params.put("address", ViewUtils.getText(this, R.id.info_address));
        }
        if(!"请选择".equals(ViewUtils.getText(this, R.id.info_marriage))) {
            params.put("marriage",getValueByKey(marriageOptions, ViewUtils.getText(this, R.id.info_marriage)));
        }
        if(!"请选择".equals(ViewUtils.getText(this, R.id.info_political))) {
            params.put("political",getValueByKey(politicalOptions,  ViewUtils.getText(this, R.id.info_political)));
        }
        // The mobile number and, further down, the emergency contact number use the same
        // isValidPhone check, each only when filled in.
        String phone = ViewUtils.getText(this, R.id.info_phone);
        Log.e("isphone","" + ViewUtils.isValidPhone(phone));
        if(!ViewUtils.isEmpty(phone)) {
            if(!ViewUtils.isValidPhone(phone))
            {
                ToastUtils.showToast(this,"请填写正确的手机号码");
                return;
            }
            params.put("mobile",phone);
        }
        if(!"请选择".equals(ViewUtils.getText(this, R.id.info_education))) {
            params.put("education",getValueByKey(educationOptions, ViewUtils.getText(this, R.id.info_education)));
        }
        if(!ViewUtils.isEmpty(ViewUtils.getText(this, R.id.family))) {
            params.put("family", ViewUtils.getText(this, R.id.family));
        }
        if(!ViewUtils.isEmpty(ViewUtils.getText(this, R.id.info_wechatnum))) {
            params.put("wechatNum",  ViewUtils.getText(this, R.id.info_wechatnum));
        }
        if(!ViewUtils.isEmpty(ViewUtils.getText(this, R.id.info_qqnum))) {
            params.put("qqNum",  ViewUtils.getText(this, R.id.info_qqnum));
        }
        if(!ViewUtils.isEmpty(ViewUtils.getText(this, R.id.info_contactName))) {
            params.put("contactName",  ViewUtils.getText(this, R.id.info_contactName));
        }
        if(!ViewUtils.isEmpty(ViewUtils.getText(this, R.id.info_contactTele))) {
            if(!ViewUtils.isValidPhone( ViewUtils.getText(this, R.id.info_contactTele)))
            {
                ToastUtils.showToast(this,"请填写正确紧急联系人的手机号码");
                return;
            }
            params.put("contactTele",  ViewUtils.getText(this, R.id.info_contactTele));
        }
        if(!ViewUtils.isEmpty(ViewUtils.getText(this, R.id.info_recordion))) {
            params.put("recordion",  ViewUtils.getText(this, R.id.info_recordion));
        }
        // The callbacks read params again, so the keys present in it tell onSuccess which fields
        // were sent.
        HttpUtil.postData(params,  "updUserInfo", new DownloadHandler() {
            @Override
            public void onStart() {
                // Loading is shown here and hidden in both onSuccess and onFailure.
                DialogHelper.showLoading(DetailInfoActivity.this);
            }

            @Override
            public void onSuccess(String body) {

                DialogHelper.hideLoading();

                // The reply counts as success only if its body contains "success"; any other body
                // keeps the form open with a failure toast.
                if (body.contains("success")) {
                    ToastUtils.showToast(DetailInfoActivity.this, "修改个人信息成功");
                    // Each cached field is replaced only when it was sent and kept otherwise. Sex,
                    // nation, marriage and education are derived again from the view's label,
                    // which gives the same code that was sent.
                    AppConfig.idcard = params.get("idcard") == null ? AppConfig.idcard : "" +params.get("idcard");
                    AppConfig.sex = params.get("sex") == null ? AppConfig.sex  : getValueByKey(genderOptions,ViewUtils.getText(DetailInfoActivity.this, R.id.info_sex));
                    AppConfig.birth = params.get("birth") == null ? AppConfig.birth : "" +params.get("birth");
                    AppConfig.nation = params.get("nation") == null ? AppConfig.nation : getValueByKey(nationOptions,ViewUtils.getText(DetailInfoActivity.this, R.id.info_nation));
                    AppConfig.address = params.get("address") == null ? AppConfig.address  : ""+params.get("address");
                    AppConfig.marriage = params.get("marriage") == null ? AppConfig.marriage  : getValueByKey(marriageOptions,ViewUtils.getText(DetailInfoActivity.this, R.id.info_marriage));
                    AppConfig.political = params.get("political") == null ? AppConfig.political  : ""+params.get("political");
                    AppConfig.mobile = params.get("mobile") == null ? AppConfig.mobile  : ""+params.get("mobile");
                    AppConfig.education = params.get("education") == null ? AppConfig.education  : getValueByKey(educationOptions,ViewUtils.getText(DetailInfoActivity.this, R.id.info_education));
                    AppConfig.family = params.get("family") == null ? AppConfig.family  : ""+params.get("family");
                    AppConfig.wechatNum = params.get("wechatNum") == null ? AppConfig.wechatNum  : ""+params.get("wechatNum");
                    AppConfig.qqNum = params.get("qqNum") == null ? AppConfig.qqNum  : ""+params.get("qqNum");
                    AppConfig.contactName = params.get("contactName") == null ? AppConfig.contactName  : ""+params.get("contactName");
                    AppConfig.contactTele = params.get("contactTele") == null ? AppConfig.contactTele  : ""+params.get("contactTele");
                    AppConfig.recordion = params.get("recordion") == null ? AppConfig.recordion  : ""+params.get("recordion");
                    // The same map, including userId, is passed to PreferenceUtil.putAll before
                    // the screen closes.
                    PreferenceUtil.putAll(params, DetailInfoActivity.this);
                    finish();
                } else {
                    ToastUtils.showToast(DetailInfoActivity.this, "修改个人信息失败");
                }
            }

            @Override
            public void onFailure(String body) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(DetailInfoActivity.this, "修改个人信息失败");
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillInfoForm();
    }

    /**
     * Runs once from initData. Every choice field gets either its label in black or the
     * placeholder, which is how submitInfo tells untouched fields apart.
     */
    private void fillInfoForm() {
        if(!ViewUtils.isEmpty(AppConfig.recordion))
            ViewUtils.setText(this,R.id.info_recordion,AppConfig.recordion);
        // Cached codes are shown through their labels; for example, sex "1" appears as 男.
        if(!ViewUtils.isEmpty(AppConfig.sex))
            ViewUtils.setText(this,R.id.info_sex,getKeyByValue(genderOptions,AppConfig.sex),Color.BLACK);
        else ViewUtils.setText(this,R.id.info_sex,"请选择");

        if(!ViewUtils.isEmpty(AppConfig.nation))
            ViewUtils.setText(this,R.id.info_nation,getKeyByValue(nationOptions,AppConfig.nation),Color.BLACK);
        else ViewUtils.setText(this,R.id.info_nation,"请选择");

        if(!ViewUtils.isEmpty(AppConfig.education))
            ViewUtils.setText(this,R.id.info_education,getKeyByValue(educationOptions,AppConfig.education),Color.BLACK);
        else ViewUtils.setText(this,R.id.info_education,"请选择");

        if(!ViewUtils.isEmpty(AppConfig.political))
            ViewUtils.setText(this,R.id.info_political,getKeyByValue(politicalOptions,AppConfig.political),Color.BLACK);
        else ViewUtils.setText(this,R.id.info_political,"请选择");

        if(!ViewUtils.isEmpty(AppConfig.marriage))
            ViewUtils.setText(this,R.id.info_marriage,getKeyByValue(marriageOptions,AppConfig.marriage),Color.BLACK);
        else ViewUtils.setText(this,R.id.info_marriage,"请选择");

        if(!ViewUtils.isEmpty(AppConfig.birth))
        {

        // An eight-character birth such as 19900102 is shown as 1990-01-02; a value of any other
        // length is shown unchanged.
        ViewUtils.setText(this,R.id.info_birth,AppConfig.birth.length()==8?AppConfig.birth.substring(0,4)+"-"+AppConfig.birth.substring(4,6)+"-"+AppConfig.birth.substring(6,8):AppConfig.birth,Color.BLACK);
        }else ViewUtils.setText(this,R.id.info_birth,"请选择");

        // Free-text fields are set only when a cached value exists; otherwise the layout's own
        // content stays.
        if(!ViewUtils.isEmpty(AppConfig.mobile))
            ViewUtils.setText(this,R.id.info_phone,AppConfig.mobile);
        if(!ViewUtils.isEmpty(AppConfig.idcard))
            ViewUtils.setText(this,R.id.info_idcard,AppConfig.idcard);
        if(!ViewUtils.isEmpty(AppConfig.address))
            ViewUtils.setText(this,R.id.info_address,AppConfig.address);
        if(!ViewUtils.isEmpty(AppConfig.contactName))
            ViewUtils.setText(this,R.id.info_contactName,AppConfig.contactName);
        if(!ViewUtils.isEmpty(AppConfig.contactTele))
            ViewUtils.setText(this,R.id.info_contactTele,AppConfig.contactTele);
        if(!ViewUtils.isEmpty(AppConfig.qqNum))
            ViewUtils.setText(this,R.id.info_qqnum,AppConfig.qqNum);
        if(!ViewUtils.isEmpty(AppConfig.wechatNum))
            ViewUtils.setText(this,R.id.info_wechatnum,AppConfig.wechatNum);
        if(!ViewUtils.isEmpty(AppConfig.family))
            ViewUtils.setText(this,R.id.family,AppConfig.family);
    }
}
