/*
 * Shows, edits and submits a registration form for a real unit and its list of employed persons.
 * The record comes from the local database when the isLocal extra is set, from the server when a
 * keyNo is given, and is otherwise a blank new form. fillForm pushes a T_Info_RealUnit into the
 * views, and collectForm reads them back into a new bean whose additional list holds one attach
 * object per person row in personContainer. Submitting runs validateUnit and then posts a new
 * record or an update, chosen by leadResult. Saving writes the record and its person rows to the
 * local database. The saved flag gates onBackPressed, so leaving an unsaved form first goes
 * through a confirmation dialog.
 */
package xfj.gxcf.com.xfj.activity;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.LoginManager;
import xfj.gxcf.com.xfj.util.ApprovalHelper;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.data.bean.T_Info_RealUnit;
import xfj.gxcf.com.xfj.data.bean.T_Info_RealUnit_Attach;

public class RealUnitActivity extends BaseActivity {
    /**
     * Each choice list is a ';'-separated string split into 'label=code' entries, e.g. the first
     * realTypeItems entry carries code 11. For a given field the same array is passed to
     * showChoiceDialog in onClick and to setSelectedText in fillForm, so both sides work from one
     * list.
     */
    String[] realTypeItems = "工业用地=11;商业用地=12;单位用地=13;写字楼=14;居民区=15;学校=16;施工用地=17;医院=18;其它=19".split(";");
    String[] propertyTypeItems = "公有=01;私有=02".split(";");
    String[] houseTypeItems = "单元楼=11;筒子楼=12;别墅=13;自建小楼=14;独立平房=15;四合院平房=16;商住楼=17;高层建筑=18;其它=19".split(";");
    String[] adminItems = "物业管理=11;单位管理=12;自行管理=13;其它=14".split(";");
    String[] yesNoItems = "是=01;否=02".split(";");
    String[] purposeItems = "居住=11;经商=12;生产=13;仓储=14".split(";");
    String[] leaseTypeItems = "多人合租=11;单人租住=12;单位租住=13".split(";");
    String[] leaseLevelItems = "绿=11;黄=12;红=13".split(";");
    String[] cardTypeItems = "身份证=11;居住证=12;签证=13;护照=14;户口本=15;军人证=16;团员证=17;党员证=18;港澳通行证=19;其它=20".split(";");
    String[] sexItems = "男=1;女=2".split(";");
    /**
     * The three string parts are joined before splitting, so they form one list; only the
     * relationship case in onClick uses it.
     */
    String[] relationshipItems = ("本人=01;户主=02;配偶=10;儿子=20;女儿=30;孙子=41;孙女=42;外孙子=43;外孙女=44;" +
            "父母=50;父亲=51;母亲=52;公公=53;婆婆=54;岳父=55;岳母=56;祖父=61;祖母=62;外祖父=63;外祖母=64;" +
            "曾祖父=66;曾祖母=67;兄=71;嫂=72;弟=73;弟媳=74;其他=99").split(";");
    String[] natureItems = "公有制企业=11;非公有制企业=12;装备制造业=13;园区企业=14".split(";");
    String[] unitPropertyItems = "特种行业=11;公共场所=12;企事业单位=13;危险品单位=14;上网服务场所=15;涉外单位=16;旅馆业=17;开锁业=18;其他=19;商铺门店=20;物流寄递业=21".split(";");
    String[] unitImpItems = "省级重点=11;市级重点=12;县区重点=13;一般=14".split(";");
    String[] vitalpartItems = "危爆物品=11;涉毒物品=12;细菌产品或传染源=13;放射源=14;贵重物品=15;信息中心=16;监控中心=17;电源=18;水源=19;其他可能引起群死伤的部位=20;其他单位安全工作影响大的部位=21".split(";");
    String[] unitTypeItems = ("金融=01;学校=02;交通运输=03;水电=04;军工=05;化工=06;危爆物品=07;建筑=08;卫生=09;外贸=10;新闻=11;贸易=12;旅游=13;科研=14;服务=15;机械=16;通信=17;采矿=18;" +
            "港口=19;文博=20;广电=21;仓储=22;服装=23;造纸=24;机关=25;其他=99").split(";");
    /**
     * keyNo is the record key from the intent, empty for a new form; leadResult alone decides in
     * submitForm between submitNew and submitUpdate.
     */
    String keyNo, leadResult;
    /**
     * Holds one inflated item_real_unit row per person; its child order becomes the order of the
     * attach list built by collectForm.
     */
    LinearLayout personContainer;
    /**
     * saved lets onBackPressed leave without the confirm dialog, and localMode marks a record read
     * from the local database. editable starts true and is only cleared on the server-record path.
     * manageMode switches the submit button to approval.
     */
    boolean saved, localMode, editable = true, manageMode;

