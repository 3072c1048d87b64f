/*
 * Exercises the task screens under Robolectric against AppTest's server. It covers the paged list
 * of one's own tasks filtered by state, and a task's life from acceptance through photos and
 * videos to its written summary. It also covers the administrator's management list. Tests seed or
 * read the server's missions table, act through clicks and faked activity results, then check both
 * the views and the stored mission. page and mission are shorthands for a tab's list view and for
 * a mission row looked up by its id.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telretra.data.AppConfig;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import xfj.gxcf.com.xfj.AppTest;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.fragment.BaseFragment;
import xfj.gxcf.com.xfj.util.PhotoPicker;
import xfj.gxcf.com.xfj.view.MyListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskTest extends AppTest {


    /**
     * Each tab's fragment has a MyListView as its root view, and index is the tab's position in
     * the fragments list.
     */
    static MyListView page(java.util.List fragments, int index) {
        return (MyListView) ((BaseFragment) fragments.get(index)).rootView;
    }

    /**
     * Returns the first missions row with that id; when no row matches, get(0) throws.
     */
    JSONObject mission(String id) {
        return server.where("missions", "missionId", id).get(0);
    }

    @Test
    public void myTasksAreListedByStateAndPaged() {
        // Nine clones of M1 in state 3 push the user's task count past one page: the first load
        // shows 10 rows, and a scroll to the end loads 2 more for 12 in all.
        for (int i = 0; i < 9; i++) {
            JSONObject extra = (JSONObject) mission("M1").clone();
            extra.put("missionId", "X" + i);
            extra.put("missionState", 3);
            server.table("missions").add(extra);
        }
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        MyTaskActivity tasks = start(MyTaskActivity.class);
        MyListView all = page(tasks.fragments, 0);
        waitFor(() -> rows(all) == 10);
        // onScroll is called directly with 5 as the first visible item and 7 visible items against
        // the adapter's full count, which puts the end of the list on screen and requests the next
        // page.
        all.onScroll(all, 5, 7, all.getAdapter().getCount());
        waitFor(() -> rows(all) == 12);
        // After one clone is removed, a pull refresh starts again from page one, so 10 rows show
        // rather than 11.
        server.table("missions").remove(server.where("missions", "missionId", "X0").get(0));
        pull(all);
        waitFor(() -> rows(all) == 10);

        ((RadioButton) tasks.findViewById(R.id.r2)).setChecked(true);
        // Checking r2 shows tab 1, which lists only tasks waiting to be handled, and M1 is the one
        // such task.
        MyListView waiting = page(tasks.fragments, 1);
        waitFor(() -> rows(waiting) == 1);
        // Adapter position 1 is read for that single waiting task.
        TextView state = (TextView) waiting.getAdapter().getView(1, null, waiting).findViewById(R.id.tv_renwuzhuangtai);
        assertEquals("待处理", state.getText().toString());
    }

    /**
     * Native graphics mode lets the later draw calls render into real bitmaps.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aTaskIsAcceptedGetsAPhotoAndAVideoAndIsSummed() throws Exception {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        MyTaskActivity tasks = start(MyTaskActivity.class);
        ((RadioButton) tasks.findViewById(R.id.r2)).setChecked(true);
        MyListView waiting = page(tasks.fragments, 1);
        waitFor(() -> rows(waiting) == 1);
        // Clicking position 1 opens the details of the waiting task.
        waiting.performItemClick(null, 1, 1);
        Intent open = shadowOf(tasks).getNextStartedActivity();
        MyTaskDetailsActivity details = start(MyTaskDetailsActivity.class, open);
        // For a waiting task, submit reads as execute, and pressing it sets missionState to 1 on
        // the server and finishes the screen.
        assertEquals("执行", ((TextView) details.findViewById(R.id.submit)).getText().toString());
        click(details, R.id.submit);
        waitFor(details::isFinishing);
        assertEquals(1, mission("M1").getIntValue("missionState"));
        // Result code 1 makes the list reload, so the accepted task leaves the waiting tab, and
        // the empty list is then drawn once.
        shadowOf(tasks).receiveResult(open, 1, null);
        waitFor(() -> rows(waiting) == 0);
        waiting.draw(new android.graphics.Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888)));

        // The screen is reopened with the updated row in the data extra, copied into a HashMap so
        // the intent can carry it, and it now shows the running task.
        open.putExtra("data", new java.util.HashMap<String, Object>(mission("M1")));
        MyTaskDetailsActivity running = start(MyTaskDetailsActivity.class, open);
        click(running, R.id.addimg);
        dialog().findViewById(R.id.tv_xiangji).performClick();
        Intent camera = shadowOf(running).getNextStartedActivityForResult().intent;
        // The camera output is written and closed before the result is returned, so the app reads
        // a complete JPEG.
        FileOutputStream out = new FileOutputStream(PhotoPicker.cameraFile);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(running).receiveResult(camera, Activity.RESULT_OK, null);
        GridView photos = (GridView) running.findViewById(R.id.multi_photo_grid);
        waitFor(() -> photos.getAdapter().getCount() == 1);
        // Each photo is uploaded at once, so both the grid and the server's pictureList hold one.
        assertEquals(1, mission("M1").getJSONArray("pictureList").size());
        // a camera closed without a photo sends nothing
        click(running, R.id.addimg);
        dialog().findViewById(R.id.tv_xiangji).performClick();
        // The cancelled camera returns RESULT_CANCELED with no data, and the pictureList count
        // checked later must stay at 1.
        shadowOf(running).receiveResult(shadowOf(running).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        // Option 0 of the video dialog records inside the app, while option 1 picks a file from
        // the phone.
        click(running, R.id.addvideo);
        ((RadioButton) ((android.widget.RadioGroup) dialog().findViewById(R.id.xb)).getChildAt(0)).setChecked(true);
        Intent record = shadowOf(running).getNextStartedActivityForResult().intent;
        VideoRecordActivity recorder = start(VideoRecordActivity.class, record);
        // The first record click starts and the second stops, and submit returns RESULT_OK with
        // the recording, which is forwarded to the details screen.
        click(recorder, R.id.record);
        click(recorder, R.id.record);
        click(recorder, R.id.submit);
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        shadowOf(running).receiveResult(record, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        GridView videos = (GridView) running.findViewById(R.id.video_list);
        waitFor(() -> videos.getAdapter().getCount() == 1);
        String video = mission("M1").getJSONArray("videoList").getJSONObject(0).getString("fileName");
        assertTrue(video.endsWith(".mp4"));

        // a video picked from the phone is sent and stays on the phone
        File picked = new File(running.getCacheDir(), "mine.mp4");
        // Four bytes suffice because the shadow retriever serves the frame registered for this
        // path at time 500, from which a thumbnail can be made.
        Files.write(picked.toPath(), new byte[]{0, 0, 0, 24});
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(picked.getPath(), 500, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        click(running, R.id.addvideo);
        ((RadioButton) ((android.widget.RadioGroup) dialog().findViewById(R.id.xb)).getChildAt(1)).setChecked(true);
        shadowOf(running).receiveResult(shadowOf(running).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picked)));
        waitFor(() -> videos.getAdapter().getCount() == 2);
        // The picked file must survive the upload, the photo count must stay the same, and no
        // upload-failure toast may have been shown.
        assertTrue(picked.exists());
        assertEquals(1, mission("M1").getJSONArray("pictureList").size());
        assertTrue(shadowOf(running.getApplication()).getShownToasts().stream().noneMatch(toast -> "上传失败".contentEquals(((TextView) toast.getView()).getText())));

        // The first video plays from a URL built from the server host, the auxmedias path, the
        // first six characters of the file name as a folder, and then the name itself.
        videos.performItemClick(null, 0, 0);
        Intent play = shadowOf(running).getNextStartedActivity();
        VideoPlayActivity player = start(VideoPlayActivity.class, play);
        assertEquals("http://127.0.0.1:" + server.port() + "/auxmedias/" + video.substring(0, 6) + "/" + video,
                ((TXCloudVideoView) player.findViewById(R.id.video)).playingUrl);

        // With media added, submit reads as summary and opens the summary form.
        assertEquals("总结", ((TextView) running.findViewById(R.id.submit)).getText().toString());
        click(running, R.id.submit);
        Intent sum = shadowOf(running).getNextStartedActivity();
        MyTaskDatailsZongJieActivity summary = start(MyTaskDatailsZongJieActivity.class, sum);
        // An empty summary is refused, while a filled one sets missionState to 2 and stores the
        // text as execResult.
        click(summary, R.id.tv_submit);
        waitForToast("请填写任务总结");
        type(summary, R.id.et_Content1, "巡逻完成，无异常");
        click(summary, R.id.tv_submit);
        waitFor(summary::isFinishing);
        assertEquals(2, mission("M1").getIntValue("missionState"));
        assertEquals("巡逻完成，无异常", mission("M1").getString("execResult"));
    }

    @Test
    public void managementListsTheTasksTheAdministratorCreated() {
        // The administrator's first tab lists the three tasks they created.
        logIn(start(LoginActivity.class), "admin", "admin888");
        ManageTaskActivity manage = start(ManageTaskActivity.class);
        MyListView all = page(manage.fragments, 0);
        waitFor(() -> rows(all) == 3);
        // 200 ms of looper time passes after the first load before the tab is switched.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        ((RadioButton) manage.findViewById(R.id.r5)).setChecked(true);
        // Tab index 4 holds the completed tasks, of which there is one here.
        MyListView done = page(manage.fragments, 4);
        // the screen's frames drive the pager's scroll, which detaches the first tab
        android.graphics.Canvas frame = new android.graphics.Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Each poll draws a frame, which advances the pager's scroll, until the done list has its
        // row and the first tab has left the window.
        waitFor(() -> {
            manage.getWindow().getDecorView().draw(frame);
            return done.getAdapter() != null && rows(done) == 1 && !all.isAttachedToWindow();
        });
        ((RadioButton) manage.findViewById(R.id.r1)).setChecked(true);
        // Going back to r1 must attach the first tab's list to the window again.
        waitFor(all::isAttachedToWindow);
    }
}
