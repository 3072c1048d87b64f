/*
 * Shows records of one type in two tabs: rows paged from the server's messageList endpoint for the
 * current user, and rows saved on the device in the table named by getTableName. The type from the
 * launching intent picks the title, the local table, the count on the second tab, and which editor
 * screen the add button or a row tap opens. initData builds both lists, starts the server load,
 * fills the local list from the database and, after a short delay, checks the first tab so the
 * server list is shown. Editors are started with request code 0, and their result code decides
 * whether both lists or only the local one are reloaded. onStart refreshes the local count each
 * time the screen starts.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.RecordAdapter;
import adapter.DeletableRecordAdapter;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.LoginManager;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.data.bean.T_Info_HelpPeople;
import xfj.gxcf.com.xfj.data.bean.T_Info_Important_Person;
import xfj.gxcf.com.xfj.data.bean.T_Info_Mediate;
import xfj.gxcf.com.xfj.data.bean.T_Info_Patrol;
import xfj.gxcf.com.xfj.data.bean.T_Info_PublicSecurity;
import xfj.gxcf.com.xfj.data.bean.T_Info_RealHouse;
import xfj.gxcf.com.xfj.data.bean.T_Info_RealUnit;
import xfj.gxcf.com.xfj.data.bean.T_Info_Safe_Manage;
import xfj.gxcf.com.xfj.data.bean.T_Info_SecurityCheck;
import xfj.gxcf.com.xfj.data.bean.T_Info_VisitPerson;
import xfj.gxcf.com.xfj.view.MyListView;
import xfj.gxcf.com.xfj.view.MyLocationRadioButton;

public class CommonTableActivity extends BaseActivity implements AdapterView.OnItemClickListener{


    /**
     * Server-backed list, whose adapter reads dataList; loadData appends to that list.
     */
    MyListView listView;
    /**
     * Device-stored records, shown by the radio group in place of listView.
     */
    ListView localListView;
    RadioGroup radioGroup;
    RecordAdapter adapter;
    DeletableRecordAdapter localAdapter;
    /**
     * Both lists are handed to their adapters at creation and are afterwards only cleared and
     * refilled, never reassigned.
     */
    List<Map<String,String>> dataList = new ArrayList<>();
    List<Map<String,String>> localDataList = new ArrayList<>();

    /**
     * Next server page to request; loadData moves it after each successful response.
     */
    int pageNumber = 1;
    /**
     * Record type from the intent's type extra, 0 when absent. Unknown values give the error
     * title, an empty table name and no count.
     */
    int type = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type",0);
        listView = (MyListView) findViewById(R.id.internet);
        adapter = new RecordAdapter(dataList,type,this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnListListener(new MyListView.OnListListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });

        // The initial load passes false, not true. pageNumber is already 1, so page 1 is
        // requested, but on success the list is not cleared and onLoadComplete is not called.
        loadData(false);

        localListView = (ListView) findViewById(R.id.localhost);
        localAdapter = new DeletableRecordAdapter(localDataList,this,getTableName());
        localListView.setAdapter(localAdapter);
        localListView.setOnItemClickListener(this);
        // Local rows are read once here from the type's table; after this they are reloaded only
        // in onActivityResult.
        CollectionUtil.appendList(localDataList, DatabaseHelper.getInstance(this).findListByQuery("select * from "+getTableName(), Map.class));
        localAdapter.notifyDataSetChanged();

        radioGroup = (RadioGroup)findViewById(R.id.group);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);


        // Department staff are fetched through LoginManager only when AppConfig holds none yet.
        if(ViewUtils.isEmpty(AppConfig.deptPersons)){
            LoginManager.loadDeptPersons(this);
        }

        // Checking the first button fires checkedChangeListener, which shows the server list and
        // hides the local one. This runs 200 ms after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MyLocationRadioButton)radioGroup.getChildAt(0)).setChecked(true);
            }
        },200);


    }

    void loadData(final boolean refresh){
        Map params = new HashMap<>();
        params.put("userId",AppConfig.userId);
        // Refresh requests page 1; otherwise pageNumber is sent. The request is scoped by userId
        // and the record type rather than by department.
        params.put("pageNumber",refresh?1:pageNumber);
        params.put("pageSize",15);
        params.put("itemId",type);

        HttpUtil.postData(params,"messageList",new DownloadHandler(){
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                // Rows are cleared only once a refresh succeeds, so on failure the old rows stay.
                if(refresh){
                    dataList.clear();
                    pageNumber =1;
                    listView.onLoadComplete();
                }
                List list = JsonUtil.parseList(content);
                CollectionUtil.appendList(dataList,list);
                // The page that came back decides the next page number; the adapter is told in
                // every case, so a refresh that returns nothing shows the cleared list.
                adapter.notifyDataSetChanged();
                // Example: the first page returns 15 rows, so pageNumber becomes 2 and loading
                // more stays enabled. Page 2 then returns 4 rows, so pageNumber becomes 3 and
                // load-more is switched off by the line below.
                if(!CollectionUtil.isListEmpty(list)){
                    pageNumber+=1;
                }else if(pageNumber==1){
                    listView.setFootViewText("没有任何记录");
                }

                listView.setIsLoad((CollectionUtil.isListEmpty(list) || list.size()<15?false:true));

            }

            @Override
            public void onFailure(String ret) {
                listView.onLoadComplete();
                // A failed load-more shows retry text in the footer; a failed refresh only shows
                // the toast.
                if(!refresh){
                    listView.setFootViewText("加载失败，点击重新加载");
                }
                ToastUtils.showToast(CommonTableActivity.this,ret+"加载失败");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commontable;
    }

    @Override
    public boolean isSubmitVisible() {
        return true;
    }

    @Override
    public String getSubmitText() {
        return "新增";
    }

    @Override
    public String getTitleText() {
        // Type codes 1001 to 1015 each map to a title; any other type, including the default 0,
        // gets the error title.
        switch(type){
            case 1001:
                return "实有房屋登记表";
            case 1002:
                return "巡逻情况登记表";
            case 1003:
                return "服务群众登记表";
            case 1004:
                return "实有人口登记表";
            case 1005:
                return "安全检查情况登记表";
            case 1006:
                return "工作日志";
            case 1007:
                return "服务群众登记表";
            case 1008:
                return "治安秩序维护登记表";
            case 1009:
                return "实有单位场所登记表";
            case 1010:
                return "治安纠纷调解情况登记表";
            case 1011:
                return "重点人员基本信息登记表";

            case 1012:
                return "实有房屋、实有人口信息登记表";

            case 1013:
                return "实有单位、从业人员信息登记表";

            case 1014:
                return "走访群众登记表";
            case 1015:
                return "交通安全协管登记表";
            default:
                return "错误，请退出";
        }
    }


    /**
     * Switches which list is visible: r1 shows the server list and r2 the device list, while other
     * ids change nothing.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch(checkedId){
                case R.id.r1:
                    listView.setVisibility(View.VISIBLE);
                    localListView.setVisibility(View.GONE);
                    break;
                case R.id.r2:
                    listView.setVisibility(View.GONE);
                    localListView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Shows the number of device-stored records for this type on the second tab's button. Most
     * types pass a bean class to count, but 1006 passes the table name as a string. Types not
     * listed here return early, which leaves btn null.
     */
    public void updateCount() {
        DatabaseHelper helper = null;
        Object table = null;
        MyLocationRadioButton btn = null;
        switch(type){
            case 1002:
                btn = ((MyLocationRadioButton)radioGroup.getChildAt(1));
                helper = DatabaseHelper.getInstance(this);
                table = T_Info_Patrol.class;
                break;
            case 1005:
                btn = ((MyLocationRadioButton)radioGroup.getChildAt(1));
                helper = DatabaseHelper.getInstance(this);
                table = T_Info_SecurityCheck.class;
                break;
            case 1006:
                btn = ((MyLocationRadioButton)radioGroup.getChildAt(1));
                helper = DatabaseHelper.getInstance(this);
                table = "JOB_CONTENT";
                break;
            case 1007:
                btn = ((MyLocationRadioButton)radioGroup.getChildAt(1));
                helper = DatabaseHelper.getInstance(this);
                table = T_Info_HelpPeople.class;
                break;
            case 1008:
                btn = ((MyLocationRadioButton)radioGroup.getChildAt(1));
                helper = DatabaseHelper.getInstance(this);
                table = T_Info_PublicSecurity.class;
                break;

            case 1010:
                btn = ((MyLocationRadioButton)radioGroup.getChildAt(1));
                helper = DatabaseHelper.getInstance(this);
                table = T_Info_Mediate.class;
                break;
            case 1011:
                btn = ((MyLocationRadioButton)radioGroup.getChildAt(1));
                helper = DatabaseHelper.getInstance(this);
                table = T_Info_Important_Person.class;
                break;
            case 1012:
                btn = ((MyLocationRadioButton)radioGroup.getChildAt(1));
                helper = DatabaseHelper.getInstance(this);
                table = T_Info_RealHouse.class;
                break;
            case 1013:
                btn = ((MyLocationRadioButton)radioGroup.getChildAt(1));
                helper = DatabaseHelper.getInstance(this);
                table = T_Info_RealUnit.class;
                break;
            case 1014:
                btn = ((MyLocationRadioButton)radioGroup.getChildAt(1));
                helper = DatabaseHelper.getInstance(this);
                table = T_Info_VisitPerson.class;
                break;
            case 1015:
                btn = ((MyLocationRadioButton)radioGroup.getChildAt(1));
                helper = DatabaseHelper.getInstance(this);
                table = T_Info_Safe_Manage.class;
                break;
            default:
                return;
        }
        // Reached only for the listed types, so btn and helper are always set here.
        btn.setCount(helper.count(table));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from an editor shows the new local count. It relies on
        // radioGroup having been found in initData.
        updateCount();
    }

    /**
     * Names the device table that holds this type's saved records. It is used by the local list
     * queries and passed to DeletableRecordAdapter; unlisted types give an empty string.
     */
    String getTableName(){
        switch(type){
            case 1001:
                return "LEASE_HOUSE_REGISTER";
            case 1002:
                return "T_Info_Patrol";
            case 1003:
                return "SERVICE_MASS_TABLE";
            case 1004:
                return "FLOATING_POPULATION_TABLE";
            case 1005:
                return "T_Info_SecurityCheck";
            case 1006:
                return "JOB_CONTENT";
            case 1007:
                return "T_Info_HelpPeople";
            case 1008:
                return "T_Info_PublicSecurity";
            case 1009:
                return "COMPANY_INFO";
            case 1010:
                return "T_Info_Mediate";
            case 1011:
                return "T_Info_Important_Person";
            case 1012:
                return "T_Info_RealHouse";
            case 1013:
                return "T_Info_RealUnit";
            case 1014:
                return "T_Info_VisitPerson";
            case 1015:
                return "T_Info_Safe_Manage";
            default:
                return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 reloads both the server list from page 1 and the local list, 2 reloads
        // only the local list, and other codes leave both as they are.
        if(requestCode==0&&resultCode==1){
            loadData(true);
            // The local list is cleared before re-querying, so rows are replaced, not duplicated.
            localDataList.clear();
            CollectionUtil.appendList(localDataList, DatabaseHelper.getInstance(CommonTableActivity.this).findListByQuery("select * from "+getTableName(), Map.class));
            localAdapter.notifyDataSetChanged();
        }else if(requestCode==0&&resultCode==2){
            localDataList.clear();
            CollectionUtil.appendList(localDataList, DatabaseHelper.getInstance(CommonTableActivity.this).findListByQuery("select * from "+getTableName(), Map.class));
            localAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button continues; any other click returns at once.
        switch(v.getId()){
            case R.id.submit:
                break;
            default:
                return;
        }
        Intent intent = new Intent();
        // Types with an editor open it with no record extras; 1001, 1003, 1004, 1006, 1009 and any
        // other value get the error toast.
        switch(type){
            case 1002:
                intent.setClass(this,PatrolInfoActivity.class);
                break;
            case 1005:
                intent.setClass(this,SafetyCheckListActivity.class);
                break;
            case 1007:
                intent.setClass(this,HelpPersonCheckActivity.class);
                break;
            case 1008:
                intent.setClass(this,PublicSafeActivity.class);
                break;
            case 1010:
                intent.setClass(this,DisputeResolutionRegisterActivity.class);
                break;
            case 1011:
                intent.setClass(this,KeyPersonnelActvity.class);
                break;
            case 1012:
                intent.setClass(this,RealHousePersonActivity.class);
                break;
            case 1013:
                intent.setClass(this,RealUnitActivity.class);
                break;
            case 1014:
                intent.setClass(this,VisitPersonActivity.class);
                break;
            case 1015:
                intent.setClass(this,SafeManageActivity.class);
                break;
            default:
                ToastUtils.showToast(this,"数据出错，请重试");
                return;
        }
        startActivityForResult(intent,0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Both lists share this listener, so the parent's id tells which one was tapped.
        boolean local = (parent.getId() == localListView.getId());
        intent.putExtra("isLocal",local);
        // Local positions index localDataList directly, while server positions are one past the
        // dataList index, so server row position 1 reads entry 0.
        intent.putExtra(local?"keyNo":"keyNo",local?localDataList.get(position).get("keyNo"):dataList.get(position-1).get("keyNo"));
        intent.putExtra(local?"keyNo":"leadResult",local?localDataList.get(position).get("keyNo"):dataList.get(position-1).get("leadResult"));
        // Uses the same type-to-screen mapping as onClick; the opened screen also receives
        // isLocal.
        switch (type){
            case 1002:
                intent.setClass(this,PatrolInfoActivity.class);
                break;
            case 1005:
                intent.setClass(this,SafetyCheckListActivity.class);
                break;
            case 1007:
                intent.setClass(this,HelpPersonCheckActivity.class);
                break;
            case 1008:
                intent.setClass(this,PublicSafeActivity.class);
                break;
            case 1010:
                intent.setClass(this,DisputeResolutionRegisterActivity.class);
                break;
            case 1011:
                intent.setClass(this,KeyPersonnelActvity.class);
                break;
            case 1012:
                intent.setClass(this,RealHousePersonActivity.class);
                break;
            case 1013:
                intent.setClass(this,RealUnitActivity.class);
                break;
            case 1014:
                intent.setClass(this,VisitPersonActivity.class);
                break;
            case 1015:
                intent.setClass(this,SafeManageActivity.class);
                break;
            default:
                ToastUtils.showToast(this,"数据出错，请重试");
                return;
        }
        // Request code 0 routes the editor's result to onActivityResult.
        startActivityForResult(intent,0);
    }
}