    @Override
    public String getTitleText() {
        return "实有单位、从业人员信息登记表";
    }

    @Override
    public boolean isSubmitVisible() {
        // Approval mode shows the submit button even on a read-only record.
        return editable || manageMode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_unit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        personContainer = findViewById(R.id.body_person);
        // Local records are read and shown, then the method returns before the server branch, so
        // saved, editable and manageMode keep their defaults for them.
        localMode = getIntent().getBooleanExtra("isLocal", false);
        keyNo = getIntent().getStringExtra("keyNo");
        leadResult = getIntent().getStringExtra("leadResult");

        if (localMode) {
            //加载本地数据
            String keyNoLiteral = DatabaseUtils.sqlEscapeString(keyNo);
            T_Info_RealUnit unit = DatabaseHelper.getInstance(this).findOneFromTable("T_Info_RealUnit", "keyNo=" + keyNoLiteral, T_Info_RealUnit.class);
            // Person rows share the parent's keyNo and are attached to the unit before fillForm,
            // so their views are built in the same pass.
            unit.setAdditional(DatabaseHelper.getInstance(this).findAllWhere(T_Info_RealUnit_Attach.class, "keyNo=" + keyNoLiteral));
            fillForm(unit);
            return;
        }

        // With no keyNo the form stays blank, editable and unsaved, which is the new-record case.
        if (!ViewUtils.isEmpty(keyNo)) {
            // A server record counts as saved, so back leaves without asking.
            saved = true;
            editable = "2".equals(leadResult); //2才是可以编辑的
            // Approval mode comes only from the isManage extra and is only read for server
            // records.
            manageMode = getIntent().getBooleanExtra("isManage", false);
            loadUnit(keyNo);
        }
    }

    /**
     * Posts keyNo with itemId 1013 to the messageBean action and fills the form from the JSON
     * reply. Inputs are locked only in onSuccess; on failure the form is left as it was.
     */
    private void loadUnit(String keyNo) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("keyNo", keyNo);
        param.put("itemId", 1013);
        HttpUtil.postData(param, "messageBean", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(RealUnitActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                // fastjson maps the reply onto the bean. A null result leaves the form empty, but
                // the lock step below still runs.
                T_Info_RealUnit unit = JSONObject.parseObject(result, T_Info_RealUnit.class);
                if (unit != null) fillForm(unit);  //加载表单
                // Locks when leadResult was not 2, and always in approval mode.
                if (!editable || manageMode) {
                    //不可编辑的表单：禁用全部输入项，隐藏新增按钮
                    LinearLayout linearLayout = findViewById(R.id.body);
                    AppUtils.disableViews(linearLayout);
                    ViewUtils.setVisibility(RealUnitActivity.this, R.id.addAndRemove, View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(RealUnitActivity.this, "数据加载失败：" + error);
                DialogHelper.hideLoading();
            }
        });
    }

    /**
     * The reset branch leaves without saving only when finish is true; with finish false,
     * declining keeps the user on the form. The result branch saves locally, sets result code 2
     * and leaves. saved must be set before onBackPressed, otherwise onBackPressed would open this
     * dialog again.
     */
    void confirmExit(String tip, boolean finish) {
        DialogHelper.showNoticeDialog(this, "确认退出", tip, new ActionHandler() {
            @Override
            public void onReset() {
                if (finish) {
                    saved = true;
                    onBackPressed();
                }
            }

            @Override
            public void onResult(Object value) {
                // Creates a new row when there is no keyNo, otherwise overwrites the existing one.
                saveToDb(ViewUtils.isEmpty(keyNo));
                ToastUtils.showToast(RealUnitActivity.this, "保存成功");
                setResult(2);
                saved = true;
                onBackPressed();
            }
        });
    }

