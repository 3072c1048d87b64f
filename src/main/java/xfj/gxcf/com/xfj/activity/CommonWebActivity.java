/*
 * Shows a paged list of articles for one category and opens the row the user taps. initData reads
 * the category from the "type" extra, with 1 as the default, and extra request fields from the
 * "data" extra, then fetches the first page. Pull-to-refresh and load-more both go through
 * loadArticles, which posts the shared params map to "articleList" and appends each returned page
 * to items. pageNumber advances only after a non-empty page arrives, so a failed load asks for the
 * same page again.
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

import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.EnrolmentAdapter;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.view.MyListView;

public class CommonWebActivity extends BaseActivity implements AdapterView.OnItemClickListener, MyListView.OnListListener
{

    MyListView listView;
    EnrolmentAdapter adapter;
    /**
     * Rows shown by the adapter, each a Map parsed from one server page; a successful refresh
     * clears it and later pages are appended.
     */
    List items = new ArrayList();
    /**
     * Next page to request; starts at 1 and goes up by one after each non-empty page.
     */
    int pageNumber = 1;
    /**
     * Category sent with every request and used to pick the title; values 1 to 3 have titles and
     * any other value gets the error title.
     */
    int category = 1;
   /**
    * Request fields kept across loads: pageNumber, pageSize, category and deptId are overwritten
    * on each call, while fields passed in the "data" extra stay.
    */
   Map params;
   boolean canLoadMore = true;
    @Override
    public void initData(Bundle savedInstanceState)
    {
        category= getIntent().getIntExtra("type",1);
        listView = findViewById(R.id.list);
        adapter = new EnrolmentAdapter(items,this);
        listView.setAdapter(adapter);
        listView.setOnListListener(this);
        listView.setOnItemClickListener(this);
        params = (Map) getIntent().getSerializableExtra("data");
        if(params==null)
        {
            params= new HashMap();
        }
        loadArticles(false);
    }

    void loadArticles(final boolean refresh)
    {
        // A refresh always sends page 1 but leaves pageNumber alone until the reply arrives; with
        // pageNumber at 3, the request sends 1, and on success pageNumber is reset to 1 and then
        // raised to 2 if rows came back.
        params.put("pageNumber",pageNumber);
        if(refresh)
        {
            params.put("pageNumber",1);
        }
        params.put("pageSize",15);
        params.put("category",category);
        params.put("deptId", AppConfig.deptId);
        HttpUtil.postData(params, "articleList", new DownloadHandler() {
                    @Override
                public void onStart() {

            }

                    @Override
                public void onSuccess(String body) {
                // Old rows are dropped only once a refresh reply succeeds, so a failed refresh
                // keeps the current list.
                if(refresh)
                {
                    items.clear();
                    adapter.notifyDataSetChanged();
                    pageNumber = 1;
                    listView.onLoadComplete();
                    listView.setIsLoad(true);
                }
                List list = JsonUtil.parseList(body);

                if (CollectionUtil.isListEmpty(list)) {
                    // an empty page is the end of the list
                    listView.setIsLoad(false);
                    // The no-records footer appears only when nothing has been loaded yet.
                    if (pageNumber == 1) {
                        listView.setFootViewText("没有任何记录");
                    }

                } else {

                    pageNumber += 1;
                    // A page shorter than the page size of 15 means the server has no more rows,
                    // so load-more is switched off; a full page of 15 leaves it on.
                    listView.setIsLoad(list.size() >= 15);
                    CollectionUtil.appendList(items, list);
                    adapter.notifyDataSetChanged();
                }
            }

                    @Override
                public void onFailure(String body) {
                listView.onLoadComplete();
                // The tap-to-retry footer is set for first loads and load-more, not for refreshes.
                if (!refresh) {

                    listView.setFootViewText("加载失败，点击重新加载");
                }

                ToastUtils.showToast(CommonWebActivity.this, body + "加载失败");
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.commm_mylistview;
    }

    @Override
    public void onClick(View view)
    {

    }

    @Override
    public String getTitleText() {



        switch (category)
        {
            case 1: return "新闻动态";
            case 2: return "先进事迹";
            case 3: return "通知通报";
            default: return "出错了，请退出重新进";

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {




        Intent intent = new Intent(this,WebActivity.class);
        // Row positions are one higher than item indexes, so position 1 reads items[0]; "clob"
        // content opens as a web page by id, and any other contype is downloaded.
        boolean isClob = ("" + ((Map) items.get(position - 1)).get("contype")).equals("clob");
        Map item = (Map)items.get(position-1);

        if(isClob) {

            intent.putExtra("url", AppConfig.baseUrl + "/articleclob/" +item.get("id") );
            startActivity(intent);

        } else {

            // For example, an item with id 7 and contype pdf downloads from baseUrl/articleblob/7
            // into a file named 7.pdf.
            DialogHelper.showDownloadDialog(this, AppConfig.baseUrl + "/articleblob/" + ((Map) items.get(position - 1)).get("id")
                    , item.get("id")+"."+item.get("contype"));
        }

    }

    @Override
    public void onRefresh()
    {
        // Refresh reloads from page 1, while load-more below asks for the current pageNumber.
        loadArticles(true);
    }

    @Override
    public void onLoadMore()
    {
        loadArticles(false);
    }
}
