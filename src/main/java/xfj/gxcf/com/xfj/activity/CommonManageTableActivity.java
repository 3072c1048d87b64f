/*
 * Shows a paged list of records of one type, fetched from the server's messageList endpoint and
 * filtered by the department in AppConfig, and opens a chosen record with isManage set. The type
 * comes from the launching intent in getLayoutId. It selects both the title and the detail screen
 * that onItemClick opens. initData wires the list and starts the first load. Pull-to-refresh and
 * load-more callbacks from MyListView both go through loadData, whose response handler shares
 * pageNumber and dataList with the rest of the class. A detail screen that returns RESULT_OK
 * triggers a reload from page one.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.ManageCheckAdapter;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.view.MyListView;

public class CommonManageTableActivity extends BaseActivity implements AdapterView.OnItemClickListener,MyListView.OnListListener {


    MyListView listView;
    /**
     * Backs the adapter directly: responses are appended in place and the adapter is notified, so
     * this instance must not be replaced.
     */
    JSONArray dataList = new JSONArray();
    ManageCheckAdapter adapter;

    /**
     * Next page to request on load-more. It starts at 1, is reset to 1 on refresh and advances
     * only when a page returns rows.
     */
    int pageNumber = 1;
    /**
     * Set from the intent's type extra in getLayoutId. It is 0 when absent, which yields the
     * default title and the error toast on item click.
     */
    int itemType;

    @Override
    public void initData(Bundle savedInstanceState) {
        listView = (MyListView) findViewById(R.id.list);
        adapter = new ManageCheckAdapter(dataList,this);
        listView.setDivider(ContextCompat.getDrawable(this,R.drawable.listview_line));
        listView.setDividerHeight(2);
        listView.setAdapter(adapter);
        listView.setOnListListener(this);
        listView.setOnItemClickListener(this);

        // The first load uses refresh mode, so page 1 is requested and the list is cleared before
        // rows arrive.
        loadData(true);

    }

    void loadData(final boolean refresh){
        Map params = new HashMap<>();
        // Refresh always asks for page 1 whatever pageNumber holds, while load-more asks for
        // pageNumber. Example: after a first page of 15 rows pageNumber is 2, so the next
        // load-more requests page 2.
        params.put("pageNumber",refresh?1:pageNumber);
        params.put("pageSize",15);
        params.put("itemId",itemType);
        params.put("deptid",AppConfig.deptId);

        HttpUtil.postData(params,"messageList",new DownloadHandler(){
            @Override
            public void onSuccess(String content) {
                // Clearing happens in the success handler rather than before the request, so a
                // failed refresh keeps the rows already shown.
                if(refresh){
                    dataList.clear();
                    pageNumber =1;
                    listView.onLoadComplete();
                }
                JSONArray array = JSONArray.parseArray(content);
                CollectionUtil.appendList(dataList,array);
                adapter.notifyDataSetChanged();
                // An empty page leaves pageNumber unchanged, so the same page is asked for again.
                // If the page is empty while pageNumber is 1, the footer reports that there are no
                // records.
                if(!CollectionUtil.isListEmpty(array)){
                    pageNumber+=1;
                }else if(pageNumber==1){
                    listView.setFootViewText("没有任何记录");
                }

                // Loading more is turned off when this page holds fewer than 15 rows, which is the
                // page size sent above.
                listView.setIsLoad((CollectionUtil.isListEmpty(array) || array.size()<15?false:true));

            }

            @Override
            public void onFailure(String ret) {
                listView.onLoadComplete();
                // Only a failed load-more puts the retry text in the footer; a failed refresh
                // shows just the toast.
                if(!refresh){
                    listView.setFootViewText("加载失败，点击重新加载");
                }
                ToastUtils.showToast(CommonManageTableActivity.this,ret+"加载失败");
            }
        });
    }

    @Override
    public int getLayoutId() {
        // getTitleText and loadData read itemType, so they see the launching type only after this
        // has run.
        itemType = getIntent().getIntExtra("type",0);
        return R.layout.commm_mylistview;
    }

    @Override
    public String getTitleText() {
        switch(itemType){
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

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
        // Opening records is blocked whenever AppUtils.isBeforeNightCutoff returns false: the user
        // gets a toast and nothing starts.
        if (!AppUtils.isBeforeNightCutoff()) {
            ToastUtils.showToast(this, "非审核时间段，不能进行审核操作");
            return;
        }
        Intent intent = new Intent();
        // Row positions from MyListView are taken as one past the data index, so position 1 reads
        // dataList entry 0.
        intent.putExtra("keyNo",dataList.getJSONObject(i-1).getString("keyNo"));
        intent.putExtra("leadResult",dataList.getJSONObject(i-1).getString("leadResult"));
        intent.putExtra("isManage",true);
        // Only the listed types have a detail screen; 1001, 1003, 1004, 1006, 1009 and any other
        // value end at the error toast.
        switch (itemType){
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
        // Request code 0 matches the check in onActivityResult.
        startActivityForResult(intent,0);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from a screen opened with request code 0 reloads, and the list restarts
        // at page 1.
        if(requestCode==0&&resultCode==Activity.RESULT_OK){
            loadData(true);
        }
    }
}