    /**
     * Copies each bean field to its view: plain text through ViewUtils.setText, and coded choices
     * through setSelectedText with the matching item array. Person rows are appended to
     * personContainer; existing rows are not cleared first.
     */
    void fillForm(T_Info_RealUnit unit) {
        ViewUtils.setText(this, R.id.real_name, unit.getReal_name());
        DialogHelper.setSelectedText(this, R.id.real_type, unit.getReal_type(), realTypeItems);
        ViewUtils.setText(this, R.id.up_num, unit.getUp_num());
        ViewUtils.setText(this, R.id.down_num, unit.getDown_num());
        ViewUtils.setText(this, R.id.property_name, unit.getProperty_name());
        ViewUtils.setText(this, R.id.property_phone, unit.getProperty_phone());
        ViewUtils.setText(this, R.id.real_address, unit.getReal_address());
        ViewUtils.setText(this, R.id.house_address, unit.getHouse_address());
        ViewUtils.setText(this, R.id.property_unit, unit.getProperty_unit());
        DialogHelper.setSelectedText(this, R.id.property_type, unit.getProperty_type(), propertyTypeItems);
        DialogHelper.setSelectedText(this, R.id.house_type, unit.getHouse_type(), houseTypeItems);
        DialogHelper.setSelectedText(this, R.id.admin, unit.getAdmin(), adminItems);
        ViewUtils.setText(this, R.id.ownername, unit.getOwnername());
        DialogHelper.setSelectedText(this, R.id.card_type, unit.getCard_type(), cardTypeItems);
        ViewUtils.setText(this, R.id.cardid, unit.getCardid());
        ViewUtils.setText(this, R.id.ownerphone, unit.getOwnerphone());
        DialogHelper.setSelectedText(this, R.id.yesorno, unit.getYesorno(), yesNoItems);
        DialogHelper.setSelectedText(this, R.id.purpose, unit.getPurpose(), purposeItems);
        ViewUtils.setText(this, R.id.lease_time, unit.getLease_time());
        ViewUtils.setText(this, R.id.lease_num, unit.getLease_num());
        DialogHelper.setSelectedText(this, R.id.isduty, unit.getIsduty(), yesNoItems);
        DialogHelper.setSelectedText(this, R.id.lease_type, unit.getLease_type(), leaseTypeItems);
        DialogHelper.setSelectedText(this, R.id.lease_level, unit.getLease_level(), leaseLevelItems);
        ViewUtils.setText(this, R.id.remarks, unit.getRemarks());

        ViewUtils.setText(this, R.id.unit_name, unit.getUnit_name());
        ViewUtils.setText(this, R.id.unit_person_name, unit.getUnit_person_name());
        ViewUtils.setText(this, R.id.unit_person_card, unit.getUnit_person_card());
        ViewUtils.setText(this, R.id.unit_person_phone, unit.getUnit_person_phone());
        DialogHelper.setSelectedText(this, R.id.unit_type, unit.getUnit_type(), unitTypeItems);
        ViewUtils.setText(this, R.id.unit_phone, unit.getUnit_phone());
        ViewUtils.setText(this, R.id.safe_person, unit.getSafe_person());
        ViewUtils.setText(this, R.id.safe_phone, unit.getSafe_phone());
        DialogHelper.setSelectedText(this, R.id.nature, unit.getNature(), natureItems);
        DialogHelper.setSelectedText(this, R.id.unit_property, unit.getUnit_property(), unitPropertyItems);
        DialogHelper.setSelectedText(this, R.id.unit_imp, unit.getUnit_imp(), unitImpItems);
        DialogHelper.setSelectedText(this, R.id.unit_vitalpart_imp, unit.getUnit_vitalpart_imp(), vitalpartItems);

        // A null or empty list adds no rows.
        if (!CollectionUtil.isListEmpty(unit.getAdditional())) {
            for (int i = 0; i < unit.getAdditional().size(); i++) {
                addAttachView(unit.getAdditional().get(i));
            }
        }
    }

