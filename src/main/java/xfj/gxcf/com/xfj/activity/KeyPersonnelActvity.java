/*
 * Shows, validates and stores a registration form for one person, plus a variable list of
 * family-member rows. initData picks one of three starting states from the intent: a local draft
 * loaded from the two database tables, a server record fetched by keyNo, or a blank form. The form
 * reaches the server through submitNew or submitUpdate, which leadResult chooses, or is kept
 * locally through savePerson. Both paths build their data with collectForm, which reads the same
 * view ids that fillForm writes. The isSave flag decides whether a back press closes the screen or
 * first asks through confirmExit. A photo is uploaded as soon as it is chosen, and only the
 * returned path is kept in photoUrl.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.data.bean.T_Info_Important_Person;
import xfj.gxcf.com.xfj.data.bean.T_Info_Important_Person_Attach;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.ApprovalHelper;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.FileUtil;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ImageUtil;
import xfj.gxcf.com.xfj.util.LoginManager;
import xfj.gxcf.com.xfj.util.PhotoPicker;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

/**
 * One onClick dispatches on view id for every control this class registers, including the menu
 * entries base_submit and base_save.
 */
public class KeyPersonnelActvity extends BaseActivity implements OnClickListener {
    /**
     * Set from the intent. When true, the form is filled from the local tables, a save updates the
     * existing rows instead of inserting, and a successful submitNew deletes the local rows.
     */
    boolean isLocal;
    /**
     * Record key from the intent. It is used to load the local or remote record, to update rows in
     * savePerson, and for submitUpdate and approval. When it is empty with isLocal false, the form
     * starts blank.
     */
    String keyNo;
    /**
     * When empty, submit goes to submitNew; otherwise it goes to submitUpdate. For server records,
     * the value "2" alone keeps the form editable (see initData).
     */
    String leadResult;
    /**
     * Approval mode, read from the intent only for server records. It relabels the submit button
     * and turns its click into an approval dialog, and the loaded form is disabled.
     */
    boolean isManage;
    /**
     * Each entry is "label=code". DialogHelper shows the label, and getTagText gives back the code
     * after "=", so collectForm stores "1" or "2" here.
     */
    String[] sex = {"男=1", "女=2"};
    /**
     * Same "label=code" format. initViews preselects code "01".
     */
    private String[] minzu = {"汉族=01", "蒙古族=02", "回族=03", "藏族=04", "维吾尔族=05", "苗族=06",
            "彝族=07", "壮族=08", "布依族=09", "朝鲜族=10", "满族=11",
            "侗族=12", "瑶族=13", "白族=14", "土家族=15", "哈尼族=16", "哈萨克族=17",
            "傣族=18", "黎族=19", "傈僳族=20", "佤族=21", "畲族=22",
            "高山族=23", "拉祜族=24", "水族=25", "东乡族=26", "纳西族=27",
            "景颇族=28", "柯尔克孜族=29", "土族=30", "达斡尔族=31", "仫佬族=32", "羌族=33",
            "布朗族=34", "撒拉族=35", "毛难族=36", "仡佬族=37", "锡伯族=38",
            "阿昌族=39", "普米族=40", "塔吉克族=41", "怒族=42", "乌孜别克族=43",
            "俄罗斯族=44", "鄂温克族=45", "崩龙族=46", "保安族=47", "裕固族=48", "京族=49",
            "塔塔尔族=50", "独龙族=51", "鄂伦春族=52", "赫哲族=53", "门巴族=54",
            "珞巴族=55", "基诺族=56"};
    /**
     * Shared by two pickers, zdry_liekongleibie and zdry_xunishenfen, both in fillForm and in
     * onClick.
     */
    String[] persontype = {"国家机关负责人=01", "党群组织负责人=02",
            "企业单位负责人=03", "事业单位负责人=04", "专业技术人员=11", "办事人员=21",
            "商业人员=31", "服务业人员=32", "农业生产人员=41", "林业生产人员=42", "牧业生产人员=43",
            "渔业生产人员=44", "水利业生产人员=45", "生产设备操作人员=51",
            "运输设备操作人员=52", "军人=60", "其他=99"};
    /**
     * Choices for the relation picker in each family-member row, in the same "label=code" format.
     */
    String[] relationship = {"本人=01", "户主=02", "配偶=10", "儿子=20", "女儿=30",
            "孙子=41", "孙女=42", "外孙子=43", "外孙女=44", "父母=50", "父亲=51", "母亲=52",
            "公公=53", "婆婆=54", "岳父=55", "岳母=56", "祖父=61", "祖母=62", "外祖父=63",
            "外祖母=64", "曾祖父=66", "曾祖母=67", "兄=71", "嫂=72", "弟=73", "弟媳=74",
            "其他=99"};
    /**
     * Stays true for local and blank forms. For server records it becomes true only when
     * leadResult is "2". Together with isManage it decides whether the submit button shows and
     * whether the loaded form is disabled.
     */
    boolean hasEdit = true;
    /**
     * When true, onBackPressed closes the screen directly; when false, it first shows the
     * save-or-exit dialog. Server records start with true, so leaving them never prompts.
     */
    boolean isSave = false;
    private TextView cameraView;
    private TextView albumView;
    /**
     * A new instance is created on each showPhotoDialog call. onActivityResult dismisses it, so a
     * photo result is expected only after this dialog has been shown.
     */
    private Dialog pictureDialog;
    /**
     * 暂时仅支持一张图片
     */
    String photoUrl = "";
    /**
     * Holds one inflated item_key_jiatingzhuyaochengyuan view per family member. Validation,
     * collectForm and the remove button all walk its children by index.
     */
    private LinearLayout familyContainer;
    private TextView removeMemberButton;
    private TextView addMemberButton;
    private ImageView photoImage;
    private TextView photoEditView;

