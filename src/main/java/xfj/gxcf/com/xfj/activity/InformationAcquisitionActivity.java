/*
 * Serves as a menu of ledger categories: each tap opens CommonTableActivity with a numeric "type"
 * extra chosen by the tapped view. Each time the screen starts, it counts the rows stored in the
 * local database for seven tables. Each count appears as a badge next to its entry, and the badge
 * is hidden when the count is zero. Counting in onStart rather than once at creation means the
 * badges are recomputed whenever the user comes back to this screen.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.data.bean.T_Info_Patrol;
import xfj.gxcf.com.xfj.data.bean.T_Info_PublicSecurity;
import xfj.gxcf.com.xfj.data.bean.T_Info_Safe_Manage;
import xfj.gxcf.com.xfj.data.bean.T_Info_VisitPerson;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class InformationAcquisitionActivity extends BaseActivity {
    /**
     * One intent is reused for every tap, and putExtra overwrites the earlier "type" value stored
     * under the same key.
     */
    Intent targetIntent = new Intent();

    @Override
    public void initData(Bundle savedInstanceState) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_application_information_acquisition;
    }

    @Override
    public String getTitleText() {
        return "辅警台账";
    }

    @Override
    public void onClick(View v) {
        // The target class is set before the switch, so each case only has to add its type code.
        targetIntent.setClass(this, CommonTableActivity.class);

        switch (v.getId()) {
            case R.id.layout_safety_check_list:
                targetIntent.putExtra("type", 1005);
                break;

            case R.id.help_person:
                targetIntent.putExtra("type", 1007);
                break;

            case R.id.visit_person:
                targetIntent.putExtra("type", 1014);
                break;
            case R.id.patrol_info: {
                targetIntent.putExtra("type", 1002);
                break;
            }
            case R.id.mediate_safe: {
                targetIntent.putExtra("type", 1010);
                break;
            }
            case R.id.public_info: {
                targetIntent.putExtra("type", 1008);
                break;
            }
            case R.id.service_person:
                targetIntent.putExtra("type", 1003);
                break;
            case R.id.layout_safe_manage:
                targetIntent.putExtra("type", 1015);
                break;
        }
        // The activity is started after the switch whichever view was tapped, carrying whatever
        // "type" the intent holds at that moment.
        startActivity(targetIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A count above zero shows the badge with that number, for example 3 shows "3". Zero hides
        // the badge, though its text is still set to "0".
        int draftCount = DatabaseHelper.getInstance(this).count(T_Info_PublicSecurity.class);
        ViewUtils.setVisibility(this, R.id.public_info_count, draftCount > 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setText(this, R.id.public_info_count, draftCount + "");

        draftCount = DatabaseHelper.getInstance(this).count(T_Info_Patrol.class);
        ViewUtils.setVisibility(this, R.id.patrol_info_count, draftCount > 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setText(this, R.id.patrol_info_count, draftCount + "");

        // Some tables are counted by name rather than by bean class.
        draftCount = DatabaseHelper.getInstance(this).count("T_Info_Mediate");
        ViewUtils.setVisibility(this, R.id.mediate_safe_count, draftCount > 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setText(this, R.id.mediate_safe_count, draftCount + "");

        draftCount = DatabaseHelper.getInstance(this).count("T_Info_HelpPeople");
        ViewUtils.setVisibility(this, R.id.help_person_count, draftCount > 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setText(this, R.id.help_person_count, draftCount + "");

        draftCount = DatabaseHelper.getInstance(this).count("T_Info_SecurityCheck");
        ViewUtils.setVisibility(this, R.id.layout_safety_check_list_count, draftCount > 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setText(this, R.id.layout_safety_check_list_count, draftCount + "");

        draftCount = DatabaseHelper.getInstance(this).count(T_Info_VisitPerson.class);
        ViewUtils.setVisibility(this, R.id.visit_person_count, draftCount > 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setText(this, R.id.visit_person_count, draftCount + "");

        draftCount = DatabaseHelper.getInstance(this).count(T_Info_Safe_Manage.class);
        ViewUtils.setVisibility(this, R.id.layout_safe_manage_count, draftCount > 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setText(this, R.id.layout_safe_manage_count, draftCount + "");
    }
}