    /**
     * Inflates one person row and fills it only when attach is non-null; the add button passes
     * null for a blank row. The row is appended to personContainer, and the remove button is shown
     * as soon as any row exists.
     */
    void addAttachView(T_Info_RealUnit_Attach attach) {
        ViewUtils.setVisibility(this, R.id.remove, View.VISIBLE);
        View view = View.inflate(this, R.layout.item_real_unit, null);
        if (attach != null) {
            ViewUtils.setText(view, R.id.country, attach.getCountry());
            ViewUtils.setText(view, R.id.name, attach.getName());
            DialogHelper.setSelectedText(view, R.id.sex, attach.getSex(), sexItems);
            ViewUtils.setText(view, R.id.phone, attach.getPhone());
            DialogHelper.setSelectedText(view, R.id.card_type, attach.getCard_type(), cardTypeItems);
            ViewUtils.setText(view, R.id.cardid, attach.getCardid());
            ViewUtils.setText(view, R.id.post, attach.getPost());
            ViewUtils.setText(view, R.id.post_time, attach.getPost_time());
            ViewUtils.setText(view, R.id.address, attach.getAddress());
        }
        // The first row hides its topLine view; later rows keep theirs.
        if (personContainer.getChildCount() == 0)
            ViewUtils.setVisibility(view, R.id.topLine, View.GONE);
        personContainer.addView(view);

    }

    /**
     * Returns the message for the first failed check, in the order written, or an empty string
     * when every unit field and every person row passes; callers treat any non-empty result as
     * failure. Most phone fields must pass isValidPhone, but unit_person_phone and unit_phone only
     * need to be non-empty. Remarks is never checked.
     */
    String validateUnit(T_Info_RealUnit unit) {
        if (ViewUtils.isEmpty(unit.getReal_name())) {
            return "请填写实体名称";
        } else if (ViewUtils.isEmpty(unit.getReal_type())) {
            return "请选择实体分类";
        } else if (ViewUtils.isEmpty(unit.getUp_num())) {
            return "请填写地上层数";
        } else if (ViewUtils.isEmpty(unit.getDown_num())) {
            return "请填写地下层数";
        } else if (ViewUtils.isEmpty(unit.getProperty_name())) {
            return "请填写物业（单位）名称";
        } else if (!ViewUtils.isValidPhone(unit.getProperty_phone())) {
            return "请填写正确的物业（单位）电话";
        } else if (ViewUtils.isEmpty(unit.getReal_address())) {
            return "请填写实体地址";
        } else if (ViewUtils.isEmpty(unit.getHouse_address())) {
            return "请填写房屋地址";
        } else if (ViewUtils.isEmpty(unit.getProperty_unit())) {
            return "请填写产权单位";
        } else if (ViewUtils.isEmpty(unit.getProperty_type())) {
            return "请选择产权类型";
        } else if (ViewUtils.isEmpty(unit.getHouse_type())) {
            return "请选择房屋类型";
        } else if (ViewUtils.isEmpty(unit.getAdmin())) {
            return "请填写管理类型";
        } else if (ViewUtils.isEmpty(unit.getOwnername())) {
            return "请填写法人（负责人）/房主姓名";
        } else if (ViewUtils.isEmpty(unit.getCard_type())) {
            return "请选择房主证件类型";
        } else if (ViewUtils.isEmpty(unit.getCardid())) {
            return "请填写房主证件号码";
        } else if (!ViewUtils.isValidPhone(unit.getOwnerphone())) {
            return "请填写正确的房主联系电话";
        } else if (ViewUtils.isEmpty(unit.getYesorno())) {
            return "请选择是否出租房屋";
        } else if (ViewUtils.isEmpty(unit.getPurpose())) {
            return "请选择承租用途";
        } else if (ViewUtils.isEmpty(unit.getLease_time())) {
            return "请选择出租时间";
        } else if (ViewUtils.isEmpty(unit.getLease_num())) {
            return "请填写出租间数";
        } else if (ViewUtils.isEmpty(unit.getIsduty())) {
            return "请选择是否签订责任状";
        } else if (ViewUtils.isEmpty(unit.getLease_type())) {
            return "请选择租住类型";
        } else if (ViewUtils.isEmpty(unit.getLease_level())) {
            return "请选择出租屋等级";
        } else if (ViewUtils.isEmpty(unit.getNature())) {
            return "请选择企业性质";
        } else if (ViewUtils.isEmpty(unit.getUnit_property())) {
            return "请选择单位属性";
        } else if (ViewUtils.isEmpty(unit.getUnit_name())) {
            return "请填写单位名称";
        } else if (ViewUtils.isEmpty(unit.getUnit_person_name())) {
            return "请填写法人（负责人）姓名";
        } else if (ViewUtils.isEmpty(unit.getUnit_person_card())) {
            return "请填写法人（负责人）证件号码";
        } else if (ViewUtils.isEmpty(unit.getUnit_person_phone())) {
            return "请填写正确的法人（负责人）电话号码";
        } else if (ViewUtils.isEmpty(unit.getUnit_type())) {
            return "请选择单位类别";
        } else if (ViewUtils.isEmpty(unit.getUnit_phone())) {
            return "请填写单位电话";
        } else if (ViewUtils.isEmpty(unit.getSafe_person())) {
            return "请填写安保负责人";
        } else if (!ViewUtils.isValidPhone(unit.getSafe_phone())) {
            return "请填写正确的安保负责人电话";
        } else if (ViewUtils.isEmpty(unit.getUnit_imp())) {
            return "请选择重点单位标识";
        } else if (ViewUtils.isEmpty(unit.getUnit_vitalpart_imp())) {
            return "请选择重点单位要害部位分类";
        }

        // Person rows are checked in list order, so the message refers to the earliest incomplete
        // row. An empty list passes.
        for (T_Info_RealUnit_Attach attach : unit.getAdditional()) {
            if (ViewUtils.isEmpty(attach.getCountry())) {
                return "请填写实际从业人员所属国家地区";
            } else if (ViewUtils.isEmpty(attach.getName())) {
                return "请填写实际从业人员姓名";
            } else if (ViewUtils.isEmpty(attach.getSex())) {
                return "请选择实际从业人员性别";
            } else if (!ViewUtils.isValidPhone(attach.getPhone())) {
                return "请填写正确的实际从业人员电话";
            } else if (ViewUtils.isEmpty(attach.getPost())) {
                return "请填写实际从业人员职务";
            } else if (ViewUtils.isEmpty(attach.getPost_time())) {
                return "请填写实际从业人员入职时间";
            } else if (ViewUtils.isEmpty(attach.getAddress())) {
                return "请填写实际从业人员现住详址";
            } else if (ViewUtils.isEmpty(attach.getCard_type())) {
                return "请填写实际从业人员证件类型";
            } else if (ViewUtils.isEmpty(attach.getCardid())) {
                return "请填写实际从业人员证件号码";
            }

        }
        return "";
    }

