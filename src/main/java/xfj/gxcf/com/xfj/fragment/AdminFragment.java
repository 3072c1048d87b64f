/*
 * Admin menu screen: it inflates the admin layout and turns a tap on one of six management entries
 * into a launch of the matching management activity. No views need setup, so all the work happens
 * in the click handler.
 */
package xfj.gxcf.com.xfj.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.activity.ManageCheckActivity;
import xfj.gxcf.com.xfj.activity.ManageLbsActivity;
import xfj.gxcf.com.xfj.activity.ManageLeaveActivity;
import xfj.gxcf.com.xfj.activity.ManageLoginRecordActivity;
import xfj.gxcf.com.xfj.activity.ManagePersonActivity;
import xfj.gxcf.com.xfj.activity.ManageTaskActivity;

public class AdminFragment extends MyFragment
{
    /**
     * Factory method: it passes the caller's context to setContext before returning, and this
     * class keeps no other state.
     */
    public static AdminFragment newInstance(Context context)
    {
        AdminFragment fragment = new AdminFragment();
        fragment.setContext(context);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_admin;
    }

    @Override
    public void initViews(View view)
    {
    }

    @Override
    public void onViewClick(View view)
    {
        // The switch only picks the target class on this single Intent, and the launch happens
        // once, after the switch.
        Intent intent = new Intent();
        switch (view.getId())
        {
            case R.id.manage_person:
                intent.setClass(getActivity(), ManagePersonActivity.class);
                break;
            case R.id.manage_task:
                intent.setClass(getActivity(), ManageTaskActivity.class);
                break;
            case R.id.manage_leave:
                intent.setClass(getActivity(), ManageLeaveActivity.class);
                break;
            case R.id.manage_check:
                intent.setClass(getActivity(), ManageCheckActivity.class);
                break;
            case R.id.manage_lbs:
                intent.setClass(getActivity(), ManageLbsActivity.class);
                break;
            case R.id.manage_login_record:
                intent.setClass(getActivity(), ManageLoginRecordActivity.class);
                break;
        }
        startActivity(intent);
    }
}