    /**
     * Binds the views and sets blank-form defaults: the current department, today's date, and
     * preselected sex and nation. For stored records, initData calls fillForm afterwards to
     * overwrite them.
     */
    private void initViews() {
        familyContainer = (LinearLayout) findViewById(R.id.zdry_ll_info);
        removeMemberButton = (TextView) findViewById(R.id.zdry_scjtzycy);
        addMemberButton = (TextView) findViewById(R.id.zdry_tjjtzycy);
        photoEditView = (TextView) findViewById(R.id.zdry_xiangpianbianji);
        photoImage = (ImageView) findViewById(R.id.zdry_xiangpian);

        photoEditView.setOnClickListener(this);
        removeMemberButton.setOnClickListener(this);
        addMemberButton.setOnClickListener(this);

        ViewUtils.setText(this, R.id.zdry_tianbiaodanwei, AppConfig.deptName);
        ViewUtils.setText(this, R.id.zdry_tianbiaoriqi, DateUtils.formatNow("yyyy-MM-dd"));
        DialogHelper.setSelectedText(this, R.id.zdry_xingbie, "1", sex);
        DialogHelper.setSelectedText(this, R.id.zdry_minzu, "01", minzu);
    }

    /**
     * Fetches one record from the server by key, sending itemId 1011, and fills the form from the
     * JSON reply. hasEdit and isManage must already be set, because the callbacks read them.
     */
    private void loadPerson(String keyno) {
        // Read-only records lose the add-member area before loading starts.
        if (!hasEdit) {
            findViewById(R.id.add_body).setVisibility(View.GONE);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyNo", keyno);
        map.put("itemId", 1011);
        HttpUtil.postData(map, "messageBean", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(KeyPersonnelActvity.this);
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                // fastjson maps the reply straight onto the bean. A null result leaves the blank
                // defaults from initViews on screen.
                T_Info_Important_Person person = JSONObject.parseObject(result, T_Info_Important_Person.class);
                if (person != null) {
                    fillForm(person);
                }
                // Disabling runs after fillForm, so the family rows inflated there are disabled
                // too.
                if (!hasEdit || isManage) {
                    AppUtils.disableViews((LinearLayout) findViewById(R.id.body));
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(KeyPersonnelActvity.this, "数据加载失败：" + error);
                DialogHelper.hideLoading();

            }
        });
    }

