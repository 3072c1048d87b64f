/*
 * Home grid of feature entries. Each tap first checks for a login token, then opens a feature
 * activity, shows a notice, or launches a WeChat mini program. Taps that launch an activity store
 * their Intent in pendingIntent and share one startActivity call at the end of the handler. On
 * every start, the fragment counts locally stored records and shows two badges with those totals,
 * hiding a badge when its total is zero.
 */
package xfj.gxcf.com.xfj.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.activity.ArtistActivity;
import xfj.gxcf.com.xfj.activity.AssessmentReportActivity;
import xfj.gxcf.com.xfj.activity.EnrolmentCourseActivity;
import xfj.gxcf.com.xfj.activity.InformationAcquisitionActivity;
import xfj.gxcf.com.xfj.activity.LoginActivity;
import xfj.gxcf.com.xfj.activity.ThreeRecordActivity;
import xfj.gxcf.com.xfj.activity.WorkLogListActivity;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.data.bean.T_Info_HelpPeople;
import xfj.gxcf.com.xfj.data.bean.T_Info_Mediate;
import xfj.gxcf.com.xfj.data.bean.T_Info_Patrol;
import xfj.gxcf.com.xfj.data.bean.T_Info_PublicSecurity;
import xfj.gxcf.com.xfj.data.bean.T_Info_Safe_Manage;
import xfj.gxcf.com.xfj.data.bean.T_Info_SecurityCheck;
import xfj.gxcf.com.xfj.data.bean.T_Info_VisitPerson;
import com.telretra.data.AppConfig;

public class ApplicationFragment extends MyFragment {
    /**
     * Intent chosen by the last launching tap. Each launching case overwrites it before use, and a
     * tap that returns early leaves the previous value in place.
     */
    Intent pendingIntent;

    public static ApplicationFragment newInstance(Context context) {
        ApplicationFragment fragment = new ApplicationFragment();
        fragment.setContext(context);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_application;
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void onViewClick(View view) {
        // Not logged in yet: go to the login screen first
        if (ViewUtils.isEmpty(AppConfig.token)) {
            // LoginActivity gets request code 101 and the isBack flag. The handler then returns,
            // so the tapped entry is not opened on this tap.
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("isBack", true);
            startActivityForResult(intent, 101);
            return;
        }
        switch (view.getId()) {
            case R.id.information_acquisition:
                pendingIntent = new Intent(getActivity(), InformationAcquisitionActivity.class);
                break;
            case R.id.Scan:
                // Shows a notice only and returns, so nothing is launched.
                ToastUtils.showToast(getActivity(), "此功能还在开发中‥‥");
                return;
            case R.id.kaohebaobiao:
                pendingIntent = new Intent(getActivity(), AssessmentReportActivity.class);
                break;
            case R.id.Work_log:

                pendingIntent = new Intent(getActivity(), WorkLogListActivity.class);
                break;
            case R.id.ll_newspage:
                pendingIntent = new Intent(getActivity(), ArtistActivity.class);
                // Three entries share ArtistActivity and are told apart by the type extra: 1 here,
                // 2 and 3 in the next two cases.
                pendingIntent.putExtra("type",1);
                break;
            case R.id.ll_meritorious:
                pendingIntent = new Intent(getActivity(), ArtistActivity.class);
                pendingIntent.putExtra("type",2);
                break;
            case R.id.notification:
                pendingIntent = new Intent(getActivity(), ArtistActivity.class);
                pendingIntent.putExtra("type",3);
                break;
            case R.id.ll_Baomingkecheng:
                pendingIntent = new Intent(getActivity(), EnrolmentCourseActivity.class);
                break;

            // Opens a WeChat mini program
            case R.id.police_shequ:
                final String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                // The SDK handle is built from the application context rather than the activity.
                // Returning after sendReq skips startActivity, since no Intent is involved.
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), appId);

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                return;

            case R.id.threeRecord:
                pendingIntent = new Intent(getActivity(), ThreeRecordActivity.class);
                break;
            // Unknown view ids launch nothing.
            default:
                return;
        }
        // Reached only through a break, after pendingIntent has been set for this tap.
        startActivity(pendingIntent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the badges refresh when the user comes back from a feature
        // screen. The first total sums row counts over seven bean classes: for example, 2 rows of
        // T_Info_Patrol plus 3 of T_Info_Mediate give 5, shown as "5".
        int num = 0;
        num += DatabaseHelper.getInstance(getActivity()).count(T_Info_Patrol.class);
        num += DatabaseHelper.getInstance(getActivity()).count(T_Info_PublicSecurity.class);
        num += DatabaseHelper.getInstance(getActivity()).count(T_Info_Mediate.class);
        num += DatabaseHelper.getInstance(getActivity()).count(T_Info_HelpPeople.class);
        num += DatabaseHelper.getInstance(getActivity()).count(T_Info_SecurityCheck.class);
        num += DatabaseHelper.getInstance(getActivity()).count(T_Info_VisitPerson.class);
        num += DatabaseHelper.getInstance(getActivity()).count(T_Info_Safe_Manage.class);
        // The badge is visible only for a positive total. At zero it is GONE, though its text is
        // still set to "0".
        ViewUtils.setVisibility(contentView, R.id.information_acquisition_count, num > 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setText(contentView, R.id.information_acquisition_count, "" + num);

        // Reset before the second total, which counts three tables looked up by name rather than
        // by bean class, for the threeRecord badge.
        num = 0;
        num += DatabaseHelper.getInstance(getActivity()).count("T_Info_RealUnit");
        num += DatabaseHelper.getInstance(getActivity()).count("T_Info_RealHouse");
        num += DatabaseHelper.getInstance(getActivity()).count("T_Info_Important_Person");

        ViewUtils.setVisibility(contentView, R.id.threeRecord_count, num > 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setText(contentView, R.id.threeRecord_count, "" + num);
    }
}
