/*
 * Shows the personal page. When logged in it shows the name, department and avatar, and otherwise
 * a login prompt; onStart switches between the two each time the fragment starts. Row clicks open
 * the matching activities. Only the settings screen is started for a result, and a result of 1
 * from it finishes the host activity.
 */
package xfj.gxcf.com.xfj.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.activity.LeaveVacationActivity;
import xfj.gxcf.com.xfj.activity.LoginActivity;
import xfj.gxcf.com.xfj.activity.MyFeedbackActivity;
import xfj.gxcf.com.xfj.activity.MySetActivity;
import xfj.gxcf.com.xfj.activity.MyTaskActivity;
import xfj.gxcf.com.xfj.activity.PersonalInformationActivity;
import xfj.gxcf.com.xfj.activity.WorkRecordActivity;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.ImageUtil;
import xfj.gxcf.com.xfj.util.ViewUtils;

/**
 * 个人管理
 */

public class PersonFragment extends MyFragment {
    ImageView headImage;
    /**
     * Holds the intent from the last click. onViewClick starts it after the switch.
     */
    Intent intent;
    private TextView tologinText;
    private LinearLayout loginLayout;

    public static PersonFragment newInstance(Context context) {
        PersonFragment fragment = new PersonFragment();
        fragment.setContext(context);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    public void initViews(View contentView) {
        headImage = (ImageView) contentView.findViewById(R.id.headimg);
        tologinText = ((TextView) contentView.findViewById(R.id.tologin));// 立即登录
        loginLayout = ((LinearLayout) contentView.findViewById(R.id.login));
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.headimg://点击头像，看大图

                // The large avatar opens only when AppConfig.headImage is set. This case returns
                // before the shared startActivity call either way.
                if (!ViewUtils.isEmpty(AppConfig.headImage))
                    ImageUtil.showBigImage(AppConfig.baseUrl + "/getAvatarByUserId?userid=" + AppConfig.userId, getActivity());
                return;
            case R.id.ll_MyTask:
                intent = new Intent(getActivity(), MyTaskActivity.class);
                break;
            case R.id.ll_Personal_information:
                // Without a token, the personal information row sends the user to the login screen
                // instead.
                if (AppConfig.token != null) {
                    intent = new Intent(getActivity(), PersonalInformationActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }

                break;
            case R.id.Leave:
                intent = new Intent(getActivity(), LeaveVacationActivity.class);
                break;
            case R.id.ll_Feedback:
                intent = new Intent(getActivity(), MyFeedbackActivity.class);
                break;
            case R.id.ll_Attendance_record://打卡记录
                intent = new Intent(getActivity(), WorkRecordActivity.class);
                break;
            case R.id.ll_Set:
                intent = new Intent(getActivity(), MySetActivity.class);
                // Started with request code 1 so onActivityResult can tell the settings result
                // apart from others.
                startActivityForResult(intent, 1);
                return;
            // Ids not listed here start nothing.
            default:
                return;
        }
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both conditions must hold: request code 1 and result code 1. Any other pair leaves the
        // activity open.
        boolean isExit = (requestCode == 1) & (resultCode == 1);
        if (isExit) {
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the profile or the login prompt reflects the current login state
        // after returning from login or settings.
        if (AppConfig.loggedIn) {
            tologinText.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            ViewUtils.setText(contentView, R.id.name, AppConfig.userName);
            ViewUtils.setText(contentView, R.id.depatname, AppConfig.deptName);
            ImageUtil.displayImage(headImage, AppConfig.baseUrl + "/getAvatarByUserId?userid=" + AppConfig.userId);

        } else {
            loginLayout.setVisibility(View.GONE);
            tologinText.setVisibility(View.VISIBLE);
        }
    }
}
