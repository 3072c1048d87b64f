/*
 * Lists the current user's bonus-points applications in pages of 15 from "getApplyScore", with
 * pull-to-refresh and load-more both going through loadApplies. The submit button starts
 * AssessmentApplyActivity for a result with request code 1, and a RESULT_OK return reloads from
 * page 1 so the new application appears. Tapping a row opens AssessmentApplyInfoActivity with that
 * row's customId and id, except for rows whose auditStatus is "0".
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.CustomScoreApplyAdapter;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.data.bean.T_Customscore_Apply;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.view.MyListView;

public class AssessmentApplyListActivity extends BaseActivity implements AdapterView.OnItemClickListener, MyListView.OnListListener {
	CustomScoreApplyAdapter adapter;
	MyListView listView;
	List<T_Customscore_Apply> items = new ArrayList<T_Customscore_Apply>();
	/**
	 * The next page to request. It is reset to 1 only when a refresh reply arrives and is advanced
	 * after each non-empty page.
	 */
	int pageNumber = 1;

	@Override
	public void initData(Bundle savedInstanceState) {
		adapter = new CustomScoreApplyAdapter(items, this);
		listView = (MyListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnListListener(this);
		// The first load is a refresh, so when it returns the list is cleared and paging starts
		// from page 1.
		loadApplies(true);
		listView.setOnItemClickListener(this);
	}

	void loadApplies(final boolean refresh) {
		Map params = new HashMap();
		params.put("pageNumber", pageNumber);
		params.put("userId", AppConfig.userId);
		if (refresh) {
			params.put("pageNumber", 1);
		}
		params.put("pageSize", 15);
		HttpUtil.postData(params, "getApplyScore", new DownloadHandler() {
			public void onSuccess(String json) {
				if (refresh) {
					items.clear();
					adapter.notifyDataSetChanged();
					// Resetting before the parse leaves pageNumber at 2 after a refreshed first
					// page is appended.
					pageNumber = 1;
					listView.onLoadComplete();
					listView.setIsLoad(true);
				}
				List<T_Customscore_Apply> tempList = JSONArray.parseArray(json, T_Customscore_Apply.class);
				// An empty page stops without advancing and switches load-more off; the "no records"
				// footer appears only when page 1 is empty.
				if (CollectionUtil.isListEmpty(tempList)) {
					listView.setIsLoad(false);
					if (pageNumber == 1) {
						listView.setFootViewText("没有任何记录");
					}
					return;
				}
				pageNumber++;
				// Exactly 15 rows keeps load-more on because another page may follow; 14 or fewer
				// switch it off.
				listView.setIsLoad(tempList.size() >= 15);
				CollectionUtil.appendList(items, tempList);
				adapter.notifyDataSetChanged();
			}

			public void onFailure(String errorMsg) {
				listView.onLoadComplete();
				if (!refresh) {
					listView.setFootViewText("加载失败，点击重新加载");
				}
				ToastUtils.showToast(AssessmentApplyListActivity.this, errorMsg + "加载失败");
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
	public String getSubmitText() {
		return "申请加分";
	}

	@Override
	public String getTitleText() {
		return "加分列表";
	}

	@Override
	public void onRefresh() {
		loadApplies(true);
	}

	@Override
	public void onLoadMore() {
		loadApplies(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the one used in onClick. A cancelled application returns without
		// RESULT_OK and leaves the list as it is.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			loadApplies(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit://申请加分
			startActivityForResult(new Intent(this, AssessmentApplyActivity.class), 1);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position - 1 maps list position 1 to the first item.
		T_Customscore_Apply item = items.get(position - 1);
		if ("0".equals(item.getAuditStatus())) {
			ToastUtils.showToast(this, "审批未通过");
			return;
		}
		Intent intent = new Intent(this, AssessmentApplyInfoActivity.class);
		intent.putExtra("customId", item.getCustomId());
		intent.putExtra("id", item.getId());
		startActivity(intent);

	}
}
