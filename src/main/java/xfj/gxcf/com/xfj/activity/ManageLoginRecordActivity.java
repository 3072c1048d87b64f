/*
 * Shows the department's login log as a paged list of up to 15 records per request. initData binds
 * the adapter to the shared records list and loads the first page. Pull-to-refresh and load-more
 * both go through loadRecords, which posts to "getLoginLog" and, on success, updates records,
 * pageNumber and the list's load-more flag. pageNumber names the next page to request, so it moves
 * forward only after a non-empty page arrives.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.LoginLogAdapter;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.view.MyListView;

public class ManageLoginRecordActivity extends BaseActivity {
    MyListView recordList;
    int pageNumber = 1;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    List records = new ArrayList();
    LoginLogAdapter recordAdapter;

    @Override
    public String getTitleText() {
        return "登录记录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.commm_mylistview;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recordList = (MyListView) findViewById(R.id.list);
        recordList.setDivider(null);
        recordAdapter = new LoginLogAdapter(this, records);
        recordList.setAdapter(recordAdapter);
        loadRecords(false);
        recordList.setOnListListener(new MyListView.OnListListener() {
            @Override
            public void onRefresh() {
                loadRecords(true);
            }

            @Override
            public void onLoadMore() {
                loadRecords(false);
            }
        });
    }

    /**
     * With reset true the request asks for page 1 whatever pageNumber holds. The list and the
     * counter are reset only after the response succeeds, so a failed refresh keeps the old rows.
     */
    void loadRecords(final boolean reset) {
        HashMap params = new HashMap();
        params.put("deptid", AppConfig.deptId);
        params.put("pageSize", 15);
        params.put("pageNumber", pageNumber);
        if (reset)
            params.put("pageNumber", 1);
        HttpUtil.postData(params, "getLoginLog", new DownloadHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Log.e("result", result + "1111");
                if (reset) {
                    records.clear();
                    pageNumber = 1;
                    recordList.onLoadComplete();
                    recordList.setIsLoad(true);
                    recordAdapter.notifyDataSetChanged();
                }
                List list = JsonUtil.parseList(result);
                // An empty page ends loading without advancing pageNumber and switches load-more
                // off; the empty-state footer shows only when nothing has been loaded yet.
                if (CollectionUtil.isListEmpty(list)) {
                    recordList.setIsLoad(false);
                    if (pageNumber == 1) {
                        recordList.setFootViewText("没有任何记录");
                    }
                    return;
                }
                // Load-more stays on only after a full page. For example, 15 rows move pageNumber
                // from 1 to 2 and keep it on, while 7 rows still advance it but switch it off.
                pageNumber++;
                recordList.setIsLoad(list.size() >= 15);
                CollectionUtil.appendList(records, list);
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String error) {
                recordList.onLoadComplete();
                // The retry footer is set only when a load-more fails; a failed refresh just ends
                // its pending state and shows the toast.
                if (!reset)
                    recordList.setFootViewText("加载失败，点击重新加载");
                ToastUtils.showToast(ManageLoginRecordActivity.this, error + "加载失败");
            }
        });
    }
}
