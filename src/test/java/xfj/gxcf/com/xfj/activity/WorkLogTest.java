/*
 * Covers the work-log screens under Robolectric against AppTest's server. It tests the paged list
 * of one's own logs and the editor that saves a day's text, photos and videos. It also tests the
 * read-only detail view with its image pager and player, and an administrator's approval. Logs are
 * seeded straight into the server's records table through log and file, and they are checked there
 * after each action. choose picks an option in the media dialog that the image and video tiles
 * open.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.FileOutputStream;
import java.util.ArrayList;

import xfj.gxcf.com.xfj.AppTest;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.PhotoPicker;
import xfj.gxcf.com.xfj.view.MyListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkLogTest extends AppTest {

    /**
     * This text is 27 characters, which clears the editor's 20-character minimum that the
     * two-character draft fails.
     */
    static final String CONTENT = "今日在城南路巡逻，走访沿街商户十余家，未发现异常情况。";


    /**
     * Checks the option-th radio in the dialog's xb group, and the editor tests use 0 for the
     * camera or the recorder.
     */
    static void choose(int option) {
        ((RadioButton) ((RadioGroup) dialog().findViewById(R.id.xb)).getChildAt(option)).setChecked(true);
    }

    /**
     * Builds a records row whose keyNo is W, the date and the user id, with item 1006 and an
     * unapproved leadResult of 0. It adds the row to the server and returns that same object,
     * which later checks read and to which file entries are appended.
     */
    JSONObject log(String userId, String date, String content) {
        JSONObject log = new JSONObject();
        log.put("keyNo", "W" + date + userId);
        log.put("itemId", 1006);
        log.put("userId", userId);
        log.put("deptId", "D01");
        log.put("leadResult", "0");
        log.put("work_date", date);
        log.put("weather", "晴");
        log.put("content", content);
        log.put("files", new JSONArray());
        server.table("records").add(log);
        return log;
    }

    /**
     * Builds a file entry in the shape a records row lists it, with an id, a stored name and a
     * format.
     */
    static JSONObject file(String id, String name, String format) {
        JSONObject file = new JSONObject();
        file.put("id", id);
        file.put("fileName", name);
        file.put("fileFormat", format);
        return file;
    }

    @Test
    public void theListShowsMyLogsPagesAndOpensThisWeeksEditor() {
        // Twelve logs on consecutive days for the user, plus one for another user, must yield only
        // the user's own logs, with 10 on the first page.
        for (int i = 1; i <= 12; i++) {
            log("U1001", "2026-11-" + (10 + i), "日志" + i);
        }
        log("U2001", "2026-11-30", "别人的日志");
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        WorkLogListActivity list = start(WorkLogListActivity.class);
        MyListView logs = (MyListView) list.findViewById(R.id.list);
        waitFor(() -> rows(logs) == 10);
        // Logs are listed newest first, so position 1 holds the last one seeded.
        assertEquals("日志12", ((TextView) logs.getAdapter().getView(1, null, logs).findViewById(R.id.content)).getText().toString());
        // Clicking the adapter's last view loads the remaining two logs, for 12.
        logs.getAdapter().getView(logs.getAdapter().getCount() - 1, null, logs).performClick();
        waitFor(() -> rows(logs) == 12);
        // A pull refresh drops back to the first page of 10.
        pull(logs);
        waitFor(() -> rows(logs) == 10);
        click(list, R.id.submit);
        WorkLogActivity editor = start(WorkLogActivity.class, nextStarted(list, WorkLogActivity.class));
        // The editor opened from the list is set to today.
        assertEquals(DateUtils.formatNow("yyyy-MM-dd"), ((TextView) editor.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void theEditorSavesTextPhotosAndAVideoShowsThemAgainAndRemovesAFile() throws Exception {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        WorkLogActivity editor = start(WorkLogActivity.class);
        // The draft content is kept short so that the first save is refused.
        type(editor, R.id.weather, "晴");
        type(editor, R.id.content, "太短");
        // Clicking child 0 opens the media dialog, and once the photo returns the group holds two
        // children.
        editor.imageGroup.getChildAt(0).performClick();
        choose(0);
        Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
        FileOutputStream out = new FileOutputStream(PhotoPicker.cameraFile);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(2, editor.imageGroup.getChildCount());

        editor.videoGroup.getChildAt(0).performClick();
        choose(0);
        Intent record = shadowOf(editor).getNextStartedActivityForResult().intent;
        VideoRecordActivity recorder = start(VideoRecordActivity.class, record);
        click(recorder, R.id.record);
        click(recorder, R.id.record);
        click(recorder, R.id.submit);
        Intent recorded = shadowOf(recorder).getResultIntent();
        // The recorded path is given a frame at time 500 so that a thumbnail can be taken from it.
        ShadowMediaMetadataRetriever.addFrame(recorded.getStringExtra("videopath"), 500, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        shadowOf(editor).receiveResult(record, Activity.RESULT_OK, recorded);
        assertEquals(2, editor.videoGroup.getChildCount());

        // Saving with two characters of content is refused, while saving with CONTENT stores one
        // record with item 1006 that holds both files.
        click(editor, R.id.confirm);
        waitForToast("日志内容不能少于20字");
        type(editor, R.id.content, CONTENT);
        click(editor, R.id.confirm);
        waitFor(() -> server.where("records", "itemId", 1006).size() == 1);
        JSONObject saved = server.where("records", "itemId", 1006).get(0);
        assertEquals(CONTENT, saved.getString("content"));
        assertEquals(2, saved.getJSONArray("files").size());

        // A fresh editor loads today's record back, with its text and both media tiles.
        WorkLogActivity again = start(WorkLogActivity.class);
        waitFor(() -> CONTENT.contentEquals(((TextView) again.findViewById(R.id.content)).getText()));
        assertEquals(2, again.imageGroup.getChildCount());
        assertEquals(2, again.videoGroup.getChildCount());
        // changed text is shown again after another day was looked at
        String changed = CONTENT + "，另有补充";
        type(again, R.id.content, changed);
        click(again, R.id.confirm);
        waitForToast("修改成功");
        // The r1 to r7 radios are the week's days. todayIndex - 1 picks today's slot, and
        // todayIndex % 7 picks the next slot, wrapping from the seventh to r1; for todayIndex 3
        // that means r4, then r3.
        int[] days = {R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5, R.id.r6, R.id.r7};
        ((android.widget.RadioButton) again.findViewById(days[again.todayIndex % 7])).setChecked(true);
        // The other day has no log, so the content field empties, and going back to today must
        // show the changed text that was saved.
        waitFor(() -> "".contentEquals(((TextView) again.findViewById(R.id.content)).getText()));
        ((android.widget.RadioButton) again.findViewById(days[again.todayIndex - 1])).setChecked(true);
        assertEquals(changed, ((TextView) again.findViewById(R.id.content)).getText().toString());
        again.videoGroup.getChildAt(0).performClick();
        // The video tile starts playback with a path URL that the server must answer with 200.
        String played = shadowOf(again).getNextStartedActivityForResult().intent.getStringExtra("path");
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(played).openConnection()).getResponseCode());
        // The image tile opens the pager, where submit deletes the picture. Its result makes the
        // editor drop the tile, leaving one child and only the mp4 in the stored record.
        again.imageGroup.getChildAt(0).performClick();
        Intent pager = shadowOf(again).getNextStartedActivityForResult().intent;
        ImagePagerAcitivity viewer = start(ImagePagerAcitivity.class, pager);
        click(viewer, R.id.submit);
        viewer.onBackPressed();
        shadowOf(again).receiveResult(pager, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        waitFor(() -> again.imageGroup.getChildCount() == 1);
        assertEquals(1, saved.getJSONArray("files").size());
        assertEquals("mp4", saved.getJSONArray("files").getJSONObject(0).getString("fileFormat"));
    }

    @Test
    public void detailsShowImagesInThePagerAndPlayTheVideo() {
        // Seeds a log with two images and a video whose framName names its thumbnail and whose
        // virtualPath gives its stored location.
        JSONObject log = log("U1001", "2026-12-01", CONTENT);
        log.getJSONArray("files").add(file("1", "20261201090000a.jpg", "jpg"));
        log.getJSONArray("files").add(file("2", "20261201090000b.jpg", "jpg"));
        JSONObject video = file("3", "20261201090000c.mp4", "mp4");
        video.put("framName", "20261201090000d.jpg");
        video.put("virtualPath", "auxmedias/202612/20261201090000c.mp4");
        log.getJSONArray("files").add(video);
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        WorkLogDetailActivity details = start(WorkLogDetailActivity.class, new Intent().putExtra("data", new java.util.HashMap<String, Object>(log)));
        GridLayout grid = (GridLayout) details.findViewById(R.id.gridLayout);
        // Grid child 1 is the second image, and clicking it opens the pager at that picture, shown
        // as 2/2.
        assertEquals(View.VISIBLE, grid.getChildAt(1).getVisibility());
        grid.getChildAt(1).performClick();
        Intent pager = shadowOf(details).getNextStartedActivity();
        ImagePagerAcitivity viewer = start(ImagePagerAcitivity.class, pager);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
        // Images load through appgetmedia by file name, and the pager hides its delete button when
        // opened from the details screen.
        ArrayList<String> urls = pager.getStringArrayListExtra("data");
        assertTrue(urls.get(1).endsWith("/appgetmedia?fn=20261201090000b.jpg"));
        assertEquals(View.GONE, viewer.findViewById(R.id.submit).getVisibility());

        ((LinearLayout) details.findViewById(R.id.video)).getChildAt(0).findViewById(R.id.img).performClick();
        // The video plays from the server host followed by its virtualPath.
        VideoPlayActivity player = start(VideoPlayActivity.class, shadowOf(details).getNextStartedActivity());
        assertEquals("http://127.0.0.1:" + server.port() + "/auxmedias/202612/20261201090000c.mp4",
                ((TXCloudVideoView) player.findViewById(R.id.video)).playingUrl);
    }

    @Test
    public void anAdministratorApprovesALogOfTheDepartment() {
        JSONObject log = log("U1001", "2026-12-01", CONTENT);
        // The administrator reaches the department's logs through the check hub.
        logIn(start(LoginActivity.class), "admin", "admin888");
        ManageCheckActivity hub = start(ManageCheckActivity.class);
        click(hub, R.id.police_info);
        Intent open = nextStarted(hub, WorkLogListActivity.class);
        WorkLogListActivity list = start(WorkLogListActivity.class, open);
        MyListView logs = (MyListView) list.findViewById(R.id.list);
        waitFor(() -> rows(logs) == 1);
        logs.performItemClick(null, 1, 1);
        Intent review = shadowOf(list).getNextStartedActivity();
        WorkLogDetailActivity details = start(WorkLogDetailActivity.class, review);
        // Submit opens a review dialog, and confirming it sets leadResult to 1 and stores the
        // entered text as leadContent on the seeded record.
        click(details, R.id.submit);
        ((TextView) dialog().findViewById(R.id.content)).setText("内容详实");
        dialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> "1".equals(log.getString("leadResult")));
        assertEquals("内容详实", log.getString("leadContent"));
    }
}
