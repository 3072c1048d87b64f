/*
 * Shows a paged list of training items fetched from the server 15 at a time. Pull-to-refresh
 * restarts at page 1, while load-more or a tap on the footer asks for the next page. Tapping an
 * item opens .mp4 or .html links in WebActivity and offers any other file through a download
 * dialog. courseList is shared with the adapter, so each change is followed by
 * notifyDataSetChanged.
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

public class EnrolmentCourseActivity extends BaseActivity implements AdapterView.OnItemClickListener,MyListView.OnListListener{

    MyListView listView;
    EnrolmentAdapter adapter;
    /**
     * Holds one Map per item as returned by JsonUtil.parseList. The adapter reads the same list
     * instance.
     */
    List courseList = new ArrayList();
    /**
     * The next page to request. It starts at 1 and grows by one after each non-empty page.
     */
    int pageNumber=1;

    @Override
    public int getLayoutId() {
        return R.layout.commm_mylistview;
    }

    @Override
    public String getTitleText() {
        return "教育培训";
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        listView = (MyListView) findViewById(R.id.list);
        adapter = new EnrolmentAdapter(courseList,this);
        listView.setAdapter(adapter);
        listView.setOnListListener(this);
        listView.setOnItemClickListener(this);

        loadCourses(false);
        listView.setOnFootListener(new MyListView.OnFootListener() {
            @Override
            public void onFootClick() {
                loadCourses(false);
            }
        });
    }

    void loadCourses(final boolean isFresh){
        Map param = new HashMap();
        param.put("pageNumber",pageNumber);
        // A refresh asks for page 1 but leaves pageNumber alone until the reply arrives.
        if (isFresh)
            param.put("pageNumber",1);
        param.put("pageSize",15);

        HttpUtil.postData(param, "getEdcationList", new DownloadHandler() {

            @Override
            public void onStart() {
                // Only the first page turns the load-more footer off while loading; later pages
                // keep it active.
                listView.setIsLoad(pageNumber != 1 );
            }

            @Override
            public void onSuccess(String result) {
                // The old rows are cleared only once the refresh succeeds. pageNumber is reset to
                // 1, and the increment below then makes it 2.
                if(isFresh){
                    courseList.clear();
                    adapter.notifyDataSetChanged();
                    pageNumber=1;
                    listView.onLoadComplete();
                    listView.setIsLoad(true);
                }
                List list = JsonUtil.parseList(result);
                if (CollectionUtil.isListEmpty(list)) {
                    // Stops on an empty page and switches load-more off. The "no records" text shows
                    // only when nothing was loaded on the first page.
                    listView.setIsLoad(false);
                    if (pageNumber == 1)
                        listView.setFootViewText("没有任何记录");
                    return;
                }
                pageNumber++;
                // Only a full page of 15 keeps load-more on. For example, a reply of 9 items turns
                // it off.
                listView.setIsLoad(list.size()>=15);
                CollectionUtil.appendList(courseList, list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String error) {
                listView.onLoadComplete();
                if(!isFresh)listView.setFootViewText("加载失败，点击重新加载");
                ToastUtils.showToast(EnrolmentCourseActivity.this, error + "加载失败");
            }
        });
    }

    @Override
    public void onClick(View v) { }

    @Override
    public void onRefresh() {
        loadCourses(true);
    }

    @Override
    public void onLoadMore() {
        loadCourses(false);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {

        Intent intent = new Intent(this,WebActivity.class);
        // Item positions are one ahead of courseList indexes, so row i reads entry i-1.
        String repLink = ((Map) courseList.get(i-1)).get("repLink")+"";
        // Built as baseUrl + "/repofile/" + repType + "/" + repLink from the item's map.
        String fileUrl = AppConfig.baseUrl+"/repofile/"+ ((Map) courseList.get(i-1)).get("repType")+ "/"+ repLink;
        if(repLink.indexOf(".mp4")!=-1 || repLink.indexOf(".html")!=-1) {
            intent.putExtra("url", fileUrl);
            startActivity(intent);
        }else {
            DialogHelper.showDownloadDialog(this,fileUrl,repLink);
        }
    }
}
