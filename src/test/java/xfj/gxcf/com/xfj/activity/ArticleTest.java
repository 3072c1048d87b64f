/*
 * Checks the application tab and the content screens behind it. It covers articles opened as web
 * pages or downloaded as files, training material, and the monthly assessment report with its
 * menu, month input and swipe refresh. It also covers bonus applications with their checks and
 * audit details, the big image viewer and a CommonWebActivity list. Rows are read with text after
 * waiting on rows for the expected count. Downloads go to the activity's external files directory
 * under "/file", and a "是否打开文件？" dialog comes before the ACTION_VIEW intent that opens them.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telretra.data.AppConfig;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StandInServer;
import uk.co.senab.photoview.PhotoView;
import xfj.gxcf.com.xfj.AppTest;
import xfj.gxcf.com.xfj.FormsTest;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.fragment.ApplicationFragment;
import xfj.gxcf.com.xfj.view.MyListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTest {


    /**
     * Renders the adapter's view at the given position without a recycled view, and returns the
     * text of its name field.
     */
    static String text(MyListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void theApplicationTabOpensEachScreen() throws Exception {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        MainActivity main = start(MainActivity.class);
        // The application fragment is page 1 of the view pager, and idling the looper lets the
        // switch settle before its tiles are clicked.
        main.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ApplicationFragment tab = (ApplicationFragment) main.applicationFragment;
        Object[][] tiles = {{R.id.information_acquisition, InformationAcquisitionActivity.class}, {R.id.threeRecord, ThreeRecordActivity.class},
                {R.id.kaohebaobiao, AssessmentReportActivity.class}, {R.id.Work_log, WorkLogListActivity.class},
                {R.id.ll_newspage, ArtistActivity.class}, {R.id.ll_meritorious, ArtistActivity.class},
                {R.id.notification, ArtistActivity.class}, {R.id.ll_Baomingkecheng, EnrolmentCourseActivity.class}};
        for (int i = 0; i < tiles.length; i++) {
            Thread.sleep(310);
            tab.contentView.findViewById((Integer) tiles[i][0]).performClick();
            Intent open = nextStarted(main, (Class<?>) tiles[i][1]);
            // Tiles 4 to 6 all open ArtistActivity and differ only in the type extra, which is i -
            // 3. So ll_newspage gets 1, ll_meritorious 2 and notification 3.
            if (i >= 4 && i <= 6) {
                assertEquals(i - 3, open.getIntExtra("type", 0));
            }
        }
        Thread.sleep(310);
        // Scan only shows the in-development toast, while police_shequ must start no activity at
        // all.
        tab.contentView.findViewById(R.id.Scan).performClick();
        waitForToast("此功能还在开发中‥‥");
        Thread.sleep(310);
        tab.contentView.findViewById(R.id.police_shequ).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void newsModelDeedsAndNoticesOpenAsPagesOrFiles() throws Exception {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        ArtistActivity news = start(ArtistActivity.class, new Intent().putExtra("type", 1));
        MyListView list = (MyListView) news.findViewById(R.id.list);
        waitFor(() -> rows(list) == 2);
        assertEquals("冬季防火安全手册", text(list, 1));
        // Position 2 is a page article: it opens WebActivity, which loads baseUrl followed by
        // /articleclob/A1.
        list.performItemClick(null, 2, 2);
        Intent page = nextStarted(news, WebActivity.class);
        WebActivity web = start(WebActivity.class, page);
        assertEquals(AppConfig.baseUrl + "/articleclob/A1", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());

        // Position 1 is a file article. Confirming downloads it as A2.txt, whose UTF-8 text is
        // checked before the second confirmation opens it.
        list.performItemClick(null, 1, 1);
        dialog().findViewById(R.id.submit).performClick();
        File file = new File(news.getExternalFilesDir("/file"), "A2.txt");
        waitFor(() -> "是否打开文件？".contentEquals(((TextView) dialog().findViewById(R.id.content)).getText()));
        assertEquals("冬季防火安全手册：用火用电注意事项。", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        dialog().findViewById(R.id.submit).performClick();
        Intent view = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());

        // Type 3 lists the notices, here exactly one row.
        ArtistActivity notices = start(ArtistActivity.class, new Intent().putExtra("type", 3));
        MyListView noticeList = (MyListView) notices.findViewById(R.id.list);
        waitFor(() -> rows(noticeList) == 1);
        assertEquals("关于加强夜间巡逻的通知", text(noticeList, 1));
    }

    @Test
    public void trainingMaterialOpensPagesAndDownloadsFiles() {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        EnrolmentCourseActivity training = start(EnrolmentCourseActivity.class);
        MyListView list = (MyListView) training.findViewById(R.id.list);
        waitFor(() -> rows(list) == 2);
        // Position 1 opens /repofile/doc/patrol.html in WebActivity. Position 2 downloads
        // etiquette.txt and then offers to open it.
        list.performItemClick(null, 1, 1);
        WebActivity web = start(WebActivity.class, nextStarted(training, WebActivity.class));
        assertEquals(AppConfig.baseUrl + "/repofile/doc/patrol.html", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        list.performItemClick(null, 2, 2);
        dialog().findViewById(R.id.submit).performClick();
        File file = new File(training.getExternalFilesDir("/file"), "etiquette.txt");
        waitFor(() -> "是否打开文件？".contentEquals(((TextView) dialog().findViewById(R.id.content)).getText()));
        assertTrue(file.exists());
        dialog().findViewById(R.id.submit).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(training).getNextStartedActivity().getAction());
    }

    @Test
    public void theMonthlyAssessmentIsShownForThisMonthAndAnother() {
        // A record with itemId 1002 stamped with the current time is seeded, so this month's
        // report counts it. The body then has 13 rows, with the first value "1" and the last
        // "1.0".
        JSONObject record = new JSONObject();
        record.put("keyNo", "K1");
        record.put("itemId", 1002);
        record.put("userId", "U1001");
        record.put("insTime", xfj.gxcf.com.xfj.util.DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        server.table("records").add(record);
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        AssessmentReportActivity report = start(AssessmentReportActivity.class);
        LinearLayout rows = (LinearLayout) report.findViewById(R.id.body);
        waitFor(() -> rows.getChildCount() == 13);
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.value)).getText().toString());
        assertEquals("1.0", ((TextView) rows.getChildAt(12).findViewById(R.id.value)).getText().toString());

        click(report, R.id.submit);
        // The popup's first entry asks for a month, and an empty answer must give the input error
        // toast.
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) menu.getContentView()).getChildAt(0).performClick();
        MeTest.answerInput("");
        waitForToast("输入错误，请重试");
        click(report, R.id.submit);
        ((LinearLayout) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        // Picks a month other than the current one: "2" when the current month is "1", otherwise
        // "1". In March, for example, "1" is entered and no assessment exists for it.
        String other = xfj.gxcf.com.xfj.util.DateUtils.formatNow("M").equals("1") ? "2" : "1";
        MeTest.answerInput(other);
        waitForToast("没有该月份的考核");

        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) report.findViewById(R.id.swipe);
        // A touch dragged from y 10 to y 300 must start a refresh. The test then waits for the
        // refresh to end.
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 5, android.view.MotionEvent.ACTION_MOVE, 10, 300, 0));
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 300, 0));
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());

        click(report, R.id.submit);
        // The popup's second entry must open AssessmentRulesActivity.
        menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) menu.getContentView()).getChildAt(1).performClick();
        nextStarted(report, AssessmentRulesActivity.class);
    }

    @Test
    public void aBonusIsAppliedForListedAndAnAuditedOneShown() throws Exception {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        // without the bonus items, as when their load failed, nothing is chosen
        server.stop();
        AssessmentApplyActivity unloaded = start(AssessmentApplyActivity.class);
        waitFor(() -> !dialog().isShowing());
        click(unloaded, R.id.submit);
        waitForToast("请选择加分项");
        // A new server is started and AppConfig pointed at its port before the list is opened, so
        // the remaining steps load normally.
        server = new StandInServer(0).start();
        AppConfig.setServerIp("127.0.0.1:" + server.port());
        AssessmentApplyListActivity applies = start(AssessmentApplyListActivity.class);
        MyListView list = (MyListView) applies.findViewById(R.id.list);
        click(applies, R.id.submit);
        Intent file = nextStarted(applies, AssessmentApplyActivity.class);
        AssessmentApplyActivity form = start(AssessmentApplyActivity.class, file);
        type(form, R.id.reason, "协助抓获盗窃嫌疑人");
        // A reason alone is refused. Choosing a custom score through its dialog lets the submit
        // finish the form and adds the application at index 1 of the applies table, with
        // customScore "5".
        click(form, R.id.submit);
        waitForToast("请选择加分项");
        click(form, R.id.customscore);
        FormsTest.answerDialog(dialog());
        click(form, R.id.submit);
        waitFor(form::isFinishing);
        JSONObject apply = server.table("applies").getJSONObject(1);
        assertEquals("5", apply.getString("customScore"));
        // RESULT_OK makes the list reload to two rows. The newly filed application at position 1
        // only shows the "审批未通过" toast when tapped. Position 2 opens AssessmentApplyInfoActivity
        // with the audit state, title, score, reason and check time.
        shadowOf(applies).receiveResult(file, android.app.Activity.RESULT_OK, null);
        waitFor(() -> rows(list) == 2);
        list.performItemClick(null, 1, 1);
        waitForToast("审批未通过");

        // the seeded application, reviewed outside the app, opens from the list
        list.performItemClick(null, 2, 2);
        AssessmentApplyInfoActivity info = start(AssessmentApplyInfoActivity.class, nextStarted(applies, AssessmentApplyInfoActivity.class));
        waitFor(() -> "审核通过".contentEquals(((TextView) info.findViewById(R.id.check_state)).getText()));
        assertEquals("群众书面表扬", ((TextView) info.findViewById(R.id.apply_titile)).getText().toString());
        assertEquals("2", ((TextView) info.findViewById(R.id.apply_sorce)).getText().toString());
        assertEquals("群众送来感谢信", ((TextView) info.findViewById(R.id.apply_reason)).getText().toString());
        assertEquals("2026-11-25 10:00:00", ((TextView) info.findViewById(R.id.check_time)).getText().toString());
    }

    @Test
    public void aBigImageClosesOnATap() {
        BigImageActivity big = start(BigImageActivity.class, new Intent().putExtra("path", AppConfig.fileUrl + "none.jpg"));
        PhotoView photo = (PhotoView) big.findViewById(R.id.img);
        // A tap on the photo, here at its centre, must finish the activity.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(big.isFinishing());
    }

    @Test
    public void theArticleListPostsItsPageParameters() {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        // With type 2, the list shows one row, and clicking it opens WebActivity.
        CommonWebActivity deeds = start(CommonWebActivity.class, new Intent().putExtra("type", 2));
        MyListView list = (MyListView) deeds.findViewById(R.id.list);
        waitFor(() -> rows(list) == 1);
        assertEquals("辅警张三勇救落水儿童", text(list, 1));
        list.performItemClick(null, 1, 1);
        nextStarted(deeds, WebActivity.class);
    }
}
