/*
 * Lists every person in the current department and opens the add-person screen from the submit
 * button. loadPersons posts the department id to "getDeptPerson" and replaces the persons list
 * wholesale. The first load, a pull-to-refresh and a return from a successful add all take this
 * same path. ManagePersonInsertActivity is started with request code 0 and reports success with
 * result code 1, and only that pair triggers a reload.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.ManagePersonAdapter;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.view.MyListView;

public class ManagePersonActivity extends BaseActivity {
    /**
     * Handed to the adapter in initData, so each load changes it in place.
     */
    List persons = new ArrayList();
    ManagePersonAdapter personAdapter;
    MyListView personList;

    @Override
    public String getTitleText() {
        return "人员管理";
    }

    @Override
    public String getSubmitText() {
        return "添加";
    }

    @Override
    public boolean isSubmitVisible() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.commm_mylistview;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            // Request code 0 pairs with the check in onActivityResult; the add screen answers with
            // result code 1 after the server accepts the person.
            startActivityForResult(new Intent(this, ManagePersonInsertActivity.class), 0);

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        personAdapter = new ManagePersonAdapter(persons, this);
        personList = (MyListView) findViewById(R.id.list);
        personList.setDivider(null);
        personList.setDividerHeight(AppUtils.dpToPx(this, 10.0F));
        // Load-more is off because the whole list comes back at once; a refresh reloads everything.
        personList.setIsLoad(false);
        personList.setOnListListener(new MyListView.OnListListener() {
            @Override
            public void onRefresh() {
                loadPersons();
            }

            @Override
            public void onLoadMore() {
            }
        });
        personList.setAdapter(personAdapter);
        loadPersons();
    }

    void loadPersons() {
        HashMap params = new HashMap();
        params.put("deptId", AppConfig.deptId);
        HttpUtil.postData(params, "getDeptPerson", new DownloadHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The list is cleared before parsing, so a response with no people leaves it empty
                // rather than keeping the previous rows.
                persons.clear();
                List list = JsonUtil.parseList(result);
                if (!CollectionUtil.isListEmpty(list)) {
                    CollectionUtil.appendList(persons, list);
                }
                personAdapter.notifyDataSetChanged();
                // Ends the pending pull-to-refresh once the new rows are in the adapter.
                personList.onLoadComplete();
            }

            // A failure logs and ends a pending refresh.
            @Override
            public void onFailure(String error) {
                Log.e("resultperson", "失败" + error);
                personList.onLoadComplete();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the add screen, leaves the list as it is.
        if (requestCode == 0 && resultCode == 1)
            loadPersons();
    }
}
