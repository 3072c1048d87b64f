/*
 * Shows a registration form for a unit or site: blank for a new entry, or filled from the server
 * for a record passed in the "data" extra. initData reads that extra, derives leadResult and
 * readOnly from it and, when a record is present, calls loadUnitInfo, whose reply fillForm writes
 * into the views. Taps on picker fields open date or choice dialogs fed by the option arrays. The
 * submit tap runs validateForm, then either submitUnitInfo posts a new record or updateUnitInfo
 * posts changes keyed by the record's keyNo, depending on whether leadResult is empty. Both posts
 * read every value straight from the views, so view ids, option arrays and request keys must stay
 * in step across fillForm and the two post methods.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

/**
 * 实有单位场所基本信息登记表
 *
 */
public class CompanyInfoActivity extends BaseActivity {
    /**
     * Each option is "label=code", a display label and a two-digit code. The same array goes to
     * showChoiceDialog in onClick and to setSelectedText in fillForm, so adding, removing or
     * recoding an entry here changes both picking and filling for that field.
     */
    String[] unitPropertyOptions = new String[]{"国有=01","政党=02","事业=03","国有控股=04","集体企业=05","集体控股=06","民营企业=07","民营控股=08","三资=09","涉外=10","其他=99"};
    String[] unitTypeOptions = new String[]{"金融=01","学校=02","交通运输=03","水电=04","军工=05","化工=06","危爆物品=07","建筑=08","卫生=09","外贸=10","新闻=11","贸易=12","旅游=13","科研=14","服务=15","机械=16","通信=17","采矿=18","港口=19","文博=20","广电=21","仓储=22","服装=23","造纸=24","机关=25","其他=99"};
    /**
     * Feeds the view ft, both in the picker and when a loaded record is shown.
     */
    String[] industryTypeOptions = new String[]{"旅游业=01","印章刻制业=02","典当业=03","开锁业=04","二手手机交易业=05","金融首饰加工、置换业=06","废旧金属收购业=07","机动车修理业=08","信托寄卖业=09"};
    /**
     * Feeds the view fr the same way; its codes run without gaps, unlike the arrays above that end
     * in a catch-all "99".
     */
    String[] placeTypeOptions = new String[]{"车站=01","港口=02","码头=03","机场=04","停车场=05","歌舞厅=06","游艺室=07","棋牌室=08","影剧院=09","体育场（馆）=10","健身房=11","公园=12","游乐场=13","展览馆=14","旅游景区=15","商品交易场所=16","网吧=17","饭店=18","酒吧=19","咖啡厅=20","茶馆=21","洗浴=22","按摩=23","美容美发=24","信息中介=25"};
    String[] safetyRelationOptions = new String[]{"公安机关=01","内部保卫部门=02"};
    String[] terrorLevelOptions = new String[]{"县级=01","市级=02","无=09"};
    String[] securityTypeOptions = new String[]{"单设=01","合署=02"};
    String[] fireLevelOptions = new String[]{"一级=01","二级=02","三级=03"};
    String[] safetyTypeOptions = new String[]{"预防事故设施=01","控制事故设施=02","减少与消除事故影响设施=03"};//安防设施类别
    /**
     * Set only from the "data" extra in initData and null for a new entry. updateUnitInfo reads
     * keyNo from it.
     */
    Map unitInfo;//传入的参数
    /**
     * Stays null for a new entry. For a passed-in record it holds the record's leadResult as text.
     * Its emptiness decides between submitUnitInfo and updateUnitInfo on submit.
     */
    String leadResult;
    /**
     * Defaults to true. initData sets it to false for a passed-in record unless leadResult is "2".
     * It is read by isSubmitVisible and by loadUnitInfo, where false hides view c9.
     */
    boolean readOnly = true;
    @Override
    public String getTitleText() {
        return "实有单位场所基本信息登记表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no "data" extra, unitInfo stays null, leadResult stays null and readOnly keeps its
        // default of true, so the form opens empty with its submit button.
        unitInfo = (Map)getIntent().getSerializableExtra("data");
        if(unitInfo!=null){
            // String concatenation turns a missing or null key into the text "null", so leadResult
            // is never null once a record is passed in.
            leadResult = ""+unitInfo.get("leadResult");
            // Only a returned record (leadResult "2") can be submitted again; any other value,
            // including the text "null" from a missing key, leaves it without submit.
            readOnly = "2".equals(leadResult);
            // readOnly must already be set here, because loadUnitInfo reads it to decide on hiding
            // view c9 before the request goes out.
            loadUnitInfo(""+unitInfo.get("keyNo"));
        }
    }

