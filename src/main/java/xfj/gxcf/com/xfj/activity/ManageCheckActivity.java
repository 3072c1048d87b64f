/*
 * Shows a menu of management entries. Each button opens `CommonManageTableActivity` with its own
 * `type` code, except `police_info`, which opens `WorkLogListActivity` with `isManage` set to
 * true.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;

public class ManageCheckActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_check;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void onClick(View v) {

        // The table screen is the default target; only the `police_info` case changes the class.
        // An id not listed still starts the table screen, but with no `type` extra.
        Intent intent = new Intent(this, CommonManageTableActivity.class);
        switch (v.getId()) {
            case R.id.layout_safety_check_list:

                intent.putExtra("type", 1005);
                break;
            case R.id.help_person:

                intent.putExtra("type", 1007);
                break;
            case R.id.patrol_info:

                intent.putExtra("type", 1002);
                break;

            case R.id.police_info:

                intent.setClass(this, WorkLogListActivity.class);
                intent.putExtra("isManage", true);
                intent.putExtra("type", 1006);
                break;
            case R.id.mediate_safe:

                intent.putExtra("type", 1010);
                break;
            case R.id.public_info:

                intent.putExtra("type", 1008);
                break;
            case R.id.visit_person:

                intent.putExtra("type", 1014);
                break;
            case R.id.safe_manage:

                intent.putExtra("type", 1015);
                break;
        }
        startActivity(intent);
    }
}
