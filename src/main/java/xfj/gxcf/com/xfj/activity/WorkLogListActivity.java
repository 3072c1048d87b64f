/*
 * Lists work logs ten at a time, fetched from the "getInfoWorkLogList" service into the logs list
 * that the adapter displays. With isManage true the query is by department and the edit button is
 * hidden; otherwise the query is by the current user and the button opens WorkLogActivity.
 * Scrolling to load more or tapping the footer fetches the next page, pull-to-refresh refetches
 * page 1, and a RESULT_OK from a detail or editor screen started with request 200 triggers the
 * same refresh. pageNumber always names the next page to request and is advanced only after a
 * non-empty reply.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.WorkLogAdapter;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.view.MyListView;

///工作日志列表
public class WorkLogListActivity extends BaseActivity implements MyListView.OnListListener{
    boolean isManage;
    WorkLogAdapter adapter;
    @Override
    public void initData(Bundle savedInstanceState) {
        // isManage decides both the query key in loadLogs and whether the submit button is shown.
        isManage=getIntent().getBooleanExtra("isManage",false);
        listView=findViewById(R.id.list);
        listView.setDividerHeight(AppUtils.dpToPx(this,5.0F));
        adapter=new WorkLogAdapter(this,logs);
        listView.setAdapter(adapter);
        listView.setOnListListener(this);
        listView.setOnFootListener(new MyListView.OnFootListener() {
            @Override
            public void onFootClick() {
                loadLogs(false);
            }
        });
        // The first page is requested immediately; the adapter already holds logs, so replies only
        // need notifyDataSetChanged.
        loadLogs(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(WorkLogListActivity.this,WorkLogDetailActivity.class);
                // List positions are one ahead of logs, so position 1 opens logs[0].
                intent.putExtra("data",(Serializable)logs.get(position-1));
                intent.putExtra("isManage",isManage);
                // Request 200 lets onActivityResult refresh the list after an approval made on the
                // detail screen.
                startActivityForResult(intent,200);
            }
        });
    }
    int pageNumber=1;

    /**
     * Requests one page and appends it; with refresh true it asks for page 1 and clears the old
     * rows only once the reply arrives, so the list stays filled while waiting.
     */
    void loadLogs(final boolean refresh){

        Map param=new HashMap();
        if (isManage){
            param.put("deptid", AppConfig.deptId);
        }else{
            param.put("userid", AppConfig.userId);
        }
        // Refresh overrides the page number only in the request; the field is reset in onSuccess.
        param.put("pageNumber",pageNumber);
        if (refresh){
            param.put("pageNumber",1);
        }
        param.put("pageSize",10);

        HttpUtil.postData(param, "getInfoWorkLogList", new DownloadHandler() {
            @Override
            public void onSuccess(String json) {
                // Example: after two pages pageNumber is 3; a refresh requests page 1, clears
                // logs, sets pageNumber to 1, appends the reply and leaves pageNumber at 2.
                if (refresh){
                    logs.clear();
                    adapter.notifyDataSetChanged();
                    pageNumber=1;
                    listView.onLoadComplete();
                    listView.setIsLoad(true);
                }
                List list= JsonUtil.parseList(json);
                if (CollectionUtil.isListEmpty(list)){
                    // An empty reply after earlier pages changes nothing, while an empty first
                    // page shows the no-records footer text.
                    if (pageNumber==1) {
                        listView.setFootViewText("没有任何记录");
                    }
                }else{
                    // A short page, fewer than ten rows, marks the end so no further loads are
                    // offered.
                    listView.setIsLoad(list.size()>=10);
                    CollectionUtil.appendList(logs,list);
                    adapter.notifyDataSetChanged();
                    pageNumber++;
                }
            }

            @Override
            public void onFailure(String json) {
                // Failures are only logged; pageNumber and logs stay as they were.
                Log.e("fail",json+"/");
            }
        });
    }
    List logs=new ArrayList();
    MyListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_log_list;
    }

    @Override
    public boolean isSubmitVisible() {
        // Only the log's owner view, not the manager view, offers the edit button.
        return !isManage;
    }

    @Override
    public String getSubmitText() {
        return "编辑";
    }

    @Override
    public String getTitleText() {
        return "工作日志";
    }

    @Override
    public void onRefresh() {
        loadLogs(true);
    }

    @Override
    public void onLoadMore() {
        loadLogs(false);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with RESULT_OK reloads from page 1, for both the detail and the editor
        // screens.
        if (requestCode==200&&resultCode== Activity.RESULT_OK){
            loadLogs(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                Intent intent=new Intent(this,WorkLogActivity.class);//editor launch
                startActivityForResult(intent,200);
                break;
        }
    }
}