    /**
     * 验证数据合法性。如果未能通过验证，返回一个错误信息字符串
     *
     * @return 如果验证成功，返回空字符串
     */
    private String getValidationError() {
        // The checks run in a fixed order and only the first failure is returned. The text "请选择"
        // on a picker means nothing has been chosen yet.
        if ("请选择".equals(ViewUtils.getText(this, R.id.zdry_tianbiaoriqi))) {
            return "请选择填表日期";
        } else if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.zdry_xingming))) {

            return "请填写姓名";
        } else if (ViewUtils.isEmpty(ViewUtils.getText(this,R.id.zdry_cengyongming))) {
            return "请填写曾用名";
        } else if ("请选择".equals(ViewUtils.getText(this, R.id.zdry_xingbie))) {
            return "请选择性别";
        } else if ("请选择".equals(ViewUtils.getText(this, R.id.zdry_minzu))) {
            return "请选择民族";
        } else if (ViewUtils.isEmpty(photoUrl)) {
            // photoUrl is set only by a successful upload or by fillForm, so a form whose upload
            // failed cannot pass this check.
            return "请传上相片";
        } else if (!ViewUtils.isValidIdCard(ViewUtils.getText(this,R.id.zdry_shenfenzheng))) {
            return "请填写正确的身份证号码";
        } else if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.zdry_hujisuozaidi))) {
            return "请填写户籍所在地";
        } else if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.zdry_xianzhudixiangzhi))) {
            return "请填写现住地详址";
        } else if ("请选择".equals(ViewUtils.getText(this, R.id.zdry_liekongleibie))) {
            return "请选择重点人员列控类别";
        } else if (!ViewUtils.isValidPhone(ViewUtils.getText(this, R.id.zdry_benrenshoujihaoma))) {
            return "请填写正确的手机号码";
        } else if ("请选择".equals(ViewUtils.getText(this, R.id.zdry_xunishenfen))) {
            return "请选择虚拟身份";
        }
        // Rows are numbered from 1 in the messages, so a problem in child index 1 is reported as
        // the 2nd member.
        for (int i = 0; i < familyContainer.getChildCount(); i++) {
            // A row counts as untouched only when its relation is unselected, its name and address
            // are blank and its phone is invalid. So a row holding only a mistyped phone number is
            // skipped, just like an empty one.
            boolean relationEmpty = "请选择".equals(ViewUtils.getText(familyContainer.getChildAt(i), R.id.zdry_jtzycy_yubenrenguanxi));
            boolean nameBlank = ViewUtils.isEmpty(ViewUtils.getText(familyContainer.getChildAt(i), R.id.zdry_jtzycy_xingming));
            boolean addressBlank = ViewUtils.isEmpty(ViewUtils.getText(familyContainer.getChildAt(i), R.id.zdry_jtzycy_jutizhuzhi));
            boolean phoneInvalid = !ViewUtils.isValidPhone(ViewUtils.getText(familyContainer.getChildAt(i), R.id.zdry_jtzycy_lianxidianhua));
            // 整行都未填写时不校验该成员
            if (!relationEmpty || !addressBlank || !phoneInvalid || !nameBlank) {
                if (relationEmpty) {
                    // Example: with three rows where row 2 has a name but no relation, the message
                    // is "请选择第2位家庭主要成员与本人关系". With a single row, the number is left out.
                    if (familyContainer.getChildCount() > 1) {
                        return "请选择第" + (i + 1) + "位家庭主要成员与本人关系";
                    } else {
                        return "请填写家庭主要成员与本人关系";
                    }
                } else if (nameBlank) {
                    if (familyContainer.getChildCount() > 1) {
                        return "请填写第" + (i + 1) + "位家庭主要成员姓名";
                    } else {
                        return "请填写家庭主要成员姓名";
                    }
                } else if (addressBlank) {
                    if (familyContainer.getChildCount() > 1) {
                        return "请填写第" + (i + 1) + "位家庭主要成员具体住址";
                    } else {
                        return "请填写家庭主要成员具体住址";
                    }
                } else if (phoneInvalid) {
                    // Unlike the other row checks, this message carries no member number, whatever
                    // the row count.
                    return "请填写正确的家庭主要成员联系电话";
                }
            }
        }
        // These three narrative fields are checked only after every family row has passed.
        if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.zdry_renyuanjianmianqingkuang))) {
            return "请填写人员见面情况";
        } else if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.zdry_cemiandiaochaqingkuang))) {
            return "请填写侧面调查情况";
        } else if (ViewUtils.isEmpty(ViewUtils.getText(this, R.id.zdry_xinxichaxunqingkuang))) {
            return "请填写信息查询情况";
        }
        // An empty string means success; submit tests this with ViewUtils.isEmpty.
        return "";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound before fillForm or loadPerson write into them.
        initViews();
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        keyNo = getIntent().getStringExtra("keyNo");
        leadResult = getIntent().getStringExtra("leadResult");
        if (isLocal) {
            // sqlEscapeString quotes the value for the raw where clause. String.valueOf turns a
            // null key into the text "null" rather than a null reference.
            String keyNoWhere = "keyNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(keyNo));
            T_Info_Important_Person person = DatabaseHelper.getInstance(this).findOneFromTable("T_Info_Important_Person", keyNoWhere, T_Info_Important_Person.class);
            // Family rows are read from the attach table under the same key and hung on the bean,
            // so fillForm can inflate them.
            person.setAdditional(DatabaseHelper.getInstance(this).findAllWhere(T_Info_Important_Person_Attach.class, keyNoWhere));
            fillForm(person);
        } else if (!ViewUtils.isEmpty(keyNo)) {
            // A server record needs no save prompt on exit.
            isSave = true;
            // Only leadResult "2" keeps a server record editable. Any other value, including null,
            // makes it read-only.
            hasEdit = "2".equals(leadResult);
            isManage = getIntent().getBooleanExtra("isManage", false);
            // Runs last so that the callbacks see the hasEdit and isManage values set above.
            loadPerson(keyNo);
        }
    }

    void uploadPhoto(File picture) {
        // Posts the picked file to AppConfig.uploadUrl. The reply body is taken as the stored
        // path.
        HttpUtil.uploadFile(AppConfig.uploadUrl, picture, new DownloadHandler() {

            @Override
            public void onStart() {
                DialogHelper.showLoading(KeyPersonnelActvity.this);
            }

            @Override
            public void onSuccess(String result) {
                // Only the server's returned path is kept. It is joined with AppConfig.fileUrl
                // for display and later sent in collectForm.
                photoUrl = result;
                ToastUtils.showToast(KeyPersonnelActvity.this, "提交成功" + result);
                ImageUtil.loadImage(photoImage, AppConfig.fileUrl + photoUrl);
                DialogHelper.hideLoading();

            }

            @Override
            public void onFailure(String error) {
                // photoUrl keeps its previous value, so an earlier photo stays in use.
                ToastUtils.showToast(KeyPersonnelActvity.this, "提交失败" + error);
                DialogHelper.hideLoading();
            }
        });
    }

    /**
     * Both paths end the screen. When canExit is true, the reset button leaves without saving. The
     * result button always saves locally first and sets result code 2. With canExit false, as
     * after a network timeout, only saving leaves the screen.
     */
    void confirmExit(String message, final boolean canExit) {
        DialogHelper.showNoticeDialog(this, "确认退出", message, new ActionHandler() {
            @Override
            public void onReset() {
                // isSave is set before onBackPressed; otherwise the back press would reopen this
                // same dialog.
                if (canExit) {
                    isSave = true;
                    onBackPressed();
                }
            }

            @Override
            public void onResult(Object param) {
                // Unless the form is a local draft, each save inserts a new local row under a fresh
                // timestamp key. The keyNo field itself is never updated here, so saving twice
                // from the same screen inserts two records.
                savePerson(!isLocal);
                ToastUtils.showToast(KeyPersonnelActvity.this, "保存成功");
                setResult(2);
                isSave = true;
                onBackPressed();
            }
        });
    }

    /**
     * Writes a record into the views using the same ids that collectForm reads. Pickers are given
     * codes, which setSelectedText maps back to labels through the matching array.
     */
    void fillForm(T_Info_Important_Person jz) {
        ViewUtils.setText(this, R.id.zdry_tianbiaoriqi, jz.getCreattime());
        ViewUtils.setText(this, R.id.zdry_xingming, jz.getName());
        ViewUtils.setText(this, R.id.zdry_cengyongming, jz.getOther_name());
        DialogHelper.setSelectedText(this, R.id.zdry_xingbie, jz.getSex(), sex);
        DialogHelper.setSelectedText(this, R.id.zdry_minzu, jz.getNation(), minzu);
        // Replaced even when empty, so a record without a photo clears any earlier value.
        photoUrl = jz.getPhoto();

        if (!ViewUtils.isEmpty(photoUrl)) {
            ImageUtil.loadImage(photoImage, AppConfig.fileUrl + photoUrl);
        }

        ViewUtils.setText(this, R.id.zdry_shenfenzheng, jz.getIdcard());
        ViewUtils.setText(this, R.id.zdry_hujisuozaidi, jz.getDomicile());
        ViewUtils.setText(this, R.id.zdry_xianzhudixiangzhi, jz.getAddress());
        DialogHelper.setSelectedText(this, R.id.zdry_liekongleibie, jz.getPerson_type(), persontype);
        ViewUtils.setText(this, R.id.zdry_benrenshoujihaoma, jz.getPhone());
        ViewUtils.setText(this, R.id.zdry_qitadianhua, jz.getOther_phone());
        DialogHelper.setSelectedText(this, R.id.zdry_xunishenfen, jz.getOther_identity(), persontype);
        ViewUtils.setText(this, R.id.zdry_renyuanjianmianqingkuang, jz.getMeet_situation());
        ViewUtils.setText(this, R.id.zdry_cemiandiaochaqingkuang, jz.getOther_situation());
        ViewUtils.setText(this, R.id.zdry_xinxichaxunqingkuang, jz.getInfo_situation());
        // One row view is inflated per stored member and appended after any rows already in the
        // container.
        if (!CollectionUtil.isListEmpty(jz.getAdditional())) {
            for (int i = 0; i < jz.getAdditional().size(); i++) {
                T_Info_Important_Person_Attach attach = jz.getAdditional().get(i);
                View jzView = View.inflate(this, R.layout.item_key_jiatingzhuyaochengyuan, null);
                DialogHelper.setSelectedText(jzView, R.id.zdry_jtzycy_yubenrenguanxi, attach.getAtta_relation(), relationship);
                ViewUtils.setText(jzView, R.id.zdry_jtzycy_xingming, attach.getAtta_name());
                ViewUtils.setText(jzView, R.id.zdry_jtzycy_jutizhuzhi, attach.getAtta_address());
                ViewUtils.setText(jzView, R.id.zdry_jtzycy_lianxidianhua, attach.getAtta_phone());
                familyContainer.addView(jzView);
            }
        }
    }

    /**
     * 保存表单到数据库
     */
    void savePerson(boolean isNew) {
        // Saves the current form into the local tables, stamped with the current time. isNew is
        // the negation of isLocal at both call sites.
        T_Info_Important_Person person = collectForm();
        person.setUpdTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));

        if (isNew) {
            // The local variable shadows the keyNo field. The new key is a millisecond timestamp,
            // for example "1700000000000", and it is shared by the person row and every attach
            // row.
            String keyNo = "" + System.currentTimeMillis();
            person.setKeyNo(keyNo);
            DatabaseHelper.getInstance(this).insert(person);
            for (int i = 0; i < person.getAdditional().size(); i++) {

                T_Info_Important_Person_Attach jz1 = person.getAdditional().get(i);
                jz1.setKeyNo(keyNo);
                DatabaseHelper.getInstance(this).insert(jz1);
            }
        } else {
            // For an existing draft, the person row is updated and all of its family rows are
            // deleted and rewritten. The stored list therefore always matches the rows now on
            // screen, including removals.
            DatabaseHelper.getInstance(this).updateByColumn("keyNo", keyNo, person);
            DatabaseHelper.getInstance(this).deleteWhere("T_Info_Important_Person_Attach", "keyNo", keyNo);
            for (int i = 0; i < person.getAdditional().size(); i++) {
                T_Info_Important_Person_Attach jz1 = person.getAdditional().get(i);
                jz1.setKeyNo(keyNo);
                DatabaseHelper.getInstance(this).insert(jz1);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_key_personnel;
    }

    @Override
    public boolean isSubmitVisible() {
        // hasEdit stays true for local and blank forms, so only read-only server records outside
        // approval mode hide the button.
        return hasEdit || isManage;
    }

    @Override
    public String getSubmitText() {
        // The label tracks the three branches of the R.id.submit case in onClick, in the same
        // order.
        if (isManage) {
            return "审批";
        } else if (isLocal || ViewUtils.isEmpty(keyNo)) {
            return "选择";
        }
        return "提交";
    }

    @Override
    public String getTitleText() {
        return "重点人员基本信息登记表";
    }

    /**
     * Runs validation first and shows the first error as a toast. Nothing is sent unless the error
     * is empty.
     */
    void submit() {
        String error = getValidationError();
        if (ViewUtils.isEmpty(error)) {
            // No leadResult means the record has never been submitted, so it is created on the
            // server rather than updated.
            if (ViewUtils.isEmpty(leadResult)) {
                submitNew();
            } else {
                submitUpdate();
            }
        } else {
            ToastUtils.showToast(this, error);
        }
    }

    void showPhotoDialog() {
        // Each call builds a fresh dialog and rebinds both choices. The dialog can be closed by
        // touching outside it.
        pictureDialog = new Dialog(this, R.style.MyDialogStyle);
        pictureDialog.setContentView(R.layout.item_picture_choice);
        pictureDialog.setCanceledOnTouchOutside(true);
        pictureDialog.show();
        cameraView = (TextView) pictureDialog.getWindow()
                .findViewById(R.id.tv_xiangji);
        albumView = (TextView) pictureDialog.getWindow().findViewById(
                R.id.tv_xiangce);
        cameraView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path cancels the dialog at once. The album path leaves it open until
                // onActivityResult dismisses it on a successful pick.
                pictureDialog.cancel();
                PhotoPicker.openCamera(KeyPersonnelActvity.this);
            }
        });
        albumView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPicker.openAlbum(KeyPersonnelActvity.this);
            }
        });
    }


    /**
     * Builds a new bean from the views. Picker fields store codes through getTagText, and text
     * fields store their raw text. keyNo and the user and department fields are not set here;
     * callers add them.
     */
    T_Info_Important_Person collectForm() {
        T_Info_Important_Person person = new T_Info_Important_Person();
        person.setCreattime(ViewUtils.getText(this, R.id.zdry_tianbiaoriqi));
        person.setName(ViewUtils.getText(this, R.id.zdry_xingming));
        person.setSex(DialogHelper.getTagText(this, R.id.zdry_xingbie));
        person.setOther_name(ViewUtils.getText(this, R.id.zdry_cengyongming));
        person.setNation(DialogHelper.getTagText(this, R.id.zdry_minzu));
        person.setIdcard(ViewUtils.getText(this, R.id.zdry_shenfenzheng));
        person.setDomicile(ViewUtils.getText(this, R.id.zdry_hujisuozaidi));
        person.setAddress(ViewUtils.getText(this, R.id.zdry_xianzhudixiangzhi));
        person.setPerson_type(DialogHelper.getTagText(this, R.id.zdry_liekongleibie));
        person.setPhone(ViewUtils.getText(this, R.id.zdry_benrenshoujihaoma));
        person.setOther_phone(ViewUtils.getText(this, R.id.zdry_qitadianhua));
        person.setOther_identity(DialogHelper.getTagText(this, R.id.zdry_xunishenfen));


        person.setMeet_situation(ViewUtils.getText(this, R.id.zdry_renyuanjianmianqingkuang));
        person.setOther_situation(ViewUtils.getText(this, R.id.zdry_cemiandiaochaqingkuang));
        person.setInfo_situation(ViewUtils.getText(this, R.id.zdry_xinxichaxunqingkuang));
        // The stored path, not the full URL; display code prefixes it with AppConfig.fileUrl.
        person.setPhoto(photoUrl);
        List<T_Info_Important_Person_Attach> list = new ArrayList<>();
        // Rows are read in on-screen order, so the saved list keeps that order.
        for (int i = 0; i < familyContainer.getChildCount(); i++) {
            View jzView = familyContainer.getChildAt(i);
            T_Info_Important_Person_Attach attach = new T_Info_Important_Person_Attach();
            attach.setAtta_relation(DialogHelper.getTagText(jzView, R.id.zdry_jtzycy_yubenrenguanxi));
            attach.setAtta_name(ViewUtils.getText(jzView, R.id.zdry_jtzycy_xingming));
            attach.setAtta_address(ViewUtils.getText(jzView, R.id.zdry_jtzycy_jutizhuzhi));
            attach.setAtta_phone(ViewUtils.getText(jzView, R.id.zdry_jtzycy_lianxidianhua));
            // A fully empty row is skipped; the rows below it are kept.
            if (attach.isEmpty()) {
                continue;
            } else {
                list.add(attach);
            }
        }
        person.setAdditional(list);
        return person;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null only on branches that return early, so uploadPhoto always receives a file.
        File camera = null;
        switch (requestCode) {
            // 相册
            case 202:
                // A cancelled pick returns before dismissing, which leaves the photo dialog as it
                // was.
                if (resultCode != RESULT_OK) return;
                pictureDialog.dismiss();
                // Request 202 takes the picked item's Uri from the result intent and resolves it
                // to a file path through FileUtil.
                camera = new File(
                        FileUtil.getPathFromUri(this, data.getData()));
                break;

            // 相机
            case 101:
                if (resultCode != RESULT_OK) return;
                pictureDialog.dismiss();
                // Request 101 carries no data. The image is read from the file
                // PhotoPicker.cameraFile.
                camera = PhotoPicker.cameraFile;
                break;

            default:
                return;
        }
        // Every successful pick is uploaded immediately, and photoUrl changes only when the upload
        // succeeds.
        uploadPhoto(camera);
    }


    @Override
    public void onBackPressed() {
        // confirmExit is called with canExit true, so the user may also leave without saving.
        if (!isSave) {
            confirmExit("文件没保存，确认将保存并退出？", true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // In approval mode, the dialog's two outcomes send status "1" or "2" with the
                // typed opinion for this keyNo, and the form itself is never submitted.
                if (isManage) {
                    DialogHelper.showEditDialog(this, "请输入您的审批意见", "同意", "不同意", new ActionHandler() {
                        @Override
                        public void onResult(Object param) {
                            // param is the text typed in the edit dialog; string concatenation
                            // turns a null into "null".
                            ApprovalHelper.submitApproval(KeyPersonnelActvity.this, keyNo, "1", param + "", 1011);
                        }

                        @Override
                        public void onEvent(Object param) {
                            super.onEvent(param);
                            ApprovalHelper.submitApproval(KeyPersonnelActvity.this, keyNo, "2", param + "", 1011);
                        }
                    });
                } else if (isLocal || ViewUtils.isEmpty(keyNo)) {
                    // Local drafts and blank forms open a menu; its base_submit and base_save
                    // entries are handled below.
                    showEmptyMenu();
                } else {
                    submit();
                }
                break;
            case R.id.base_submit:
                // submit validates first. The menu is closed whatever the outcome.
                submit();
                dismissMenu();
                break;
            case R.id.base_save:
                // Same save-and-leave sequence as the result branch of confirmExit: local save,
                // result code 2, then a back press that isSave lets through.
                savePerson(!isLocal);
                ToastUtils.showToast(this, "保存成功");
                setResult(2);
                dismissMenu();
                isSave = true;
                onBackPressed();
                break;
            case R.id.zdry_minzu:
                DialogHelper.showChoiceDialog(this, (TextView) v, minzu);
                break;

            case R.id.zdry_liekongleibie:
                DialogHelper.showChoiceDialog(this, (TextView) v, persontype);
                break;

            case R.id.zdry_xunishenfen:
                DialogHelper.showChoiceDialog(this, (TextView) v, persontype);
                break;

            case R.id.zdry_tianbiaoriqi:
                DateUtils.showDatePickerForView(this, (TextView) v);
                break;
            case R.id.zdry_xingbie:
                DialogHelper.showChoiceDialog(this, (TextView) v, sex);
                break;
            case R.id.zdry_tjjtzycy:
                // A new empty row is appended at the end. Such a row passes validation and is
                // dropped by collectForm while it stays blank.
                View jzView = View.inflate(this, R.layout.item_key_jiatingzhuyaochengyuan, null);
                familyContainer.addView(jzView);
                // The remove button is shown only once there are at least two rows.
                if (familyContainer.getChildCount() > 1) {
                    removeMemberButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.zdry_scjtzycy:
                // Always removes the last row. The button is hidden again when one row or none is
                // left.
                familyContainer.removeView(familyContainer.getChildAt(familyContainer.getChildCount() - 1));
                if (familyContainer.getChildCount() <= 1) {
                    removeMemberButton.setVisibility(View.GONE);
                }
                break;
            case R.id.zdry_xiangpianbianji:
                showPhotoDialog();
                break;
            case R.id.zdry_jtzycy_yubenrenguanxi:
                DialogHelper.showChoiceDialog(this, (TextView) v, relationship);
                break;
            case R.id.zdry_xiangpian:
                // Without a photo, tapping the image starts a pick; with one, it opens the full
                // image at AppConfig.fileUrl plus the stored path.
                if (ViewUtils.isEmpty(photoUrl)){
                    showPhotoDialog();
                }else {
                    ImageUtil.showBigImage(AppConfig.fileUrl + photoUrl, this);
                }
                break;
            default:
                break;


        }
    }

    void submitUpdate() {
        // Returns silently when checkLogin fails; its own handling is not shown here.
        if (!LoginManager.checkLogin(this)) return;
        T_Info_Important_Person person = collectForm();
        // Unlike submitNew, the existing key is sent so the server updates that record.
        person.setKeyNo(keyNo);
        person.setDeptId(AppConfig.deptId);
        person.setUserId(AppConfig.userId);
        person.setAreaId(AppConfig.areaId);
        HttpUtil.postData(person, "do=messageUpdateBean;itemType=1011", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(KeyPersonnelActvity.this);
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                // Only the exact body "success" counts as success. Any other body shows the
                // failure toast and keeps the screen open.
                ToastUtils.showToast(KeyPersonnelActvity.this, "success".equals(result) ? "提交成功" : "提交失败");
                if ("success".equals(result)) {
                    DialogHelper.hideLoading();
                    setResult(1);
                    // finish closes the screen without going through onBackPressed, so no save
                    // prompt appears. Result code 1 marks a server submit, while local saves use
                    // 2.
                    isSave = false;
                    finish();
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.hideLoading();
                // The match is on NetworkErrors' timeout text. Any other error text falls through to
                // the plain failure toast.
                if (error.contains("网络连接超时")) {
                    // canExit is false here, so the dialog offers only a local save to leave,
                    // which keeps the entered data.
                    confirmExit("当前网络异常，是否保存数据？", false);
                } else {
                    ToastUtils.showToast(KeyPersonnelActvity.this, "提交失败:" + error);
                }
            }
        });
    }

    void submitNew() {
        // Creates the record on the server. The payload has no keyNo, but unlike submitUpdate it
        // carries the user's account and name.
        if (!LoginManager.checkLogin(this)) return;
        T_Info_Important_Person person = collectForm();
        person.setDeptId(AppConfig.deptId);
        person.setUserId(AppConfig.userId);
        person.setAreaId(AppConfig.areaId);
        person.setUserAccount(AppConfig.userAccount);
        person.setUserName(AppConfig.userName);
        HttpUtil.postData(person, "do=saveImportantPerson;itemType=1011", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(KeyPersonnelActvity.this);
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(KeyPersonnelActvity.this, "success".equals(result) ? "提交成功" : "提交失败");
                if ("success".equals(result)) {
                    // A draft that reached the server is removed from both local tables under its
                    // key, so it is not submitted twice.
                    if (isLocal) {
                        DatabaseHelper.getInstance(KeyPersonnelActvity.this).deleteWhere("T_Info_Important_Person", "keyNo", keyNo);
                        DatabaseHelper.getInstance(KeyPersonnelActvity.this).deleteWhere("T_Info_Important_Person_Attach", "keyNo", keyNo);
                    }
                    DialogHelper.hideLoading();
                    setResult(1);
                    isSave = false;
                    finish();
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.hideLoading();
                // Same timeout handling as submitUpdate. Other errors leave the form and any local
                // draft untouched.
                if (error.contains("网络连接超时")) {
                    confirmExit("当前网络异常，是否保存数据？", false);
                } else {
                    ToastUtils.showToast(KeyPersonnelActvity.this, "提交失败:" + error);
                }
            }
        });
    }
}
