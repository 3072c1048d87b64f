/*
 * Shows and edits one user's work log for a chosen day of the current week, with text fields plus
 * grids of image and video tiles. initData selects today's weekday button and calls loadDetail,
 * which fetches the record, caches it in dayRecords by weekday and hands it to fillForm to build
 * the form and tiles. Picked or recorded media come back through onActivityResult: while workKeyNo
 * is empty they are kept locally and sent together by submit, otherwise each one is uploaded at
 * once by uploadWorkLog and removed through deleteFiles. imagePaths and videoPaths must stay
 * aligned with the tile order in their groups, and changed tells the caller on back whether
 * anything was saved.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.BitmapUtils;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.FileUtil;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ImageUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.PhotoPicker;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.view.MyViewGroup;

/**
 * 日志详情
 */
public class WorkLogActivity extends BaseActivity {

    /**
     * Set to true after any successful save or delete; onBackPressed then returns RESULT_OK so the
     * calling screen can react.
     */
    boolean changed;
    /**
     * Empty means the selected day has no saved record yet: media is edited locally and the
     * confirm button calls submit. Non-empty means every add, delete or text change is sent to the
     * server at once. selectDay resets it to "".
     */
    String workKeyNo;//记录Id
    /**
     * Entry i belongs to child i of imageGroup, because every tile is inserted just before the
     * trailing add tile. It holds local file paths before the record is saved and server URLs
     * after.
     */
    List<String> imagePaths = new ArrayList<>();//图片
    /**
     * Kept aligned with videoGroup children the same way; it holds local paths or play URLs built
     * from baseUrl and virtualPath.
     */
    List<String> videoPaths = new ArrayList<>();//视频
    MyViewGroup imageGroup;
    MyViewGroup videoGroup;
    /**
     * Its children are taken as the buttons for weekdays 1 to 7 in order, so child todayIndex - 1
     * is today's button.
     */
    RadioGroup dayGroup;
    //选中的星期，1-7
    int selectedDay = 1;
    //每天的记录，按星期存放
    List<Map> dayRecords = new ArrayList<>();
    //今天的日期，yyyy-MM-dd
    String startDate;
    //选中日期的时间 格式：yyyy-mm-dd
    String currentDate;
    //今天是星期几，1-7
    int todayIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_worklog;
    }

    @Override
    public String getTitleText() {
        return "日志详情";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Seven null slots, one per weekday, so that set(index) in loadDetail and get(day - 1)
        // elsewhere stay in range; null means the day has not been loaded.
        for (int i = 0; i < 7; i++) {
            dayRecords.add(null);
        }
        imageGroup = (MyViewGroup) findViewById(R.id.images);
        // Both media grids lay out four tiles per row.
        imageGroup.setColumNum(4);
        ImageView addImage = new ImageView(this);
        addImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addImage.setBackgroundResource(R.mipmap.gv_add);
        // The add tile is the first child and stays last, because every later tile is inserted at
        // getChildCount() - 1.
        imageGroup.addView(addImage);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showRadioDialog(view.getContext(), "选择图片", new String[]{"拍照选取", "本地选取"},
                        new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                ((Dialog) group.getTag()).dismiss();
                                // The checked id is compared with 0 and 1, so a choice only acts
                                // when the dialog gives its options ids equal to their position.
                                switch (checkedId) {
                                    case 0:
                                        // onActivityResult handles the camera under request code
                                        // 101 by reading PhotoPicker.cameraFile.
                                        PhotoPicker.openCamera(WorkLogActivity.this);
                                        break;
                                    case 1:
                                        PhotoPicker.openAlbum(WorkLogActivity.this);
                                        break;
                                }
                            }
                        });
            }
        });
        videoGroup = (MyViewGroup) findViewById(R.id.videos);
        videoGroup.setColumNum(4);
        ImageView addVideo = new ImageView(this);
        addVideo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addVideo.setBackgroundResource(R.mipmap.gv_add);
        videoGroup.addView(addVideo);
        addVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showRadioDialog(view.getContext(), "视频选取", new String[]{"录像选取", "本地选取"},
                        new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                ((Dialog) group.getTag()).dismiss();
                                switch (checkedId) {
                                    case 0:
                                        // Request code 112 is answered in onActivityResult, which
                                        // reads the recorded file from the "videopath" extra.
                                        Intent i = new Intent(WorkLogActivity.this, VideoRecordActivity.class);
                                        i.putExtra("taskvideo", true);
                                        startActivityForResult(i, 112);
                                        break;
                                    case 1:
                                        // onActivityResult treats request code 404 as a local
                                        // video and resolves its path from the returned Uri.
                                        PhotoPicker.openFilePicker(WorkLogActivity.this);
                                        break;
                                }
                            }
                        });
            }
        });
        ViewUtils.setText(this, R.id.name, AppConfig.userName);
        //今天记录
        startDate = DateUtils.formatNow("yyyy-MM-dd");
        // todayIndex (1 to 7) is fixed for the activity's life; selectDay shifts dates from it and
        // hides days after it.
        currentDate = startDate;
        todayIndex = DateUtils.getWeekdayIndex(currentDate);
        selectedDay = todayIndex;
        dayGroup = (RadioGroup) findViewById(R.id.group);
        ((RadioButton) dayGroup.getChildAt(todayIndex - 1)).setChecked(true);
        // The listener is attached only after today's button is checked, so that setChecked does
        // not fire selectDay and start a second load of the same day.
        dayGroup.setOnCheckedChangeListener(dayCheckedListener);
        // Loads today's record; the date text is set now and replaced by the record's work_date if
        // one arrives.
        loadDetail(currentDate);
        ViewUtils.setText(this, R.id.date, currentDate);
    }

    /**
     * Posts userId and the date to getInfoWorkLogDetailed. A body of "null" means no record, so
     * the slot stays null and the form stays blank, and the day is fetched again the next time it
     * is picked.
     */
    void loadDetail(String date) {
        Map params = new HashMap();
        params.put("userId", AppConfig.userId);
        params.put("time", date);
        HttpUtil.postData(params, "getInfoWorkLogDetailed", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(WorkLogActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                if ("null".equals(result)) {
                    return;
                }
                int index;
                // Maps weekday 1 to 7 onto slot 0 to 6 of dayRecords, e.g. weekday 3 goes to slot
                // 2; any other value drops the result.
                switch (DateUtils.getWeekdayIndex(date)) {
                    case 1:
                        index = 0;
                        break;
                    case 2:
                        index = 1;
                        break;
                    case 3:
                        index = 2;
                        break;
                    case 4:
                        index = 3;
                        break;
                    case 5:
                        index = 4;
                        break;
                    case 6:
                        index = 5;
                        break;
                    case 7:
                        index = 6;
                        break;
                    default:
                        return;
                }
                // Caching the parsed record lets selectDay refill the form later without a
                // request, and lets collectFileIds and findFileIds look up file ids.
                dayRecords.set(index, JsonUtil.parseMap(result));
                fillForm(dayRecords.get(index));
            }

            @Override
            public void onFailure(String result) {
                DialogHelper.hideLoading();
                // A failed load only logs; the form is left as it was.
                Log.e("fail", result + "/");
            }
        });
    }

    /**
     * Copies keyNo into workKeyNo when present, so later edits go straight to the server, then
     * sets the text fields and builds one tile per entry of "files". An entry whose fileFormat is
     * "mp4" becomes a video tile and anything else an image tile. Tiles are appended to those
     * already shown, so callers clear the groups first.
     */
    void fillForm(Map data) {
        if (data.get("keyNo") != null) {
            workKeyNo = data.get("keyNo").toString();
        }
        ViewUtils.setText(this, R.id.content, data.get("content").toString());
        ViewUtils.setText(this, R.id.weather, data.get("weather").toString());
        ViewUtils.setText(this, R.id.date, data.get("work_date").toString());

        List<Map> files = (List<Map>) data.get("files");
        for (Map file : files) {
            if ("mp4".equals(file.get("fileFormat"))) {
                ImageView image = new ImageView(WorkLogActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The thumbnail comes from fileUrl plus framName.
                ImageUtil.loadImage(image, AppConfig.fileUrl + (String) file.get("framName"));
                // The play URL is built from baseUrl with the "auxpolice2017" segment removed,
                // plus virtualPath. The thumbnail instead uses fileUrl plus framName.
                videoPaths.add(AppConfig.baseUrl.replaceAll("auxpolice2017", "") + (String) file.get("virtualPath"));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tile's child index equals its videoPaths index because both were
                        // appended in the same order.
                        int pos = videoGroup.indexOfChild(v);
                        Intent i = new Intent(v.getContext(), VideoPlayActivity.class);
                        i.putExtra("path", videoPaths.get(pos));
                        i.putExtra("showDelete", true);
                        // Request code 113 comes back to onActivityResult with the path to delete.
                        startActivityForResult(i, 113);
                    }
                });
                // Insert before the add tile so it stays last.
                videoGroup.addView(image, videoGroup.getChildCount() - 1);
            } else {
                ImageView image = new ImageView(WorkLogActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtil.loadImage(image, AppConfig.fileUrl + (String) file.get("fileName"));
                // The full URL is stored; collectFileIds later matches it against each file's
                // fileName.
                imagePaths.add(AppConfig.fileUrl + (String) file.get("fileName"));
                imageGroup.addView(image, imageGroup.getChildCount() - 1);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(v.getContext(), ImagePagerAcitivity.class);
                        // The viewer gets every image and the tapped position; under request code
                        // 111 it returns the positions to remove in the "remove" extra.
                        i.putStringArrayListExtra("data", (ArrayList<String>) imagePaths);
                        i.putExtra("showDelete", true);
                        i.putExtra("position", imageGroup.indexOfChild(v));
                        startActivityForResult(i, 111);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored. The delete codes 111 and 113 return early;
        // the pick codes resolve a path and fall through to add a tile or upload.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String newPath = null;
        Bitmap videoBitmap = null;
        switch (requestCode) {
            case 111://删除图片
                List<Integer> pos = data.getIntegerArrayListExtra("remove");
                // No saved record yet, so removal is local only, view and path together.
                if (ViewUtils.isEmpty(workKeyNo)) {
                    for (int i : pos) {
                        imageGroup.removeViewAt(i);
                        imagePaths.remove(i);
                    }
                } else {
                    // With a saved record, the positions are turned into server file ids and the
                    // tiles are only removed once the server answers.
                    if (!CollectionUtil.isListEmpty(pos)) {
                        deleteFiles(collectFileIds(pos), pos, false);
                    }
                }
                return;
            case 101:
                // The camera writes to PhotoPicker.cameraFile, so no path comes back in the
                // intent.
                newPath = PhotoPicker.cameraFile.getPath();
                break;
            case 202:
                // 202 is an image chosen from the album.
                newPath = FileUtil.getPathFromUri(this, data.getData());
                break;
            case 404://选本地视频
                newPath = FileUtil.getPathFromUri(this, data.getData());
                // A non-null frame is what marks the result as a video below; if no frame can be
                // read, the file is handled as an image.
                videoBitmap = BitmapUtils.getVideoFrame(newPath, 500);
                break;
            case 112://录像
                newPath = data.getStringExtra("videopath");
                videoBitmap = BitmapUtils.getVideoFrame(newPath, 500);
                break;
            case 113://删除视频
                String videoPath = data.getStringExtra("path");
                if (ViewUtils.isEmpty(workKeyNo)) {
                    // The view is removed at the path's index, which is also its child index,
                    // keeping tiles and paths aligned.
                    videoGroup.removeViewAt(videoPaths.indexOf(videoPath));
                    videoPaths.remove(videoPath);
                } else {
                    // Sends the matching file id with a one-element position list, so deleteFiles
                    // removes that one tile on success.
                    String videoId = findFileIds(videoPath);
                    int index = videoPaths.indexOf(videoPath);
                    pos = new ArrayList<>();
                    pos.add(index);
                    deleteFiles(videoId, pos, true);
                }
                return;
            default:
                return;
        }

        // No path could be resolved, so nothing is added.
        if (ViewUtils.isEmpty(newPath)) {
            return;
        }

        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (videoBitmap != null) {//视频
            if (ViewUtils.isEmpty(workKeyNo)) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(v.getContext(), VideoPlayActivity.class);
                        i.putExtra("path", videoPaths.get(videoGroup.indexOfChild(v)));
                        i.putExtra("showDelete", true);
                        startActivityForResult(i, 113);
                    }
                });
                image.setImageBitmap(videoBitmap);
                // Paths are added in the same order as tiles, so the click handler can look up the
                // path by child index.
                videoPaths.add(newPath);
                videoGroup.addView(image, videoGroup.getChildCount() - 1);
            } else {
                // With a saved record the file is uploaded at once; its tile is built from the
                // server's reply in uploadWorkLog, not here.
                uploadWorkLog(new File(newPath));
            }
        } else {//图片
            if (ViewUtils.isEmpty(workKeyNo)) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(v.getContext(), ImagePagerAcitivity.class);
                        i.putStringArrayListExtra("data", (ArrayList<String>) imagePaths);
                        i.putExtra("showDelete", true);
                        i.putExtra("position", imageGroup.indexOfChild(v));
                        startActivityForResult(i, 111);
                    }
                });
                // Local images are shown straight from the file path.
                ImageUtil.loadImage(image, newPath);
                imagePaths.add(newPath);
                imageGroup.addView(image, imageGroup.getChildCount() - 1);
            } else {
                uploadWorkLog(new File(newPath));
            }
        }
    }

    /**
     * Switches the form to weekday day (1 to 7): clears the media tiles and path lists, resets
     * workKeyNo and recomputes the date, then fills from the cache or loads from the server.
     */
    void selectDay(int day) {
        Map dayRecord = dayRecords.get(day - 1);
        CollectionUtil.removeExtraViews(videoGroup);
        CollectionUtil.removeExtraViews(imageGroup);
        imagePaths.clear();
        videoPaths.clear();
        workKeyNo = "";
        this.selectedDay = day;
        // The offset is measured from today: with todayIndex 3, day 5 gives startDate + 2 days and
        // day 1 gives startDate - 2 days.
        currentDate = DateUtils.shiftDate(startDate, day - todayIndex);
        ViewUtils.setText(this, R.id.content, "");
        ViewUtils.setText(this, R.id.weather, "");
        ViewUtils.setText(this, R.id.date, currentDate);
        // Days after today are shown read-only: no confirm button and no media grids.
        ViewUtils.setVisibility(this, R.id.confirm, selectedDay > todayIndex ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(this, R.id.images, selectedDay > todayIndex ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(this, R.id.videos, selectedDay > todayIndex ? View.GONE : View.VISIBLE);
        // An empty or missing cached record triggers a fetch; otherwise the cached one is shown.
        if (dayRecord == null || dayRecord.isEmpty()) {
            loadDetail(currentDate);
        } else {
            fillForm(dayRecord);
        }
    }

    /**
     * For each cached server file, checks every selected position and keeps the file's id when the
     * image URL at that position contains its fileName. Ids are joined with a leading comma that
     * is stripped at the end, e.g. ids 7 and 9 give ",7,9" and then "7,9". No match returns "".
     */
    String collectFileIds(List<Integer> pos) {
        String result = "";
        List<Map> files = (List<Map>) dayRecords.get(selectedDay - 1).get("files");
        for (Map file : files) {
            String name = file.get("fileName") + "";
            for (int i : pos) {
                if (imagePaths.get(i).contains(name)) {
                    result += "," + file.get("id");
                }
            }
        }
        if (ViewUtils.isEmpty(result)) {
            return "";
        } else {
            return result.substring(1);
        }
    }

    /**
     * Concatenates, without a separator, the id of each cached file whose virtualPath occurs
     * inside path.
     */
    String findFileIds(String path) {
        String result = "";
        List<Map> files = (List<Map>) dayRecords.get(selectedDay - 1).get("files");
        for (Map file : files) {
            if (path.contains(file.get("virtualPath") + "")) {
                result += file.get("id");
            }
        }
        return result;
    }

    RadioGroup.OnCheckedChangeListener dayCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps each weekday button to its day number; any other id does nothing.
            switch (checkedId) {
                case R.id.r1:
                    selectDay(1);
                    break;
                case R.id.r2:
                    selectDay(2);
                    break;
                case R.id.r3:
                    selectDay(3);
                    break;
                case R.id.r4:
                    selectDay(4);
                    break;
                case R.id.r5:
                    selectDay(5);
                    break;
                case R.id.r6:
                    selectDay(6);
                    break;
                case R.id.r7:
                    selectDay(7);
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With no saved record the whole log is submitted; otherwise uploadWorkLog(null) sends
            // only the edited text fields.
            case R.id.confirm:
                if (ViewUtils.isEmpty(workKeyNo)) {
                    submit();
                } else {
                    uploadWorkLog(null);
                }
                break;

        }
    }

    void submit() {
        String content = ViewUtils.getText(this, R.id.content);
        // Content must be at least 20 characters and at least one image or video is required
        // before anything is sent.
        if (content.length() < 20) {
            ToastUtils.showToast(this, "日志内容不能少于20字");
            return;
        }
        if (CollectionUtil.isListEmpty(imagePaths) && CollectionUtil.isListEmpty(videoPaths)) {
            ToastUtils.showToast(this, "至少上传一个图片或视频");
            return;
        }
        DialogHelper.showLoading(this);

        Map params = new HashMap();
        params.put("deptId", AppConfig.deptId);
        params.put("userId", AppConfig.userId);
        params.put("work_date", ViewUtils.getText(this, R.id.date));
        params.put("weather", ViewUtils.getText(this, R.id.weather));
        params.put("content", content);
        params.put("userAccount", AppConfig.userAccount);
        params.put("userName", AppConfig.userName);
        if (!ViewUtils.isEmpty(workKeyNo)) {
            params.put("keyNo", workKeyNo);
        }

        // Keys are file names, so two files sharing a name keep only the later one; LinkedHashMap
        // keeps images before videos.
        Map files = new LinkedHashMap();
        for (String imagePath : imagePaths) {
            File file = new File(imagePath);
            files.put(file.getName(), file);
        }
        for (String videoPath : videoPaths) {
            File file = new File(videoPath);
            String name = file.getName();
            // The frame is named after the video, e.g. "clip.mp4" becomes "clip.jpg"; this relies
            // on the name containing a dot.
            name = name.substring(0, name.lastIndexOf(".")) + ".jpg";
            Bitmap bitmap = BitmapUtils.getVideoFrame(videoPath, 500);
            files.put(file.getName(), file);
            // Each video is uploaded together with a compressed frame taken from it.
            files.put(name, BitmapUtils.toCompressedStream(bitmap));
        }

        // Unlike uploadWorkLog, submit also sends deptId, so both calls hit saveInfoWorkLog with
        // different fields.
        HttpUtil.uploadMultipart(AppConfig.baseUrl + "/saveInfoWorkLog", params, files, new DownloadHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                if ("fail".equals(result)) {
                    ToastUtils.showToast(WorkLogActivity.this, "提交失败");
                } else {
                    // The returned record becomes this day's cache and its keyNo switches later
                    // edits to the server paths.
                    changed = true;
                    Map params = JsonUtil.parseMap(result);
                    workKeyNo = "" + params.get("keyNo");
                    dayRecords.set(selectedDay - 1, params);
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(WorkLogActivity.this, "提交失败");
            }
        });
    }

    /**
     * With a null file it sends the current date, weather and content for the saved record; with a
     * file it sends only that file, plus a generated frame when the extension is mp4 or 3gp. An
     * empty or "null" reply is treated as a text update; any other reply is parsed as the new file
     * entry.
     */
    void uploadWorkLog(File file) {
        DialogHelper.showLoading(this);
        Map params = new HashMap();
        params.put("userId", AppConfig.userId);
        params.put("userAccount", AppConfig.userAccount);
        params.put("userName", AppConfig.userName);
        params.put("keyNo", workKeyNo);

        Map files = new LinkedHashMap();
        if (file == null) {
            params.put("work_date", ViewUtils.getText(this, R.id.date));
            params.put("weather", ViewUtils.getText(this, R.id.weather));
            params.put("content", ViewUtils.getText(this, R.id.content));
        } else {
            String name = file.getName();
            // The extension is the text after the last dot, e.g. "a.3gp" gives "3gp".
            if (name.substring(name.lastIndexOf(".") + 1).equals("mp4")
                    || name.substring(name.lastIndexOf(".") + 1).equals("3gp")) {
                String frameName = name.substring(0, name.lastIndexOf(".")) + ".jpg";
                Bitmap bitmap = BitmapUtils.getVideoFrame(file.getPath(), 500);
                files.put(name, file);
                files.put(frameName, BitmapUtils.toCompressedStream(bitmap));
            } else {
                files.put(file.getName(), file);
            }
        }
        HttpUtil.uploadMultipart(AppConfig.baseUrl + "/saveInfoWorkLog", params, files, new DownloadHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                if ("fail".equals(result)) {
                    ToastUtils.showToast(WorkLogActivity.this, "提交失败，请重试");
                } else {
                    changed = true;
                    if (ViewUtils.isEmpty(result) || "null".equals(result)) {
                        ToastUtils.showToast(WorkLogActivity.this, "修改成功");
                        // the cached record shows the saved text when this day is picked again
                        Map record = dayRecords.get(selectedDay - 1);
                        record.put("content", ViewUtils.getText(WorkLogActivity.this, R.id.content));
                        record.put("weather", ViewUtils.getText(WorkLogActivity.this, R.id.weather));
                        return;
                    }

                    Map params = JsonUtil.parseMap(result);
                    // Appending the new entry to the cached files lets collectFileIds and
                    // findFileIds find its id for later deletes.
                    if (params != null && !params.isEmpty()) {
                        List files = (List) dayRecords.get(selectedDay - 1).get("files");
                        files.add(params);
                    }
                    //视频
                    if ("mp4".equals(params.get("fileFormat"))) {
                        // The reply's fileFormat decides the tile type, so only "mp4" becomes a
                        // video tile and any other format is shown as an image.
                        ImageView image = new ImageView(WorkLogActivity.this);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageUtil.loadImage(image, AppConfig.fileUrl + (String) params.get("framName"));
                        videoPaths.add(AppConfig.baseUrl.replaceAll("auxpolice2017", "") + (String) params.get("virtualPath"));
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = videoGroup.indexOfChild(v);
                                Intent i = new Intent(v.getContext(), VideoPlayActivity.class);
                                i.putExtra("path", videoPaths.get(pos));
                                i.putExtra("showDelete", true);
                                startActivityForResult(i, 113);
                            }
                        });
                        // Inserted before the add tile, in the same order as videoPaths.
                        videoGroup.addView(image, videoGroup.getChildCount() - 1);
                    } else {//图片
                        ImageView image = new ImageView(WorkLogActivity.this);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageUtil.loadImage(image, AppConfig.fileUrl + (String) params.get("fileName"));
                        imagePaths.add(AppConfig.fileUrl + (String) params.get("fileName"));
                        // Inserted before the add tile, in the same order as imagePaths.
                        imageGroup.addView(image, imageGroup.getChildCount() - 1);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(v.getContext(), ImagePagerAcitivity.class);
                                i.putStringArrayListExtra("data", (ArrayList<String>) imagePaths);
                                i.putExtra("showDelete", true);
                                i.putExtra("position", imageGroup.indexOfChild(v));
                                startActivityForResult(i, 111);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.hideLoading();
                Log.e("fail", error + "/");
                ToastUtils.showToast(WorkLogActivity.this, "提交失败");
            }
        });
    }

    //删除图片或者视频
    void deleteFiles(String ids, final List<Integer> index, final boolean video) {
        // Sends keyNo, the comma-joined fileIds and userId, with an empty file map, to the same
        // saveInfoWorkLog endpoint. On success it removes the tiles at the given positions, one
        // for a video or each listed one for images.
        DialogHelper.showLoading(this);
        Map params = new HashMap();
        params.put("keyNo", workKeyNo);
        params.put("fileIds", ids);
        params.put("userId", AppConfig.userId);
        Log.e("filesID", ids);
        // The reply body is not inspected; any successful response counts as deleted.
        HttpUtil.uploadMultipart(AppConfig.baseUrl + "/saveInfoWorkLog", params, new HashMap(), new DownloadHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(WorkLogActivity.this, "删除成功");
                changed = true;
                if (video) {
                    videoGroup.removeViewAt(index.get(0));
                    // The cast makes this remove(int) by position, not remove(Object), which would
                    // look for an Integer element.
                    videoPaths.remove((int) index.get(0));
                } else {
                    for (int i : index) {
                        imageGroup.removeViewAt(i);
                        // i is an unboxed int, so this removes by position like the view removal
                        // above.
                        imagePaths.remove(i);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(WorkLogActivity.this, "删除失败，请检查网络");
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Reports RESULT_OK only when a save or delete succeeded on this screen.
        if (changed) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
