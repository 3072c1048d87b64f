/*
 * Shows a paged list of articles for one category, which comes from the launching intent's "type"
 * extra, by fetching pages of 15 from the "articleList" endpoint. initData wires up the list and
 * asks for the first page, while onRefresh and onLoadMore call loadArticles with true or false. On
 * success, a refresh clears items, and each non-empty page is appended and advances pageNumber.
 * Tapping a row opens clob content in WebActivity or offers a download dialog for other content
 * types.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.EnrolmentAdapter;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.view.MyListView;

public class ArtistActivity extends BaseActivity implements AdapterView.OnItemClickListener, MyListView.OnListListener {
	EnrolmentAdapter adapter;
	MyListView listView;
	List items = new ArrayList();
	/**
	 * pageNumber is the next page to request and only rises after a non-empty page arrives.
	 * category falls back to 1 when the intent has no "type" extra.
	 */
	int pageNumber = 1,category = 1;
	@Override
	public void initData(Bundle savedInstanceState) {
		category = getIntent().getIntExtra("type", 1);
		listView = (MyListView) findViewById(R.id.list);
		adapter = new EnrolmentAdapter(items, this);
		listView.setAdapter(adapter);
		listView.setOnListListener(this);
		listView.setOnItemClickListener(this);
		loadArticles(false);
	}

	/**
	 * On refresh the request asks for page 1 but leaves the stored pageNumber alone until a reply
	 * arrives, so a failed refresh keeps paging where it was.
	 */
	void loadArticles(final boolean refresh) {
		Map params = new HashMap();
		params.put("pageNumber", pageNumber);
		if(refresh){
			params.put("pageNumber", 1);
		}
		params.put("pageSize", 15);
		params.put("category", category);//1-新闻动态，2-先进事迹，3-通知通报
		params.put("deptId", AppConfig.deptId);
		HttpUtil.postData(params, "articleList", new DownloadHandler() {
			public void onSuccess(String json) {
				if (refresh) {
					items.clear();
					adapter.notifyDataSetChanged();
					// Resetting to 1 before the parse means a refreshed first page leaves
					// pageNumber at 2 after the increment below.
					pageNumber = 1;
					listView.onLoadComplete();
					listView.setIsLoad(true);
				}
				List tempList = JsonUtil.parseList(json);
				// An empty page ends loading without advancing pageNumber and switches load-more
				// off; the "no records" footer shows only when nothing was ever loaded.
				if (CollectionUtil.isListEmpty(tempList)) {
					listView.setIsLoad(false);
					if(pageNumber == 1){
						listView.setFootViewText("没有任何记录");
					}
					return;
				}
				pageNumber++;
				// A full page of 15 keeps load-more on; a shorter page, for example 9 rows,
				// switches it off.
				listView.setIsLoad(tempList.size() >= 15);
				CollectionUtil.appendList(items, tempList);
				adapter.notifyDataSetChanged();
			}

			public void onFailure(String errorMsg) {
				listView.onLoadComplete();
				if (!refresh) {
					listView.setFootViewText("加载失败，点击重新加载");
				}
				ToastUtils.showToast(ArtistActivity.this, errorMsg + "加载失败");
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.commm_mylistview;
	}

	@Override
	public String getTitleText() {
		switch (category) {
		case 1:
			return "新闻动态";
		case 2:
			return "先进事迹";
		case 3:
			return "通知通报";
		default:
			break;
		}
		return "出错了，请退出重新进";
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		loadArticles(true);
	}

	@Override
	public void onLoadMore() {
		loadArticles(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, WebActivity.class);
		// Rows are read at position - 1, so list position 1 is items[0]. Concatenating with ""
		// turns a missing contype into "null", which counts as non-clob.
		boolean isClob = (""+((Map) items.get(position - 1)).get("contype")).equals("clob");
		final Map item = (Map) items.get(position - 1);
		if (isClob) {
			intent.putExtra("url", AppConfig.baseUrl + "/articleclob/" + item.get("id"));
			startActivity(intent);
		} else {
			// The file name joins id and contype, so id 42 with contype "pdf" gives "42.pdf".
			DialogHelper.showDownloadDialog(this, AppConfig.baseUrl + "/articleblob/" + ((Map) items.get(position - 1)).get("id"), item.get("id") + "." + item.get("contype"));
		}
	}
}
