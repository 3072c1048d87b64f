/*
 * Lists the department's leave requests, ten per page, in a list view with pull-to-refresh and
 * load-more. Tapping a request whose state is "0" opens an approval dialog. The decision is posted
 * to the server, and on success the same row map is updated in place and redrawn.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.LeaveAdapter;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.view.MyListView;

public class ManageLeaveActivity extends BaseActivity {

    MyListView listView;
    /**
     * Shared with `LeaveAdapter`, so it is changed only in place (clear and append) and the
     * adapter is then notified.
     */
    List leaveList = new ArrayList();
    LeaveAdapter leaveAdapter;
    /**
     * The next page to request; it grows only after a non-empty page arrives.
     */
    int pageNumber = 1;

    @Override
    public void initData(Bundle savedInstanceState) {

        listView = (MyListView) findViewById(R.id.list);
        leaveAdapter = new LeaveAdapter(leaveList, this);
        listView.setAdapter(leaveAdapter);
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
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // List positions run one ahead of `leaveList` indexes, so one is subtracted to
                // find the tapped request.
                final Map leave = (Map) leaveList.get(position - 1);
                // Only state "0" opens the dialog; taps on requests in any other state do nothing.
                if (leave.get("leave_state").toString().equals("0")) {
                    DialogHelper.showLeaveCheckDialog(ManageLeaveActivity.this, leave.get("userName") + "（" + leave.get("userAccount") + ")的请假审批", "请填写审批理由。", new ActionHandler() {
                        @Override
                        public void onResult(Object data) {

                            // a result containing "refuse" rejects the leave request
                            int state;
                            String content = "" + data;
                            // For example, "refuseNot enough staff" gives state 2 with the reason
                            // "Not enough staff". Every occurrence of "refuse" is stripped. Any
                            // text without it gives state 1 and is sent unchanged.
                            if (content.contains("refuse")) {
                                state = 2;
                                content = content.replaceAll("refuse", "");
                                submitApproval("" + leave.get("leaveId"), content, state, leave);
                            } else {
                                state = 1;
                                submitApproval("" + leave.get("leaveId"), content, state, leave);
                            }
                        }

                        @Override
                        public void onReset() {

                        }
                    });
                }
            }
        });

    }

    /**
     * Only a reply body of exactly "success" counts; any other body shows the failure toast and
     * leaves the row as it was.
     */
    void submitApproval(final String leaveId, final String content, final int state, final Map leave) {
        Map<String, Object> params = new HashMap<>();
        params.put("leaveId", leaveId);
        params.put("leave_state", state);
        params.put("leader_id", AppConfig.userId);
        params.put("leader_content", content);
        params.put("leader_time", DateUtils.formatNow("yyyyMMddHHmmss"));
        HttpUtil.postData(params, "updateManageLeave", new DownloadHandler() {
            @Override
            public void onSuccess(String data) {
                if (data.equals("success")) {
                    // Updating the map object held in `leaveList` lets the adapter redraw the row
                    // without reloading the list.
                    leave.put("leaveId", leaveId);
                    leave.put("leave_state", state);
                    leave.put("leader_id", AppConfig.userId);
                    leave.put("leader_content", content);
                    leave.put("leader_time", DateUtils.formatNow("yyyyMMddHHmmss"));
                    leaveAdapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(ManageLeaveActivity.this, data.equals("success") ? "操作成功" : "操作失败");
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(ManageLeaveActivity.this, "操作失败");
            }
        });
    }

    void loadLeaves(final boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("deptid", AppConfig.deptId);
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        // A refresh asks for page 1 but leaves `pageNumber` alone until the reply arrives. After
        // two pages, for instance, the counter stays 3 until success resets it to 1 and then
        // raises it to 2.
        if (refresh) {
            params.put("pageNumber", 1);
        }
        HttpUtil.postData(params, "getManageLeaveList", new DownloadHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if (refresh) {
                    // The old rows are dropped only once the refreshed page has arrived, so a
                    // failed refresh keeps the current list.
                    leaveList.clear();
                    pageNumber = 1;
                    listView.onLoadComplete();
                    listView.setIsLoad(true);
                }
                List list = JsonUtil.parseList(data);
                if (CollectionUtil.isListEmpty(list)) {
                    // An empty first page shows the no-records footer; an empty later page just
                    // stops without changing the counter.
                    if (pageNumber == 1) {
                        listView.setFootViewText("没有任何记录");
                    }
                    return;
                }
                pageNumber++;
                // A page with fewer than ten rows is taken as the last one, which turns off
                // further loading.
                listView.setIsLoad(list.size() >= 10);
                CollectionUtil.appendList(leaveList, list);
                leaveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                listView.onLoadComplete();
                // The retry footer is shown only for failed load-more requests; a failed refresh
                // only shows the toast.
                if (!refresh) {
                    listView.setFootViewText("加载失败，点击重新加载");
                }
                ToastUtils.showToast(ManageLeaveActivity.this, msg + "加载失败");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.commm_mylistview;
    }

    @Override
    public String getTitleText() {
        return "审批假条";
    }


    @Override
    public void onClick(View v) {
    }
}
