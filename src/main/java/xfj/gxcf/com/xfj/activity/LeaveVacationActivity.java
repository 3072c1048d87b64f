/*
 * Lists the user's leave requests from the server ten at a time in a list with refresh and
 * load-more, and opens the leave application screen from the submit button. loadLeaves serves the
 * first load, load-more and refresh. pageNumber holds the next page to request and advances only
 * after a non-empty page arrives. When the application screen finishes with result 1, the list
 * reloads from page one half a second later.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.LeaveAdapter;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.view.MyListView;

public class LeaveVacationActivity extends BaseActivity {
    LeaveAdapter adapter;
    MyListView listView;
    /**
     * The adapter is built on this list, so appends and clears show up after notifyDataSetChanged.
     */
    List items = new ArrayList();
    /**
     * Next page to fetch, starting at 1.
     */
    int pageNumber = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        listView = (MyListView) findViewById(R.id.list);
        listView.setDividerHeight(AppUtils.dpToPx(this, 10.0F));
        adapter = new LeaveAdapter(items, this);
        listView.setAdapter(adapter);
        loadLeaves(false);
        listView.setOnListListener(new MyListView.OnListListener() {
            @Override
            public void onRefresh() {
                loadLeaves(true);
            }

            @Override
            public void onLoadMore() {
                loadLeaves(false);
            }
        });
    }

    void loadLeaves(final boolean refresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AppConfig.userId);
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        // A refresh always asks for page 1 by replacing the pageNumber key in the map. The field
        // itself is reset only when the response succeeds.
        if (refresh) {
            params.put("pageNumber", 1);
        }

        HttpUtil.postData(params, "getLeaveList", new DownloadHandler() {
            @Override
            public void onSuccess(String data) {
                // Clearing here rather than before the request keeps the old rows on screen if the
                // refresh fails.
                if (refresh) {
                    items.clear();
                    pageNumber = 1;
                    listView.onLoadComplete();
                    listView.setIsLoad(true);
                }
                List newItems = JsonUtil.parseList(data);
                // An empty page leaves pageNumber unchanged. Only when nothing has been loaded yet
                // (page 1) does the footer report that there are no records.
                if (CollectionUtil.isListEmpty(newItems)) {
                    if (pageNumber == 1) {
                        listView.setFootViewText("没有任何记录");
                    }
                    return;
                }

                pageNumber++;
                // Fewer than ten rows marks the last page. With 23 records, pages 1 and 2 return
                // 10 each and keep loading on; page 3 returns 3, turns loading off and leaves
                // pageNumber at 4.
                listView.setIsLoad(newItems.size() >= 10);
                CollectionUtil.appendList(items, newItems);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String error) {
                listView.onLoadComplete();
                // A failed load-more offers a retry in the footer; a failed refresh only shows the
                // toast.
                if (!refresh) {
                    listView.setFootViewText("加载失败，点击重新加载");
                }
                ToastUtils.showToast(LeaveVacationActivity.this, error + "加载失败");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.commm_mylistview;
    }

    @Override
    public boolean isSubmitVisible() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "请休假";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the call in onClick, and result code 1 is what
        // LeaveVacationIntoActivity sets after a successful submit.
        if (requestCode == 1 && resultCode == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadLeaves(true);
                }
            }, 500);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                startActivityForResult(new Intent(this, LeaveVacationIntoActivity.class), 1);
                break;
        }
    }
}