    /**
     * Writes the current form to the local database with a fresh update time. A new record takes
     * the current time in milliseconds, as text, for its key; that key is set on the unit and on
     * every person row before insert. An existing record has its person rows deleted and
     * reinserted under this.keyNo, and then its unit row is updated by keyNo.
     */
    void saveToDb(boolean isNew) {
        T_Info_RealUnit unit = collectForm();
        unit.setUpdTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        if (isNew) {
            // This local shadows the keyNo field, which is left unchanged.
            String keyNo = System.currentTimeMillis() + "";
            unit.setKeyNo(keyNo);
            for (int i = 0; i < unit.getAdditional().size(); i++) {
                unit.getAdditional().get(i).setKeyNo(keyNo);
                DatabaseHelper.getInstance(this).insert(unit.getAdditional().get(i));
            }
            DatabaseHelper.getInstance(this).insert(unit);
        } else {
            //更新关联表
            DatabaseHelper.getInstance(this).deleteWhere("T_Info_RealUnit_Attach", "keyNo", this.keyNo);
            for (int i = 0; i < unit.getAdditional().size(); i++) {
                unit.getAdditional().get(i).setKeyNo(this.keyNo);
                DatabaseHelper.getInstance(this).insert(unit.getAdditional().get(i));
            }
            DatabaseHelper.getInstance(this).updateByColumn("keyNo", this.keyNo, unit);
        }
    }