    @Override
    public boolean isSubmitVisible() {
        // readOnly plays the part canEdit plays in the other forms: submit shows for a new record
        // (readOnly keeps its default, leadResult is empty) and for a returned one ("2").
        return readOnly || ViewUtils.isEmpty(leadResult);
    }

    /**
     * 加载单位场所基本信息详情
     */
    private void loadUnitInfo(String keyNo){
        // loadUnitInfo only runs for a passed-in record, so view c9 stays visible just for a
        // returned record ("2").
        if(!readOnly){
            findViewById(R.id.c9).setVisibility(View.GONE);
        }
        Map params = new HashMap<>();
        params.put("keyNo",keyNo);
        // The same keyNo and itemId pair is sent again by updateUnitInfo when the record is
        // resubmitted.
        params.put("itemId",1009);
        HttpUtil.postData(params, "messageBean", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(CompanyInfoActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                // The loading dialog is closed before the reply is parsed, so it comes down
                // whatever the reply holds.
                DialogHelper.hideLoading();
                Map data = JsonUtil.parseMap(result);
                // A null or empty map leaves the form untouched and shows no message. fillForm
                // only runs on a reply with at least one entry.
                if(data!=null && !data.isEmpty()){
                    fillForm(data);
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure the form stays open with whatever it showed, and can still be filled
                // and submitted by hand.
                ToastUtils.showToast(CompanyInfoActivity.this, "数据加载失败："+error);
                DialogHelper.hideLoading();
            }
        });
    }

