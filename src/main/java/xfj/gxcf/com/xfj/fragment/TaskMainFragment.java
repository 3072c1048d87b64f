/*
 * Shows the current user's missions page by page in a pull-to-refresh list, and opens a details
 * screen when a row is tapped. initViews binds the adapter to the shared items list and makes the
 * first request. The list's load-more and refresh callbacks both go through loadData, which posts
 * to getUserMission and appends the parsed rows to items. pageNumber names the next page to ask
 * for, and a successful refresh resets it and empties the list before appending.
 */
package xfj.gxcf.com.xfj.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xfj.gxcf.com.xfj.R;
import adapter.HaveInHandAdapter;
import xfj.gxcf.com.xfj.activity.MyTaskDetailsActivity;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.view.MyListView;
import com.telretra.data.AppConfig;

public class TaskMainFragment extends BaseFragment implements MyListView.OnListListener {

	MyListView listView;
	HaveInHandAdapter adapter;
	List<HashMap> items = new ArrayList<>();
	int pageNumber = 1;
	/**
	 * Sent as the missionState filter; newInstance sets it, and -1 leaves it out of the request.
	 */
	int missionState=0;

	public static TaskMainFragment newInstance(Context ctx ,
			int missionState) {
		TaskMainFragment fragment = new TaskMainFragment();

		fragment.missionState = missionState;
		
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_task_main;
	}

	@Override
	public void initViews(View view) {
		
		listView = (MyListView) view.findViewById(R.id.lv2);
		listView.setAdapter(adapter = new HaveInHandAdapter(getActivity(),
				items));
		listView.setOnListListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Row positions run one ahead of items, so position 1 opens items.get(0).
				intent.putExtra("data", items.get(position - 1));
				intent.setClass(getActivity(), MyTaskDetailsActivity.class);
				// onActivityResult checks request code 2 to decide whether to reload.
				startActivityForResult(intent, 2);
			}
		});
		loadData(false);
	}

	void loadData(final boolean refresh) {
		HashMap map = new HashMap<>();
		map.put("userId", AppConfig.userId);
		map.put("pageSize", "10");
		// 如果值为-1代表查询该用户的所有任务
		if (missionState != -1) {
			map.put("missionState", missionState);
		}
		map.put("pageNumber", pageNumber);

		// A refresh asks for page 1 but leaves pageNumber alone until the reply arrives, so a
		// failed refresh keeps the current paging.
		if (refresh) {
			map.put("pageNumber", 1);
		}
		HttpUtil.postData(map, "getUserMission", new DownloadHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String text) {
				// Example: after three pages pageNumber is 4; a successful refresh sets it to 1
				// and clears items, and the increment below makes it 2 for the next load-more.
				if (refresh) {
					pageNumber = 1;
					items.clear();
					adapter.notifyDataSetChanged();
					listView.onLoadComplete();
				}
				List list = JsonUtil.parseList(text);
				if (CollectionUtil.isListEmpty(list)) {
					// An empty first page shows the no-records footer; an empty later page just
					// stops without advancing pageNumber.
					if (pageNumber == 1) {
						listView.setFootViewText("没有任何记录");
					}
					return;
				}
				pageNumber++;
				// A full page of 10 allows another load-more, while 7 rows marks the last page.
				listView.setIsLoad(list.size() >= 10);
				CollectionUtil.appendList(items, list);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String message) {
				// Only load-more failures show the tap-to-retry footer; a failed refresh stays
				// silent.
				if (!refresh) {
					listView.setFootViewText("加载失败，点击重新加载");
				}
			}
		});
	}

	@Override
	public void onViewClick(View v) {

	}

	@Override
	public void onLoadMore() {
		loadData(false);
	}

	@Override
	public void onRefresh() {
		loadData(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 2:
			switch (resultCode) {
			// Result code 1 from the details screen reloads the list from page one.
			case 1:
				loadData(true);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
		
	}

}