    @Override
    public String getSubmitText() {
        // The labels follow the same branches as the submit case in onClick: approve in approval
        // mode, choose (a menu) for local or new records, and submit otherwise.
        if (manageMode) {
            return "审批";
        }
        return localMode || ViewUtils.isEmpty(keyNo) ? "选择" : "提交";
    }

    /**
     * Builds a fresh bean from the current views and never reuses the loaded one. Fields without a
     * view, such as keyNo and the user fields, stay unset until callers fill them.
     */
    T_Info_RealUnit collectForm() {
        T_Info_RealUnit unit = new T_Info_RealUnit();
        unit.setReal_name(ViewUtils.getText(this, R.id.real_name));
        unit.setReal_type(DialogHelper.getTagText(this, R.id.real_type));
        unit.setUp_num(ViewUtils.getText(this, R.id.up_num));
        unit.setDown_num(ViewUtils.getText(this, R.id.down_num));
        unit.setProperty_name(ViewUtils.getText(this, R.id.property_name));
        unit.setProperty_phone(ViewUtils.getText(this, R.id.property_phone));
        unit.setReal_address(ViewUtils.getText(this, R.id.real_address));
        unit.setHouse_address(ViewUtils.getText(this, R.id.house_address));
        unit.setProperty_unit(ViewUtils.getText(this, R.id.property_unit));
        unit.setProperty_type(DialogHelper.getTagText(this, R.id.property_type));
        unit.setHouse_type(DialogHelper.getTagText(this, R.id.house_type));
        unit.setAdmin(DialogHelper.getTagText(this, R.id.admin));
        unit.setOwnername(ViewUtils.getText(this, R.id.ownername));
        unit.setCard_type(DialogHelper.getTagText(this, R.id.card_type));
        unit.setCardid(ViewUtils.getText(this, R.id.cardid));
        unit.setOwnerphone(ViewUtils.getText(this, R.id.ownerphone));
        unit.setYesorno(DialogHelper.getTagText(this, R.id.yesorno));
        unit.setPurpose(DialogHelper.getTagText(this, R.id.purpose));
        unit.setLease_time(ViewUtils.getText(this, R.id.lease_time));
        unit.setLease_num(ViewUtils.getText(this, R.id.lease_num));
        unit.setIsduty(DialogHelper.getTagText(this, R.id.isduty));
        unit.setLease_type(DialogHelper.getTagText(this, R.id.lease_type));
        unit.setLease_level(DialogHelper.getTagText(this, R.id.lease_level));
        unit.setRemarks(ViewUtils.getText(this, R.id.remarks));

        unit.setUnit_name(ViewUtils.getText(this, R.id.unit_name));
        unit.setUnit_person_name(ViewUtils.getText(this, R.id.unit_person_name));
        unit.setUnit_person_card(ViewUtils.getText(this, R.id.unit_person_card));
        unit.setUnit_person_phone(ViewUtils.getText(this, R.id.unit_person_phone));
        unit.setUnit_type(DialogHelper.getTagText(this, R.id.unit_type));
        unit.setUnit_phone(ViewUtils.getText(this, R.id.unit_phone));
        unit.setSafe_person(ViewUtils.getText(this, R.id.safe_person));
        unit.setSafe_phone(ViewUtils.getText(this, R.id.safe_phone));
        unit.setNature(DialogHelper.getTagText(this, R.id.nature));
        unit.setUnit_property(DialogHelper.getTagText(this, R.id.unit_property));
        unit.setUnit_imp(DialogHelper.getTagText(this, R.id.unit_imp));
        unit.setUnit_vitalpart_imp(DialogHelper.getTagText(this, R.id.unit_vitalpart_imp));

        //从业人员信息
        List<T_Info_RealUnit_Attach> list = new ArrayList<>();
        // Makes one attach per child view, in container order. Blank rows are collected too, and
        // validateUnit rejects incomplete ones later.
        for (int i = 0; i < personContainer.getChildCount(); i++) {
            T_Info_RealUnit_Attach attach = new T_Info_RealUnit_Attach();
            View itemView = personContainer.getChildAt(i);
            attach.setCountry(ViewUtils.getText(itemView, R.id.country));
            attach.setName(ViewUtils.getText(itemView, R.id.name));
            attach.setSex(DialogHelper.getTagText(itemView, R.id.sex));
            attach.setPhone(ViewUtils.getText(itemView, R.id.phone));
            attach.setCard_type(DialogHelper.getTagText(itemView, R.id.card_type));
            attach.setCardid(ViewUtils.getText(itemView, R.id.cardid));
            attach.setPost(ViewUtils.getText(itemView, R.id.post));
            attach.setPost_time(ViewUtils.getText(itemView, R.id.post_time));
            attach.setAddress(ViewUtils.getText(itemView, R.id.address));
            list.add(attach);
        }
        unit.setAdditional(list);
        return unit;
    }

