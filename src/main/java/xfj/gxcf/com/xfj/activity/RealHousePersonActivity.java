/*
 * Shows, edits, stores and submits one real-house registration together with its list of
 * occupants. initData picks the source: a local database draft when isLocal is set, a server
 * record fetched by loadHouse when a keyNo is given, or a blank form otherwise. fillForm and
 * addPersonView push a T_Info_RealHouse and its attach rows into the views, and collectForm reads
 * them back. validate gates both upload paths: submitNew when there is no leadResult, submitUpdate
 * otherwise. saveHouse writes the form to the local database instead. Fields set in initData
 * decide the button label, whether views are locked and whether back press first asks to save.
 */
package xfj.gxcf.com.xfj.activity;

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
import xfj.gxcf.com.xfj.data.bean.T_Info_RealHouse;
import xfj.gxcf.com.xfj.data.bean.T_Info_RealHouse_Attach;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.ApprovalHelper;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.LoginManager;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

/**
 * 实有人口，实有房屋登记
 */
public class RealHousePersonActivity extends BaseActivity {
    /**
     * Each option entry pairs a display label with a stored code, separated by '='. fillForm hands
     * stored codes plus this array to DialogHelper.setSelectedText. collectForm reads the chosen
     * value back with DialogHelper.getTagText.
     */
    String[] realTypeOptions = new String[]{
            "工业用地=11",
            "商业用地=12",
            "单位用地=13",
            "写字楼=14",
            "居民区=15",
            "学校=16",
            "施工用地=17",
            "医院=18",
            "其他=19"
    };

    String[] propertyTypeOptions = new String[]{
            "公有=01",
            "私有=02"
    };

    String[] houseTypeOptions = new String[]{
            "单元楼=11",
            "筒子楼=12",
            "别墅=13",
            "自建小楼=14",
            "独立平房=15",
            "四合院平房=16",
            "商住楼=17",
            "高层建筑=18",
            "其它=19"
    };

    String[] adminOptions = new String[]{
            "物业管理=11",
            "单位管理=12",
            "自行管理=13",
            "其它=14"
    };

    /**
     * Shared by the yesorno and isduty pickers. validate compares yesorno with the code "01" from
     * this array to decide whether the rental fields are required.
     */
    String[] yesNoOptions = new String[]{
            "是=01",
            "否=02"
    };

    String[] purposeOptions = new String[]{
            "居住=11",
            "经商=12",
            "生产=13",
            "仓储=14"
    };

    String[] leaseTypeOptions = new String[]{
            "多人合租=11",
            "单人租住=12",
            "单位租住=13"
    };

    String[] leaseLevelOptions = new String[]{
            "绿=11",
            "黄=12",
            "红=13"
    };

    /**
     * Used both for the owner's card_type picker and for the card_type picker inside every
     * occupant row, since onClick dispatches on the view id alone.
     */
    String[] cardTypeOptions = new String[]{
            "身份证=11",
            "居住证=12",
            "签证=13",
            "护照=14",
            "户口本=15",
            "军人证=16",
            "团员证=17",
            "党员证=18",
            "港澳通行证=19",
            "其它=20"
    };

    String[] sexOptions = new String[]{
            "男=1",
            "女=2"
    };

    /**
     * The codes are not consecutive, so a stored relationship is matched by its code, not by its
     * position in the array.
     */
    String[] relationshipOptions = new String[]{
            "本人=01",
            "户主=02",
            "配偶=10",
            "儿子=20",
            "女儿=30",
            "孙子=41",
            "孙女=42",
            "外孙子=43",
            "外孙女=44",
            "父母=50",
            "父亲=51",
            "母亲=52",
            "公公=53",
            "婆婆=54",
            "岳父=55",
            "岳母=56",
            "祖父=61",
            "祖母=62",
            "外祖父=63",
            "外祖母=64",
            "曾祖父=66",
            "曾祖母=67",
            "兄=71",
            "嫂=72",
            "弟=73",
            "弟媳=74",
            "其他=99"
    };