    /**
     * 表单数据校验
     * @return 校验失败的提示信息
     */
    private String validateForm() {
        // Checks run top to bottom and the first failing one returns its message, so this order is
        // the order in which the user is told about missing fields. An empty string means every
        // check passed.
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.f6))) {
            return "请填写单位名称";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.f7))) {
            return "请填写主管部门";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.f9))) {
            return "请填写单位地址";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.fa))) {
            return "请填写法人代表";
        }
        // The fixed and mobile numbers both go through the same isValidPhone test instead of an
        // emptiness check.
        if (!ViewUtils.isValidPhone(ViewUtils.getText(this, R.id.fc))) {
            return "请填写正确的固定电话";
        }
        if (!ViewUtils.isValidPhone(ViewUtils.getText(this, R.id.fg))) {
            return "请填写正确的移动电话";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.fe))) {
            return "请填写员工人数";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.fk))) {
            return "请填写外来人数";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.fi))) {
            return "请填写境外人数";
        }
        // From here the choice fields are compared with the placeholder "请选择". Any other text
        // passes, including "null" written by fillForm for a missing key.
        if ("请选择".equals(ViewUtils.getText(this, R.id.fp))) {
            return "请选择单位性质";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.fn))) {
            return "请选择单位类别";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.ft))) {
            return "请选择行业类别";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.fr))) {
            return "请选择场所类别";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.fv))) {
            return "请选择安防设施类别";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.fz))) {
            // The date field fz is also tested against the placeholder, like the other date fields
            // below.
            return "选择安防设施安装时间";
        }
        // fx is typed rather than picked, so it gets the emptiness check used for text inputs.
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.fx))) {
            return "选择安防设施安装部位";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.g1))) {
            return "请选择安防设施连接部门";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.g3))) {
            return "请选择省级确定日期";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.g5))) {
            return "请选择市级确定日期";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.g7))) {
            return "请选择县级确定日期";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.g9))) {
            return "请选择防恐级别";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.ga))) {
            return "请选择消防重点单位确定日期";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.gc))) {
            return "请选择消防重点单位级别";
        }
        // The licence number fields that follow are plain text inputs and only need to be
        // non-empty.
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.ge))) {
            return "请填写工商部门执照号";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.gf))) {
            return "请填写文化部门执照号";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.gh))) {
            return "请填写安监部门执照号";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.dg))) {
            return "请填写公安机关执照号";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.gk))) {
            return "请填写在校学生人数";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.gm))) {
            return "请填写教职工数";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.go))) {
            return "请填写外籍教师人数";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.gq))) {
            return "请填写保卫机构名称";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.gs))) {
            return "请填写保卫机构负责人";
        }
        // The security office phone uses the same isValidPhone test as the two contact numbers
        // above.
        if (!ViewUtils.isValidPhone(ViewUtils.getText(this, R.id.gu))) {
            return "请填写正确的保卫机构电话";
        }
        if ("请选择".equals(ViewUtils.getText(this, R.id.gy))) {
            return "请选择保卫机构形式";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.gw))) {
            return "请填写专职保卫人数";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.h0))) {
            return "请填写兼职保卫人数";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.h2))) {
            return "请填写护卫队员人数";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.h4))) {
            return "请填写护厂校队员人数";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.h6))) {
            return "请填写保安员人数";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.h8))) {
            return "请填写专职消防员人数";
        }
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.h_))) {
            return "请填写义务消防员人数";
        }
        // onClick treats this empty result as success and goes on to post.
        return "";
    }

    @Override
    public void onClick(View v) {
        // Views not listed here fall through and do nothing.
        switch (v.getId()){
            // These five date fields share one picker call that writes into the tapped TextView.
            // validateForm expects each of them to no longer show the placeholder.
            case R.id.g3:
            case R.id.g5:
            case R.id.g7:
            case R.id.ga:
            case R.id.fz://选择日期
                DateUtils.showDatePickerForView(this, (TextView)v);
                break;
            // Each choice field is paired with its own option array. fillForm uses the same
            // pairing, so moving a field to another array means changing both places.
            case R.id.fn://选择单位类别
                DialogHelper.showChoiceDialog(this, (TextView)v, unitTypeOptions);
                break;
            case R.id.ft://选择行业类别
                DialogHelper.showChoiceDialog(this, (TextView)v, industryTypeOptions);
                break;
            case R.id.fr://选择场所类别
                DialogHelper.showChoiceDialog(this, (TextView)v, placeTypeOptions);
                break;
            case R.id.fp://选择单位性质
                DialogHelper.showChoiceDialog(this, (TextView)v, unitPropertyOptions);
                break;
            case R.id.fv://安防设施类别
                DialogHelper.showChoiceDialog(this, (TextView)v, safetyTypeOptions);
                break;
            case R.id.g1://安防设施连接部门
                DialogHelper.showChoiceDialog(this, (TextView)v, safetyRelationOptions);
                break;
            case R.id.g9://防恐级别
                DialogHelper.showChoiceDialog(this, (TextView)v, terrorLevelOptions);
                break;
            case R.id.gc://消防重点单位级别
                DialogHelper.showChoiceDialog(this, (TextView)v, fireLevelOptions);
                break;
            case R.id.gy: //保卫机构形式
                DialogHelper.showChoiceDialog(this, (TextView)v, securityTypeOptions);
                break;
            // A failed check only shows a toast. Nothing is posted and the form stays as it is.
            case R.id.submit:
                String result = validateForm();
                if(!ViewUtils.isEmpty(result)){
                    ToastUtils.showToast(CompanyInfoActivity.this, result);
                }else{
                    // An empty leadResult means no record was passed in, so the data is posted as
                    // new. Any passed-in record goes to updateUnitInfo, even one whose leadResult
                    // became "null".
                    if(ViewUtils.isEmpty(leadResult)){
                        submitUnitInfo();
                    }else{
                        updateUnitInfo();//修改/重新上报
                    }
                }
                break;
        }
    }

    /**
     * 上传实有单位场所基本信息
     */
    private void submitUnitInfo(){
        // With no network the method does nothing: no request, no message, and the activity stays
        // open.
        if(AppUtils.isNetworkConnected(this)){
            Map params = new HashMap<>();
            // The three AppConfig values are sent with every new record. The form keys after them
            // match updateUnitInfo, which adds keyNo and itemId in front.
            params.put("deptId", AppConfig.deptId);
            params.put("userId", AppConfig.userId);
            params.put("areaId", AppConfig.areaId);
            params.put("unit_name", ViewUtils.getText(this, R.id.f6));
            params.put("unit_address", ViewUtils.getText(this, R.id.f9));
            params.put("charge_dept", ViewUtils.getText(this, R.id.f7));
            params.put("legal_person", ViewUtils.getText(this, R.id.fa));
            params.put("telephone", ViewUtils.getText(this, R.id.fc));
            params.put("mobilephone", ViewUtils.getText(this, R.id.fg));
            params.put("employee_count", ViewUtils.getText(this, R.id.fe));
            params.put("nonlocal_count", ViewUtils.getText(this, R.id.fk));
            params.put("foreign_count", ViewUtils.getText(this, R.id.fi));
            // Choice fields are read with getTagText rather than getText, unlike the typed and
            // date fields. These are the same views fillForm fills through setSelectedText.
            params.put("unit_property", DialogHelper.getTagText(this, R.id.fp));
            params.put("unit_type", DialogHelper.getTagText(this, R.id.fn));
            params.put("industry_type", DialogHelper.getTagText(this, R.id.ft));
            params.put("place_type", DialogHelper.getTagText(this, R.id.fr));
            params.put("safety_type", DialogHelper.getTagText(this, R.id.fv));
            params.put("safety_position", ViewUtils.getText(this, R.id.fx));
            // Dates are sent as the exact text the date field shows.
            params.put("safety_date", ViewUtils.getText(this, R.id.fz));
            params.put("safety_relation", DialogHelper.getTagText(this, R.id.g1));
            params.put("province_date", ViewUtils.getText(this, R.id.g3));
            params.put("city_date", ViewUtils.getText(this, R.id.g5));
            params.put("county_date", ViewUtils.getText(this, R.id.g7));
            params.put("terror_level", DialogHelper.getTagText(this, R.id.g9));
            params.put("fire_date", ViewUtils.getText(this, R.id.ga));
            params.put("fire_level", DialogHelper.getTagText(this, R.id.gc));
            params.put("business_no", ViewUtils.getText(this, R.id.ge));
            params.put("culture_no", ViewUtils.getText(this, R.id.gf));
            params.put("security_no", ViewUtils.getText(this, R.id.gh));
            params.put("police_no", ViewUtils.getText(this, R.id.dg));
            params.put("student_count", ViewUtils.getText(this, R.id.gk));
            params.put("teacher_count", ViewUtils.getText(this, R.id.gm));
            params.put("teacher_foreign", ViewUtils.getText(this, R.id.go));
            params.put("security_deptname", ViewUtils.getText(this, R.id.gq));
            params.put("security_liabler", ViewUtils.getText(this, R.id.gs));
            params.put("security_phone", ViewUtils.getText(this, R.id.gu));
            params.put("security_type", DialogHelper.getTagText(this, R.id.gy));
            params.put("security_fulltimer", ViewUtils.getText(this, R.id.gw));
            params.put("security_parttimer", ViewUtils.getText(this, R.id.h0));
            params.put("convoy_count", ViewUtils.getText(this, R.id.h2));
            params.put("defend_count", ViewUtils.getText(this, R.id.h4));
            params.put("guards_count", ViewUtils.getText(this, R.id.h6));
            params.put("fire_fulltimer", ViewUtils.getText(this, R.id.h8));
            params.put("fire_volunteer", ViewUtils.getText(this, R.id.h_));
            HttpUtil.postData(params, "saveInfoUnitSite", new DownloadHandler() {
                @Override
                public void onStart() {
                    DialogHelper.showLoading(CompanyInfoActivity.this);
                }

                @Override
                public void onSuccess(String result) {
                    // Only the exact reply "success" counts as saved. Result code 1 goes back to
                    // the activity that started this one for a result, and then this one closes.
                    if("success".equals(result)){
                        ToastUtils.showToast(CompanyInfoActivity.this, "提交成功");
                        CompanyInfoActivity.this.setResult(1);//提交成功返回
                        CompanyInfoActivity.this.finish();
                    }else{
                        // Any other reply keeps the form open with its values, so the user can
                        // submit again.
                        ToastUtils.showToast(CompanyInfoActivity.this, "提交失败");
                    }
                    DialogHelper.hideLoading();
                }

                @Override
                public void onFailure(String error) {
                    // The error text is appended straight after the message with no separator.
                    ToastUtils.showToast(CompanyInfoActivity.this, "提交失败"+error);
                    DialogHelper.hideLoading();
                }
            });
        }
    }

    /**
     * 修改后重新上传单位场所基本信息
     */
    void updateUnitInfo(){
        // Without network this returns silently, just as submitUnitInfo does.
        if(AppUtils.isNetworkConnected(this)){
            Map params = new HashMap<>();
            // unitInfo cannot be null here. This path is only taken when leadResult is non-empty,
            // and initData sets leadResult only after finding a record.
            params.put("keyNo", ""+unitInfo.get("keyNo"));
            // Same keyNo and itemId as the load request in loadUnitInfo.
            params.put("itemId",1009);
            params.put("deptId", AppConfig.deptId);
            params.put("userId", AppConfig.userId);
            params.put("areaId", AppConfig.areaId);
            // From here the keys and their source views match submitUnitInfo one for one, so a
            // field added to one method must be added to the other.
            params.put("unit_name", ViewUtils.getText(this, R.id.f6));
            params.put("unit_address", ViewUtils.getText(this, R.id.f9));
            params.put("charge_dept", ViewUtils.getText(this, R.id.f7));
            params.put("legal_person", ViewUtils.getText(this, R.id.fa));
            params.put("telephone", ViewUtils.getText(this, R.id.fc));
            params.put("mobilephone", ViewUtils.getText(this, R.id.fg));
            params.put("employee_count", ViewUtils.getText(this, R.id.fe));
            params.put("nonlocal_count", ViewUtils.getText(this, R.id.fk));
            params.put("foreign_count", ViewUtils.getText(this, R.id.fi));
            params.put("unit_property", DialogHelper.getTagText(this, R.id.fp));
            params.put("unit_type", DialogHelper.getTagText(this, R.id.fn));
            params.put("industry_type", DialogHelper.getTagText(this, R.id.ft));
            params.put("place_type", DialogHelper.getTagText(this, R.id.fr));
            params.put("safety_type", DialogHelper.getTagText(this, R.id.fv));
            params.put("safety_position", ViewUtils.getText(this, R.id.fx));
            params.put("safety_date", ViewUtils.getText(this, R.id.fz));
            params.put("safety_relation", DialogHelper.getTagText(this, R.id.g1));
            params.put("province_date", ViewUtils.getText(this, R.id.g3));
            params.put("city_date", ViewUtils.getText(this, R.id.g5));
            params.put("county_date", ViewUtils.getText(this, R.id.g7));
            params.put("terror_level", DialogHelper.getTagText(this, R.id.g9));
            params.put("fire_date", ViewUtils.getText(this, R.id.ga));
            params.put("fire_level", DialogHelper.getTagText(this, R.id.gc));
            params.put("business_no", ViewUtils.getText(this, R.id.ge));
            params.put("culture_no", ViewUtils.getText(this, R.id.gf));
            params.put("security_no", ViewUtils.getText(this, R.id.gh));
            params.put("police_no", ViewUtils.getText(this, R.id.dg));
            params.put("student_count", ViewUtils.getText(this, R.id.gk));
            params.put("teacher_count", ViewUtils.getText(this, R.id.gm));
            params.put("teacher_foreign", ViewUtils.getText(this, R.id.go));
            params.put("security_deptname", ViewUtils.getText(this, R.id.gq));
            params.put("security_liabler", ViewUtils.getText(this, R.id.gs));
            params.put("security_phone", ViewUtils.getText(this, R.id.gu));
            params.put("security_type", DialogHelper.getTagText(this, R.id.gy));
            params.put("security_fulltimer", ViewUtils.getText(this, R.id.gw));
            params.put("security_parttimer", ViewUtils.getText(this, R.id.h0));
            params.put("convoy_count", ViewUtils.getText(this, R.id.h2));
            params.put("defend_count", ViewUtils.getText(this, R.id.h4));
            params.put("guards_count", ViewUtils.getText(this, R.id.h6));
            params.put("fire_fulltimer", ViewUtils.getText(this, R.id.h8));
            params.put("fire_volunteer", ViewUtils.getText(this, R.id.h_));
            // This target string carries both the update operation and the item type, unlike the
            // single names used for loading and saving.
            HttpUtil.postData(params,"do=messageUpdateBean;itemType=1009", new DownloadHandler() {
                @Override
                public void onStart() {
                    DialogHelper.showLoading(CompanyInfoActivity.this);
                }

                @Override
                public void onSuccess(String result) {
                    DialogHelper.hideLoading();
                    // The toast shows for either outcome. Only "success" closes the activity with
                    // result 1, and any other reply leaves the edited values in place.
                    ToastUtils.showToast(CompanyInfoActivity.this, "success".equals(result)?"提交成功":"提交失败");
                    if("success".equals(result)){//修改成功
                        DialogHelper.hideLoading();
                        CompanyInfoActivity.this.setResult(1);//提交成功返回
                        CompanyInfoActivity.this.finish();
                    }
                }

                @Override
                public void onFailure(String error) {
                    DialogHelper.hideLoading();
                    // A failed request keeps the form open, so the changes can be sent again.
                    ToastUtils.showToast(CompanyInfoActivity.this, "提交失败:"+error);
                }
            });
        }
    }

    /**
     * 填充表单数据
     */
    void fillForm(Map data){
        // Each value is concatenated with "", so a key missing from the reply, or mapped to null,
        // shows the text "null" in its field.
        ViewUtils.setText(this,R.id.f6,""+data.get("unit_name"));
        ViewUtils.setText(this,R.id.f9,""+data.get("unit_address"));
        ViewUtils.setText(this,R.id.f7,""+data.get("charge_dept"));
        ViewUtils.setText(this,R.id.fa,""+data.get("legal_person"));
        ViewUtils.setText(this,R.id.fc,""+data.get("telephone"));
        ViewUtils.setText(this,R.id.fg,""+data.get("mobilephone"));
        ViewUtils.setText(this,R.id.fe,""+data.get("employee_count"));
        ViewUtils.setText(this,R.id.fi,""+data.get("foreign_count"));
        ViewUtils.setText(this,R.id.fk,""+data.get("nonlocal_count"));
        // Choice fields get the stored value together with the same option array that onClick
        // hands to the picker for that view.
        DialogHelper.setSelectedText(this, R.id.fp,""+data.get("unit_property"), unitPropertyOptions);
        DialogHelper.setSelectedText(this, R.id.fn,""+data.get("unit_type"), unitTypeOptions);
        DialogHelper.setSelectedText(this, R.id.ft,""+data.get("industry_type"), industryTypeOptions);
        DialogHelper.setSelectedText(this, R.id.fr,""+data.get("place_type"), placeTypeOptions);
        DialogHelper.setSelectedText(this, R.id.fv,""+data.get("safety_type"), safetyTypeOptions);
        ViewUtils.setText(this,R.id.fx,""+data.get("safety_position"));
        // Date fields are filled as plain text through setText, the same way they are read back
        // for posting.
        ViewUtils.setText(this,R.id.fz,""+data.get("safety_date"));
        DialogHelper.setSelectedText(this, R.id.g1,""+data.get("safety_relation"), safetyRelationOptions);
        ViewUtils.setText(this,R.id.g3,""+data.get("province_date"));
        ViewUtils.setText(this,R.id.g5,""+data.get("city_date"));
        ViewUtils.setText(this,R.id.g7,""+data.get("county_date"));
        DialogHelper.setSelectedText(this, R.id.g9,""+data.get("terror_level"), terrorLevelOptions);
        ViewUtils.setText(this,R.id.ga,""+data.get("fire_date"));
        DialogHelper.setSelectedText(this, R.id.gc,""+data.get("fire_level"), fireLevelOptions);
        ViewUtils.setText(this,R.id.ge,""+data.get("business_no"));
        ViewUtils.setText(this,R.id.gf,""+data.get("culture_no"));
        ViewUtils.setText(this,R.id.gh,""+data.get("security_no"));
        ViewUtils.setText(this,R.id.dg,""+data.get("police_no"));
        ViewUtils.setText(this,R.id.gk,""+data.get("student_count"));
        ViewUtils.setText(this,R.id.gm,""+data.get("teacher_count"));
        ViewUtils.setText(this,R.id.go,""+data.get("teacher_foreign"));

        // The security office fields follow the same pattern: text through setText, and the form
        // type gy through setSelectedText with securityTypeOptions.
        ViewUtils.setText(this,R.id.gq,""+data.get("security_deptname"));
        ViewUtils.setText(this,R.id.gs,""+data.get("security_liabler"));
        ViewUtils.setText(this,R.id.gu,""+data.get("security_phone"));
        DialogHelper.setSelectedText(this, R.id.gy,""+data.get("security_type"), securityTypeOptions);
        ViewUtils.setText(this,R.id.gw,""+data.get("security_fulltimer"));
        ViewUtils.setText(this,R.id.h0,""+data.get("security_parttimer"));
        ViewUtils.setText(this,R.id.h2,""+data.get("convoy_count"));
        ViewUtils.setText(this,R.id.h4,""+data.get("defend_count"));

        ViewUtils.setText(this,R.id.h6,""+data.get("guards_count"));
        ViewUtils.setText(this,R.id.h8,""+data.get("fire_fulltimer"));
        // Any new form field has to be filled here, read in both post methods and, if it is
        // required, checked in validateForm.
        ViewUtils.setText(this,R.id.h_,""+data.get("fire_volunteer")); //最后一个控件
    }
}