    /**
     * Requires a login, validates, then posts the form with its keyNo to the update action for
     * item type 1013. Only a reply of exactly success closes the screen, with result code 1. Any
     * other reply shows a failure toast and keeps the form open.
     */
    void submitUpdate() {
        if (!LoginManager.checkLogin(this)) return;
        T_Info_RealUnit unit = collectForm();
        unit.setKeyNo(keyNo);

        String err = validateUnit(unit);
        if (!ViewUtils.isEmpty(err)) {
            ToastUtils.showToast(this, err);
            return;
        }

        HttpUtil.postData(unit, "do=messageUpdateBean;itemType=1013", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(RealUnitActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(RealUnitActivity.this, "success".equals(result) ? "提交成功" : "提交失败");
                if ("success".equals(result)) {
                    //是本地模式才需要删除本地记录
                    if (localMode)
                        DatabaseHelper.getInstance(RealUnitActivity.this).deleteWhere(T_Info_RealUnit.class, "keyNo", keyNo);
                    DialogHelper.hideLoading();
                    setResult(1);
                    // saved is cleared, but finish() closes the activity directly without going
                    // through onBackPressed, so no dialog appears.
                    saved = false;
                    finish();
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.hideLoading();
                // A timeout message offers to save locally, with finish false so that declining
                // stays on the form. Any other error just shows a toast.
                if (error.contains("网络连接超时")) {
                    confirmExit("当前网络异常，是否保存数据？", false);
                    return;
                }
                ToastUtils.showToast(RealUnitActivity.this, "提交失败:" + error);
            }
        });
    }