    /**
     * keyNo identifies the record both in the local tables and on the server, and an empty keyNo
     * means the form is new. leadResult chooses the upload path in submit(): empty goes to
     * submitNew, anything else to submitUpdate. For server records, the value "2" also keeps the
     * form editable.
     */
    String keyNo, leadResult;
    /**
     * isLocal marks a draft loaded from the local database. isManage switches the submit button to
     * approval mode. exitAllowed decides whether onBackPressed leaves at once or first shows the
     * save-and-exit dialog.
     */
    boolean isLocal, isManage, exitAllowed;
    /**
     * Holds one inflated item_real_house view per occupant. collectForm turns its children, in
     * order, into attach rows, and the remove button always drops the last child.
     */
    LinearLayout personContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_house;
    }

    @Override
    public boolean isSubmitVisible() {
        // Approval mode shows the button even when the form is locked, because approval needs no
        // editing.
        return editable || isManage;
    }

    @Override
    public String getSubmitText() {
        // Approval takes priority. Local drafts and new forms get "选择", which onClick answers with
        // showEmptyMenu instead of uploading directly.
        if (isManage)
            return "审批";
        if (isLocal || ViewUtils.isEmpty(keyNo))
            return "选择";
        return "提交";
    }

    @Override
    public String getTitleText() {
        return "实有房屋、实有人口信息登记表";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be looked up before fillForm runs, because fillForm adds occupant rows to this
        // container.
        personContainer = (LinearLayout) findViewById(R.id.body_person);
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        keyNo = getIntent().getStringExtra("keyNo");
        leadResult = getIntent().getStringExtra("leadResult");
        // A local draft keeps exitAllowed false and editable true, so it stays editable and back
        // press offers to save it again.
        if (isLocal) {
            // quotes are doubled so the key cannot break out of the SQL literal
            String safeKeyNo = String.valueOf(keyNo).replace("'", "''");
            T_Info_RealHouse house =
                    DatabaseHelper.getInstance(this).findOneFromTable("T_Info_RealHouse", "keyNo='" + safeKeyNo + "'", T_Info_RealHouse.class);
            // Occupant rows live in a separate table that shares the house's keyNo, so they are
            // queried separately and attached before filling the form.
            house.setAdditional(DatabaseHelper.getInstance(this).findAllWhere(T_Info_RealHouse_Attach.class, "keyNo='" + safeKeyNo + "'"));
            fillForm(house);
        } else {
            // No key means a blank new form: editable stays true and exitAllowed stays false, so
            // leaving prompts for a local save.
            if (ViewUtils.isEmpty(keyNo))
                return;
            // Server records can be left with back press without the save prompt.
            exitAllowed = true;
            // Records fetched from the server are editable only when leadResult equals "2". In
            // every other case, loadHouse locks the views once the data arrives.
            editable = "2".equals(leadResult);
            isManage = getIntent().getBooleanExtra("isManage", false);
            loadHouse(keyNo);
        }
    }

    /**
     * Defaults to true, so local drafts and new forms, which never reach the assignment in
     * initData, stay editable.
     */
    boolean editable = true;

    /**
     * Asks whether to save before leaving. With exit true, the reset button leaves without saving;
     * with exit false it only closes the dialog, so the user stays on the form. The confirm button
     * saves locally, returns result code 2 and leaves. exitAllowed must be set before
     * onBackPressed, or onBackPressed would reopen this dialog.
     */
    void confirmExit(String msg, boolean exit) {
        DialogHelper.showNoticeDialog(this, "确认退出", msg, new ActionHandler() {
            @Override
            public void onReset() {
                if (exit) {
                    exitAllowed = true;
                    onBackPressed();
                }
            }

            @Override
            public void onResult(Object t) {
                // An empty keyNo means the record has never been saved, so saveHouse creates a new
                // row instead of updating one.
                saveHouse(ViewUtils.isEmpty(keyNo));
                ToastUtils.showToast(RealHousePersonActivity.this, "保存成功");
                setResult(2);
                exitAllowed = true;
                onBackPressed();
            }
        });
    }

    /**
     * Free-text fields are copied straight into their views. Coded fields go through
     * setSelectedText with their option array. After that, one occupant row is inflated per attach
     * entry, in list order.
     */
    void fillForm(T_Info_RealHouse house) {
        ViewUtils.setText(this, R.id.real_name, house.getReal_name());
        DialogHelper.setSelectedText(this, R.id.real_type, house.getReal_type(), realTypeOptions);
        ViewUtils.setText(this, R.id.up_num, house.getUp_num());
        ViewUtils.setText(this, R.id.down_num, house.getDown_num());
        ViewUtils.setText(this, R.id.property_name, house.getProperty_name());
        ViewUtils.setText(this, R.id.property_phone, house.getProperty_phone());
        ViewUtils.setText(this, R.id.real_address, house.getReal_address());
        ViewUtils.setText(this, R.id.house_address, house.getHouse_address());

        ViewUtils.setText(this, R.id.property_unit, house.getProperty_unit());
        DialogHelper.setSelectedText(this, R.id.property_type, house.getProperty_type(), propertyTypeOptions);
        DialogHelper.setSelectedText(this, R.id.house_type, house.getHouse_type(), houseTypeOptions);
        DialogHelper.setSelectedText(this, R.id.admin, house.getAdmin(), adminOptions);
        ViewUtils.setText(this, R.id.ownername, house.getOwnername());
        DialogHelper.setSelectedText(this, R.id.card_type, house.getCard_type(), cardTypeOptions);
        ViewUtils.setText(this, R.id.cardid, house.getCardid());
        ViewUtils.setText(this, R.id.ownerphone, house.getOwnerphone());
        DialogHelper.setSelectedText(this, R.id.yesorno, house.getYesorno(), yesNoOptions);
        DialogHelper.setSelectedText(this, R.id.purpose, house.getPurpose(), purposeOptions);
        ViewUtils.setText(this, R.id.lease_time, house.getLease_time());
        ViewUtils.setText(this, R.id.lease_num, house.getLease_num());
        DialogHelper.setSelectedText(this, R.id.isduty, house.getIsduty(), yesNoOptions);
        DialogHelper.setSelectedText(this, R.id.lease_type, house.getLease_type(), leaseTypeOptions);
        DialogHelper.setSelectedText(this, R.id.lease_level, house.getLease_level(), leaseLevelOptions);
        ViewUtils.setText(this, R.id.remarks, house.getRemarks());
        // Skipped when the list is null or empty, so a house without occupants leaves the
        // container untouched.
        if (!CollectionUtil.isListEmpty(house.getAdditional())) {
            for (int i = 0; i < house.getAdditional().size(); i++) {
                addPersonView(house.getAdditional().get(i));
            }
        }
    }

    /**
     * Inflates one occupant row and appends it to personContainer. Passing null gives a blank row
     * for the add button. Any added row makes the remove button visible.
     */
    void addPersonView(T_Info_RealHouse_Attach person) {
        ViewUtils.setVisibility(this, R.id.remove, View.VISIBLE);
        View parent = View.inflate(this, R.layout.item_real_house, null);
        if (person != null) {
            ViewUtils.setText(parent, R.id.country, person.getCountry());
            ViewUtils.setText(parent, R.id.name, person.getName());
            DialogHelper.setSelectedText(parent, R.id.sex, person.getSex(), sexOptions);
            ViewUtils.setText(parent, R.id.phone, person.getPhone());
            DialogHelper.setSelectedText(parent, R.id.card_type, person.getCard_type(), cardTypeOptions);
            ViewUtils.setText(parent, R.id.cardid, person.getCardid());
            DialogHelper.setSelectedText(parent, R.id.relationship, person.getRelationship(), relationshipOptions);
            ViewUtils.setText(parent, R.id.sevice_address, person.getSevice_address());
            ViewUtils.setText(parent, R.id.reason, person.getReason());
        }
        personContainer.addView(parent);
        if (personContainer.getChildCount() == 0) {
            ViewUtils.setVisibility(parent, R.id.topLine, View.GONE);
        }
    }

    /**
     * Checks fields in on-screen order and returns the message for the first failure, or "" when
     * all pass. Callers treat any non-empty result as a block. Pickers that were never chosen are
     * recognised by the text "请选择". Phone fields must pass ViewUtils.isValidPhone, not merely be
     * present.
     */
    String validate(T_Info_RealHouse house) {
        if (ViewUtils.isEmpty(house.getReal_name())) {
            return "请填写实体名称";
        }
        if ("请选择".equals(house.getReal_type())) {
            return "请选择实体分类";
        }
        if (ViewUtils.isEmpty(house.getUp_num())) {
            return "请填写地上层数";
        }
        if (ViewUtils.isEmpty(house.getDown_num())) {
            return "请填写地下层数";
        }
        if (ViewUtils.isEmpty(house.getProperty_name())) {
            return "请填写物业（单位）名称";
        }
        if (!ViewUtils.isValidPhone(house.getProperty_phone())) {
            return "请填写正确的物业（单位）电话";
        }
        if (ViewUtils.isEmpty(house.getReal_address())) {
            return "请填写实体地址";
        }
        if (ViewUtils.isEmpty(house.getHouse_address())) {
            return "请填写房屋地址";
        }
        if (ViewUtils.isEmpty(house.getProperty_unit())) {
            return "请填写产权单位";
        }
        if ("请选择".equals(house.getProperty_type())) {
            return "请选择产权类型";
        }
        if ("请选择".equals(house.getHouse_type())) {
            return "请选择房屋类型";
        }
        if (ViewUtils.isEmpty(house.getAdmin())) {
            return "请填写管理类型";
        }
        if (ViewUtils.isEmpty(house.getOwnername())) {
            return "请填写法人（负责人）/房主姓名";
        }
        if ("请选择".equals(house.getCard_type())) {
            return "请选择房主证件类型";
        }
        if (ViewUtils.isEmpty(house.getCardid())) {
            return "请填写房主证件号码";
        }
        if (!ViewUtils.isValidPhone(house.getOwnerphone())) {
            return "请填写正确的房主联系电话";
        }
        if ("请选择".equals(house.getYesorno())) {
            return "请选择是否出租房屋";
        }
        // The rental block is checked only when "rented out" is the yes code "01". With "02",
        // purpose, lease time, room count, duty agreement, lease type and lease level may all stay
        // empty.
        if ("01".equals(house.getYesorno())) {
            if ("请选择".equals(house.getPurpose())) {
                return "请选择承租用途";
            }
            if ("请选择".equals(house.getLease_time())) {
                return "请选择出租时间";
            }
            if (ViewUtils.isEmpty(house.getLease_num())) {
                return "请填写出租间数";
            }
            if ("请选择".equals(house.getIsduty())) {
                return "请选择是否签订责任状";
            }
            if ("请选择".equals(house.getLease_type())) {
                return "请选择租住类型";
            }
            if ("请选择".equals(house.getLease_level())) {
                return "请选择出租屋等级";
            }
        }
        // collectForm always sets this list, so it is never null here. The loop stops at the first
        // faulty row; for example, a second row with an empty name returns the name message even
        // if later rows are also incomplete.
        for (T_Info_RealHouse_Attach p : house.getAdditional()) {
            if (ViewUtils.isEmpty(p.getCountry())) {
                return "请填写实际租住人员所属国家地区";
            }
            if (ViewUtils.isEmpty(p.getName())) {
                return "请填写实际租住人员姓名";
            }
            if ("请选择".equals(p.getSex())) {
                return "请选择实际租住人员性别";
            }
            if (!ViewUtils.isValidPhone(p.getPhone())) {
                return "请填写正确的实际租住人员电话";
            }
            if ("请选择".equals(p.getRelationship())) {
                return "请填写实际租住人员与房主关系";
            }
            if (ViewUtils.isEmpty(p.getSevice_address())) {
                return "请填写实际租住人员服务处所";
            }
            if (ViewUtils.isEmpty(p.getReason())) {
                return "请填写实际租住人员居住事由";
            }
        }
        return "";
    }

    /**
     * Posts keyNo with itemId 1012 to the "messageBean" endpoint and parses the JSON reply into a
     * T_Info_RealHouse. The same 1012 value is sent with approvals and as itemType in
     * submitUpdate. The loading dialog opened in onStart is closed in both callbacks.
     */
    void loadHouse(String keyNo) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("keyNo", keyNo);
        m.put("itemId", 1012);
        HttpUtil.postData(m, "messageBean", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(RealHousePersonActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                T_Info_RealHouse u = JSONObject.parseObject(result, T_Info_RealHouse.class);
                if (u != null)
                    fillForm(u);
                // The lock runs after filling, whether or not parsing succeeded, so a read-only or
                // approval view can never be edited. Hiding addAndRemove stops occupant rows from
                // being added or removed.
                if (!editable || isManage) {
                    AppUtils.disableViews((LinearLayout) findViewById(R.id.body));
                    ViewUtils.setVisibility(RealHousePersonActivity.this, R.id.addAndRemove, View.GONE);
                }
            }

            @Override
            public void onFailure(String result) {
                ToastUtils.showToast(RealHousePersonActivity.this, "数据加载失败：" + result);
                DialogHelper.hideLoading();
            }
        });
    }

    /**
     * Writes the current form to the local database and stamps it with the current time. A new
     * record gets its key from System.currentTimeMillis(): for example, 1234567890123 ms gives
     * keyNo "1234567890123". Every occupant row gets that same key, so the house and its rows can
     * be found together later.
     */
    void saveHouse(boolean isNew) {
        T_Info_RealHouse u = collectForm();
        u.setUpdTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        if (isNew) {
            String newKeyNo = "" + System.currentTimeMillis();
            u.setKeyNo(newKeyNo);
            for (int i = 0; i < u.getAdditional().size(); i++) {
                u.getAdditional().get(i).setKeyNo(newKeyNo);
                DatabaseHelper.getInstance(this).insert(u.getAdditional().get(i));
            }
            DatabaseHelper.getInstance(this).insert(u);
        } else {
            // Old occupant rows are deleted and the current ones reinserted, so rows removed on
            // screen do not survive in the database. Only after that is the house row updated by
            // keyNo.
            DatabaseHelper.getInstance(this).deleteWhere("T_Info_RealHouse_Attach", "keyNo", keyNo);
            for (int i = 0; i < u.getAdditional().size(); i++) {
                u.getAdditional().get(i).setKeyNo(keyNo);
                DatabaseHelper.getInstance(this).insert(u.getAdditional().get(i));
            }
            DatabaseHelper.getInstance(this).updateByColumn("keyNo", keyNo, u);
        }
    }

    /**
     * Builds a fresh T_Info_RealHouse from the views. Text fields are read with getText and
     * pickers with getTagText, so coded fields carry whatever the picker stored. Each occupant row
     * becomes one attach object, in container order. No key is set here; callers add keyNo or user
     * data as needed.
     */
    T_Info_RealHouse collectForm() {
        T_Info_RealHouse h = new T_Info_RealHouse();
        h.setReal_name(ViewUtils.getText(this, R.id.real_name));
        h.setReal_type(DialogHelper.getTagText(this, R.id.real_type));
        h.setUp_num(ViewUtils.getText(this, R.id.up_num));
        h.setDown_num(ViewUtils.getText(this, R.id.down_num));
        h.setProperty_name(ViewUtils.getText(this, R.id.property_name));
        h.setProperty_phone(ViewUtils.getText(this, R.id.property_phone));
        h.setReal_address(ViewUtils.getText(this, R.id.real_address));
        h.setHouse_address(ViewUtils.getText(this, R.id.house_address));

        h.setProperty_unit(ViewUtils.getText(this, R.id.property_unit));
        h.setProperty_type(DialogHelper.getTagText(this, R.id.property_type));
        h.setHouse_type(DialogHelper.getTagText(this, R.id.house_type));
        h.setAdmin(DialogHelper.getTagText(this, R.id.admin));
        h.setOwnername(ViewUtils.getText(this, R.id.ownername));
        h.setCard_type(DialogHelper.getTagText(this, R.id.card_type));
        h.setCardid(ViewUtils.getText(this, R.id.cardid));
        h.setOwnerphone(ViewUtils.getText(this, R.id.ownerphone));
        h.setYesorno(DialogHelper.getTagText(this, R.id.yesorno));
        h.setPurpose(DialogHelper.getTagText(this, R.id.purpose));
        h.setLease_time(ViewUtils.getText(this, R.id.lease_time));
        h.setLease_num(ViewUtils.getText(this, R.id.lease_num));
        h.setIsduty(DialogHelper.getTagText(this, R.id.isduty));
        h.setLease_type(DialogHelper.getTagText(this, R.id.lease_type));
        h.setLease_level(DialogHelper.getTagText(this, R.id.lease_level));
        h.setRemarks(ViewUtils.getText(this, R.id.remarks));
        List<T_Info_RealHouse_Attach> ps = new ArrayList<>();
        for (int i = 0; i < personContainer.getChildCount(); i++) {
            T_Info_RealHouse_Attach p = new T_Info_RealHouse_Attach();
            View v = personContainer.getChildAt(i);
            p.setCountry(ViewUtils.getText(v, R.id.country));
            p.setName(ViewUtils.getText(v, R.id.name));
            p.setSex(DialogHelper.getTagText(v, R.id.sex));
            p.setPhone(ViewUtils.getText(v, R.id.phone));
            p.setCard_type(DialogHelper.getTagText(v, R.id.card_type));
            p.setCardid(ViewUtils.getText(v, R.id.cardid));
            p.setRelationship(DialogHelper.getTagText(v, R.id.relationship));
            p.setSevice_address(ViewUtils.getText(v, R.id.sevice_address));
            p.setReason(ViewUtils.getText(v, R.id.reason));
            ps.add(p);
        }
        h.setAdditional(ps);
        return h;
    }

    /**
     * Upload path for records that already have a leadResult. It stops silently if
     * LoginManager.checkLogin fails, then sets keyNo, validates and posts to the update endpoint
     * with itemType 1012.
     */
    void submitUpdate() {
        if (!LoginManager.checkLogin(this))
            return;
        T_Info_RealHouse h = collectForm();
        h.setKeyNo(keyNo);
        String error = validate(h);
        if (!ViewUtils.isEmpty(error)) {
            ToastUtils.showToast(this, error);
            return;
        }
        HttpUtil.postData(h, "do=messageUpdateBean;itemType=1012", new DownloadHandler() {

            @Override
            public void onStart() {
                DialogHelper.showLoading(RealHousePersonActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                // Only a reply body of exactly "success" counts as success. Any other body shows
                // the failure toast and keeps the form open.
                ToastUtils.showToast(RealHousePersonActivity.this, "success".equals(result) ? "提交成功" : "提交失败");
                if ("success".equals(result)) {
                    // Once the server has the record, the local draft row with the same key is
                    // removed.
                    if (isLocal) {
                        DatabaseHelper.getInstance(RealHousePersonActivity.this).deleteWhere("T_Info_RealHouse", "keyNo", keyNo);
                    }
                    DialogHelper.hideLoading();
                    // Result code 1 reports a server submit to the caller, while 2 reports a local
                    // save. finish() does not go through onBackPressed, so no save dialog appears.
                    setResult(1);
                    exitAllowed = false;
                    finish();
                }
            }

            @Override
            public void onFailure(String result) {
                DialogHelper.hideLoading();
                // A network timeout offers a local save instead of losing the input. exit is
                // false, so declining keeps the user on the form.
                if (result.contains("网络连接超时")) {
                    confirmExit("当前网络异常，是否保存数据？", false);
                } else {
                    ToastUtils.showToast(RealHousePersonActivity.this, "提交失败:" + result);
                }
            }
        });
    }

    /**
     * Upload path for records without a leadResult. Before validating, it stamps the record with
     * the logged-in user's department, user, area, name and account taken from AppConfig, then
     * posts to "saveRealHouse". Unlike submitUpdate, it runs no login check first.
     */
    void submitNew() {
        T_Info_RealHouse h = collectForm();
        h.setDeptId(AppConfig.deptId);
        h.setUserId(AppConfig.userId);
        h.setAreaId(AppConfig.areaId);
        h.setUserName(AppConfig.userName);
        h.setUserAccount(AppConfig.userAccount);
        String error = validate(h);
        if (!ViewUtils.isEmpty(error)) {
            ToastUtils.showToast(this, error);
            return;
        }
        HttpUtil.postData(h, "saveRealHouse", new DownloadHandler() {

            @Override
            public void onStart() {
                DialogHelper.showLoading(RealHousePersonActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(RealHousePersonActivity.this, "success".equals(result) ? "提交成功" : "提交失败");
                // Same success handling as submitUpdate: delete the local draft if there is one,
                // return code 1, and close without the exit prompt.
                if ("success".equals(result)) {
                    if (isLocal) {
                        DatabaseHelper.getInstance(RealHousePersonActivity.this).deleteWhere("T_Info_RealHouse", "keyNo", keyNo);
                    }
                    DialogHelper.hideLoading();
                    setResult(1);
                    exitAllowed = false;
                    finish();
                }
            }

            @Override
            public void onFailure(String result) {
                DialogHelper.hideLoading();
                // A timeout is detected by the failure text containing the network-timeout
                // message. Any other failure only shows a toast.
                if (result.contains("网络连接超时")) {
                    confirmExit("当前网络异常，是否保存数据？", false);
                } else {
                    ToastUtils.showToast(RealHousePersonActivity.this, "提交失败:" + result);
                }
            }
        });
    }

    /**
     * While exitAllowed is false, back press is turned into the save-and-exit dialog. Code that
     * wants to leave sets the flag first.
     */
    @Override
    public void onBackPressed() {
        if (exitAllowed) {
            super.onBackPressed();
        } else {
            confirmExit("文件没保存，确认将保存并退出？", true);
        }
    }

    /**
     * Routes clicks by view id. Picker fields open a choice dialog with their own option array,
     * and lease_time opens a date picker. The remaining cases handle adding, removing, saving,
     * submitting and approving.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit chosen from the menu opened by showEmptyMenu; the menu is dismissed after
            // starting the upload.
            case R.id.base_submit:
                submit();
                dismissMenu();
                break;

            case R.id.add:
                addPersonView(null);
                break;

            case R.id.admin:
                DialogHelper.showChoiceDialog(this, (TextView) v, adminOptions);
                break;

            // Same sequence as confirming the exit dialog: save locally (new row when keyNo is
            // empty), return code 2, allow exit, leave.
            case R.id.base_save:
                saveHouse(ViewUtils.isEmpty(keyNo));
                ToastUtils.showToast(this, "保存成功");
                setResult(2);
                exitAllowed = true;
                onBackPressed();
                break;

            case R.id.submit:
                if (isManage) {
                    // The confirm button ("同意") sends status "1" and the other button ("不同意")
                    // sends "2", each with the entered opinion. t + "" turns the opinion into a
                    // string and gives "null" when t is null.
                    DialogHelper.showEditDialog(this, "请输入您的审批意见", "同意", "不同意", new ActionHandler() {
                        @Override
                        public void onResult(Object t) {
                            ApprovalHelper.submitApproval(RealHousePersonActivity.this, keyNo, "1", t + "", 1012);
                        }

                        @Override
                        public void onEvent(Object t) {
                            super.onEvent(t);
                            ApprovalHelper.submitApproval(RealHousePersonActivity.this, keyNo, "2", t + "", 1012);
                        }
                    });
                } else {
                    // Local drafts and new forms open the menu, so the user picks between local
                    // save and upload. Records fetched from the server go straight to submit().
                    if (isLocal || ViewUtils.isEmpty(keyNo)) {
                        showEmptyMenu();
                    } else {
                        submit();
                    }
                }
                break;

            case R.id.card_type:
                DialogHelper.showChoiceDialog(this, (TextView) v, cardTypeOptions);
                break;

            case R.id.house_type:
                DialogHelper.showChoiceDialog(this, (TextView) v, houseTypeOptions);
                break;

            case R.id.isduty:
            // Both yes/no fields share one option array, so both cases fall through to the same
            // dialog.
            case R.id.yesorno:
                DialogHelper.showChoiceDialog(this, (TextView) v, yesNoOptions);
                break;

            case R.id.lease_level:
                DialogHelper.showChoiceDialog(this, (TextView) v, leaseLevelOptions);
                break;

            case R.id.lease_time:
                DateUtils.showDatePickerForView(this, (TextView) v);
                break;

            case R.id.lease_type:
                DialogHelper.showChoiceDialog(this, (TextView) v, leaseTypeOptions);
                break;

            case R.id.property_type:
                DialogHelper.showChoiceDialog(this, (TextView) v, propertyTypeOptions);
                break;

            case R.id.purpose:
                DialogHelper.showChoiceDialog(this, (TextView) v, purposeOptions);
                break;

            case R.id.real_type:
                DialogHelper.showChoiceDialog(this, (TextView) v, realTypeOptions);
                break;

            case R.id.relationship:
                DialogHelper.showChoiceDialog(this, (TextView) v, relationshipOptions);
                break;

            case R.id.remove:
                // Always removes the newest row. The remove button hides itself once the container
                // is empty, and addPersonView shows it again.
                personContainer.removeViewAt(personContainer.getChildCount() - 1);
                if (personContainer.getChildCount() == 0) {
                    v.setVisibility(View.GONE);
                }
                break;

            case R.id.sex:
                DialogHelper.showChoiceDialog(this, (TextView) v, sexOptions);
                break;

            default:
                break;
        }
    }

    /**
     * An empty leadResult means the server has no record yet, so it is created with user data
     * attached. Otherwise the existing record is updated under keyNo.
     */
    void submit() {
        if (ViewUtils.isEmpty(leadResult)) {
            submitNew();
        } else {
            submitUpdate();
        }
    }
}
