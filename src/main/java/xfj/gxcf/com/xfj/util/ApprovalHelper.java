/*
 * Sends one approval decision for an item to the "approval" endpoint, tagged with the signed-in
 * user's id and account from AppConfig. Only the exact reply "success" counts as approved. Any
 * other reply, or a network failure, shows a failure toast and leaves the screen open.
 */
package xfj.gxcf.com.xfj.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import com.telretra.data.AppConfig;

public class ApprovalHelper {

    public static void submitApproval(final Activity activity, String keyNo, String leadResult, String leadContent, int itemId) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("itemId", itemId);
        param.put("leadId", AppConfig.userId);
        param.put("leadAccount", AppConfig.userAccount);
        param.put("keyNo", keyNo);
        param.put("leadContent", leadContent);
        param.put("leadResult", leadResult);
        HttpUtil.postData(param, "approval", new DownloadHandler() {
            @Override
            public void onSuccess(String result) {
                if (result.equals("success")) {
                    ToastUtils.showToast(activity, "审批成功");
                    // RESULT_OK tells the activity that opened this screen that the item changed,
                    // before back navigation closes this one.
                    activity.setResult(Activity.RESULT_OK);
                    activity.onBackPressed();
                } else {
                    ToastUtils.showToast(activity, "审批失败");
                }
            }

            @Override
            public void onFailure(String result) {
                ToastUtils.showToast(activity, "审批失败");
            }
        });
    }

}