    /**
     * Same flow as submitUpdate, but it stamps department, user, area and account from AppConfig
     * and posts to saveRealUnit. No keyNo is set on the bean.
     */
    void submitNew() {
        T_Info_RealUnit unit = collectForm();
        unit.setDeptId(AppConfig.deptId);
        unit.setUserId(AppConfig.userId);
        unit.setAreaId(AppConfig.areaId);
        unit.setUserId(AppConfig.userId);
        unit.setUserAccount(AppConfig.userAccount);

        String err = validateUnit(unit);
        if (!ViewUtils.isEmpty(err)) {
            ToastUtils.showToast(this, err);
            return;
        }
        HttpUtil.postData(unit, "saveRealUnit", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(RealUnitActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(RealUnitActivity.this, "success".equals(result) ? "提交成功" : "提交失败");
                if ("success".equals(result)) {
                    //是本地模式才需要删除本地记录
                    if (localMode)
                        DatabaseHelper.getInstance(RealUnitActivity.this).deleteWhere(T_Info_RealUnit.class, "keyNo", keyNo);
                    DialogHelper.hideLoading();
                    setResult(1);
                    saved = false;
                    finish();
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.hideLoading();
                if (error.contains("网络连接超时")) {
                    confirmExit("当前网络异常，是否保存数据？", false);
                    return;
                }
                ToastUtils.showToast(RealUnitActivity.this, "提交失败:" + error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaves only when saved is set. Otherwise it calls confirmExit with finish true, where
        // either choice ends in leaving.
        if (saved) {
            super.onBackPressed();
            return;
        }
        confirmExit("文件没保存，确认将保存并退出？", true);
    }

    /**
     * One handler for every clickable view. Choice fields open showChoiceDialog with their own
     * item array, date fields open a date picker, and add and remove manage the person rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_submit:
                submitForm();
                dismissMenu();
                break;
            case R.id.base_save:
                // Same steps as confirming in confirmExit: save, set result code 2, and mark saved
                // so onBackPressed leaves at once.
                saveToDb(ViewUtils.isEmpty(keyNo));
                ToastUtils.showToast(this, "保存成功");
                setResult(2);
                saved = true;
                onBackPressed();
                break;
            case R.id.add:
                addAttachView(null);
                break;
            case R.id.remove:
                // Always removes the last row. The button is hidden when the list becomes empty,
                // and addAttachView shows it again.
                personContainer.removeViewAt(personContainer.getChildCount() - 1);
                if (personContainer.getChildCount() == 0)
                    v.setVisibility(View.GONE);
                break;
            case R.id.real_type:
                DialogHelper.showChoiceDialog(this, (TextView) v, realTypeItems);
                break;
            case R.id.property_type:
                DialogHelper.showChoiceDialog(this, (TextView) v, propertyTypeItems);
                break;
            case R.id.house_type:
                DialogHelper.showChoiceDialog(this, (TextView) v, houseTypeItems);
                break;
            case R.id.admin:
                DialogHelper.showChoiceDialog(this, (TextView) v, adminItems);
                break;
            case R.id.card_type:
                DialogHelper.showChoiceDialog(this, (TextView) v, cardTypeItems);
                break;
            case R.id.yesorno:
                DialogHelper.showChoiceDialog(this, (TextView) v, yesNoItems);
                break;
            case R.id.lease_time:
                DateUtils.showDatePickerForView(this, (TextView) v);
                break;
            case R.id.purpose:
                DialogHelper.showChoiceDialog(this, (TextView) v, purposeItems);
                break;
            case R.id.isduty:
                DialogHelper.showChoiceDialog(this, (TextView) v, yesNoItems);
                break;
            case R.id.lease_type:
                DialogHelper.showChoiceDialog(this, (TextView) v, leaseTypeItems);
                break;
            case R.id.lease_level:
                DialogHelper.showChoiceDialog(this, (TextView) v, leaseLevelItems);
                break;
            case R.id.relationship:
                DialogHelper.showChoiceDialog(this, (TextView) v, relationshipItems);
                break;
            case R.id.sex:
                DialogHelper.showChoiceDialog(this, (TextView) v, sexItems);
                break;
            case R.id.post_time:
                DateUtils.showDatePickerForView(this, (TextView) v);
                break;
            case R.id.nature:
                DialogHelper.showChoiceDialog(this, (TextView) v, natureItems);
                break;
            case R.id.unit_property:
                DialogHelper.showChoiceDialog(this, (TextView) v, unitPropertyItems);
                break;
            case R.id.unit_imp:
                DialogHelper.showChoiceDialog(this, (TextView) v, unitImpItems);
                break;
            case R.id.unit_vitalpart_imp:
                DialogHelper.showChoiceDialog(this, (TextView) v, vitalpartItems);
                break;
            case R.id.unit_type:
                DialogHelper.showChoiceDialog(this, (TextView) v, unitTypeItems);
                break;
            case R.id.submit:
                // onResult sends decision "1" and onEvent sends "2", each with the typed opinion
                // as text for item 1013; opinion + "" turns a null into the text null. The return
                // keeps approval mode from reaching the normal submit path.
                if (manageMode) {
                    DialogHelper.showEditDialog(this, "请输入您的审批意见", "同意", "不同意", new ActionHandler() {
                        @Override
                        public void onResult(Object opinion) {
                            ApprovalHelper.submitApproval(RealUnitActivity.this, keyNo, "1", opinion + "", 1013);
                        }

                        @Override
                        public void onEvent(Object opinion) {
                            super.onEvent(opinion);
                            ApprovalHelper.submitApproval(RealUnitActivity.this, keyNo, "2", opinion + "", 1013);
                        }
                    });

                    return;
                }
                // Local and new records open a menu instead of submitting at once.
                if (localMode || ViewUtils.isEmpty(keyNo)) {
                    showEmptyMenu();
                    return;
                }
                submitForm();
                break;
        }
    }

    /**
     * Chooses the endpoint by leadResult alone: an empty value goes through submitNew and any
     * other value through submitUpdate, whatever localMode or keyNo hold.
     */
    void submitForm() {
        if (ViewUtils.isEmpty(leadResult)) {
            submitNew();
            return;
        }

        submitUpdate();
    }


}
