/*
 * Shows one day's attendance detail: the sign-in and sign-out times and addresses, read from
 * WorkRecordActivity.signRecords at the indexes passed in the "date" extra, and a morning and an
 * afternoon appeal row. loadExceptions fetches the user's appeals for that day and records, per
 * sign type, whether an appeal exists and which one. A click on a row opens ExceptionShow for an
 * existing appeal, or otherwise ExceptionAppeal with request code 1000 (morning) or 1001
 * (afternoon). A result code of 200 reloads the appeals and marks the row as appealed. A row is
 * hidden when the sign-in was before onDuty or the sign-out after offDuty.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class WorkInfoActivity extends BaseActivity {
    /**
     * Day string from the "day" extra; it is sent as "time" in the appeal query and passed on to
     * ExceptionAppeal.
     */
    private String day;
    /**
     * These flags choose the click target and are only ever set to true, by loadExceptions or by a
     * successful appeal result.
     */
    private boolean hasMorningRecord;
    private boolean hasAfternoonRecord;
    private JSONObject morningException;
    private JSONObject afternoonException;

    /**
     * Returns without a request when not logged in, and otherwise asks for the first page of up to
     * 200 appeals. Within that page, a later entry of the same signType replaces an earlier one.
     */
    private void loadExceptions(String day) {
        if (!AppConfig.loggedIn)
            return;

        HashMap<String, Object> params = new HashMap<>();

        params.put("userId", AppConfig.userId);
        params.put("time", day);
        params.put("pageNumber", 1);
        params.put("pageSize", 200);

        HttpUtil.postData(params, "userSigninExceptionList", new DownloadHandler() {
            @Override
            public void onSuccess(String data) {
                // The literal body "fail" is the server's error reply; anything else is parsed as
                // a JSON array.
                if (data.equals("fail")) {
                    ToastUtils.showToast(WorkInfoActivity.this, "获取申诉数据失败");
                    return;
                }

                JSONArray array = JSONArray.parseArray(data);

                // An empty list leaves both flags and both stored appeals as they were.
                if (array.size() < 1)
                    return;

                for (int i = 0; i < array.size(); i++) {
                    if (array.getJSONObject(i).getString("signType").equals("1")) {
                        hasMorningRecord = true;
                        morningException = array.getJSONObject(i);
                    } else if (array.getJSONObject(i).getString("signType").equals("2")) {
                        hasAfternoonRecord = true;
                        afternoonException = array.getJSONObject(i);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(WorkInfoActivity.this, "获取申诉数据失败");
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        day = getIntent().getStringExtra("day");
        loadExceptions(day);

        // "date" holds indexes into the static WorkRecordActivity.signRecords list, so that list
        // must still hold the same records when this screen opens.
        List<Integer> recordArray = ((List<Integer>) getIntent().getExtras().get("date"));

        if (recordArray.size() > 0) {
            for (int i = 0; i < recordArray.size(); i++) {
                // Sign times are stored as yyyyMMddHHmmss and are reformatted to yyyy-MM-dd
                // HH:mm:ss for display.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                SimpleDateFormat readableSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date signTime = null;
                try {
                    signTime = sdf.parse((String) WorkRecordActivity.signRecords.get(recordArray.get(i)).get("signTime"));
                    String readableTime = readableSDF.format(signTime);
                    WorkRecordActivity.signRecords.get(recordArray.get(i)).get("signType");
                    // Time of day of the sign record as HHmmss
                    int currentTime = Integer.parseInt(readableTime.substring(
                            readableTime.length() - 8, readableTime.length()).replaceAll(":", ""));
                    // signType "1" is treated as the morning sign-in; any other value is handled
                    // as a sign-out.
                    if (WorkRecordActivity.signRecords.get(recordArray.get(i)).get("signType")
                            .equals("1")) {
                        // An on-time morning sign-in hides the morning appeal row. currentTime,
                        // for example 85930 for 08:59:30, is compared directly to onDuty,
                        // so both must use the same HHmmss form.
                        if (currentTime < AppConfig.onDuty) {
                            findViewById(R.id.ll_Set1).setVisibility(View.GONE);
                        }
                        // An empty address keeps the view's layout text.
                        if (!WorkRecordActivity.signRecords.get(recordArray.get(i))
                                .get("signAddress").equals("")) {
                            ViewUtils.setText(
                                    WorkInfoActivity.this, R.id.upaddress,
                                    (String) WorkRecordActivity.signRecords.get(
                                            recordArray.get(i)).get("signAddress"));
                        }
                        ViewUtils.setText(WorkInfoActivity.this, R.id.upwork, readableTime);

                    } else {
                        // A sign-out after offDuty hides the afternoon appeal row, using the
                        // same HHmmss comparison.
                        if (currentTime > AppConfig.offDuty) {
                            findViewById(R.id.ll_Set).setVisibility(View.GONE);
                        }
                        ViewUtils.setText(WorkInfoActivity.this, R.id.downwork, readableTime);
                        if (!WorkRecordActivity.signRecords.get(recordArray.get(i))
                                .get("signAddress").equals("")) {
                            ViewUtils.setText(
                                    WorkInfoActivity.this, R.id.downaddress,
                                    (String) WorkRecordActivity.signRecords.get(
                                            recordArray.get(i)).get("signAddress"));
                        }

                    }
                } catch (ParseException e) {
                    // A sign time that fails to parse skips only that record, leaving its views
                    // unchanged.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_info;
    }

    @Override
    public String getTitleText() {
        return "考勤详情";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is set at once so the next click opens ExceptionShow; the stored appeal object
        // is replaced only when the reload returns.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1000:
                if (resultCode == 200) {
                    loadExceptions(day);
                    hasMorningRecord = true;
                }

                break;
            case 1001:
                if (resultCode == 200) {
                    loadExceptions(day);
                    hasAfternoonRecord = true;
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // ll_Set is the afternoon row (signType "2", request 1001) and ll_Set1 the morning row
            // (signType "1", request 1000).
            case R.id.ll_Set:
                if (hasAfternoonRecord) {
                    Intent intent = new Intent(
                            WorkInfoActivity.this,
                            ExceptionShow.class);

                    Bundle bundle = new Bundle();
                    // The stored appeal JSONObject is passed whole as a Serializable under
                    // "value".
                    bundle.putSerializable("value", afternoonException);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(
                            WorkInfoActivity.this,
                            ExceptionAppeal.class);
                    intent.putExtra("day", day);
                    intent.putExtra("signType", "2");
                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.ll_Set1:
                if (hasMorningRecord) {
                    Intent intent = new Intent(
                            WorkInfoActivity.this,
                            ExceptionShow.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("value", morningException);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(
                            WorkInfoActivity.this,
                            ExceptionAppeal.class);
                    intent.putExtra("day", day);
                    intent.putExtra("signType", "1");
                    startActivityForResult(intent, 1000);
                }
                break;
            default:
                break;
        }
    }
}
