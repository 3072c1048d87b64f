/*
 * Shows one task, passed in as a map under the intent extra "data", decides from its state and the
 * current user which actions to offer, and lets users attach photos and videos. initData fills the
 * labels and seeds the lists behind both grids, and isSubmitVisible then sets the flags that
 * getSubmitText and onClick read. Picked or recorded media come back through onActivityResult and
 * go to uploadFiles as one multipart request. The file names the server returns are passed to
 * uploadMission, which records them against the task and appends them to the grid lists. After
 * such a record, leaving the page returns result code 1, as do starting the task and a summary
 * page that returns 1.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.TaskUpdateAdapter;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.BitmapUtils;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.FileUtil;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ImageUtil;
import xfj.gxcf.com.xfj.util.PhotoPicker;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.view.NoScollGridView;

public class MyTaskDetailsActivity extends BaseActivity {

    private TextView typeText;   //类型
    private TextView missionIdText;  //任务编号
    private TextView handleTypeText;  //处理类型
    private TextView leaderText;   //负责人
    private TextView memberText;  //成员
    private TextView publishTimeText; //发布时间

    private TextView planTimeText;   //计划时间
    private TextView titleText;  //标题

    private TextView statusText;  //任务状态标识
    private TextView acceptTimeLabel; //受理时间标签
    private TextView acceptTimeText;   //受理时间，完成时间
    private TextView auditOpinionText;    //审核意见
    /**
     * Containers for the add-photo and add-video controls; isSubmitVisible shows them only while
     * the task is in state 1.
     */
    View addImgParent,addVideoParent;
    /**
     * uploaded turns true once updUserMission accepts an uploaded file, and it makes onBackPressed
     * return result 1; the other three flags are recomputed on each isSubmitVisible call from
     * missionState, leadPerson_name and AppConfig.userName.
     */
    boolean uploaded,inProgress,canAccept,mineInProgress;

    /**
     * Task fields as received in the intent extra; values are read by key and turned into text by
     * string concatenation, so a missing key shows as null.
     */
    Map missionData;
    NoScollGridView photoGrid, videoGrid;
    /**
     * These two lists are the same instances handed to the adapters, so appending and calling
     * notifyDataSetChanged refreshes a grid; assigning a new list object would leave the adapter
     * showing the old one.
     */
    List pictureList = new ArrayList();
    List videoList = new ArrayList();
    TaskUpdateAdapter photoAdapter, videoAdapter;

    /**
     * Binds the views and seeds both grids from missionData, so missionData must already be set;
     * initData assigns it just before calling this.
     */
    private void initViews() {
        typeText = (TextView) findViewById(R.id.t_leixing);
        missionIdText = (TextView) findViewById(R.id.t_renwubianhao);
        handleTypeText = (TextView) findViewById(R.id.t_chulileixing);
        leaderText = (TextView) findViewById(R.id.t_fuzeren);
        memberText = (TextView) findViewById(R.id.t_chengyuan);
        publishTimeText = (TextView) findViewById(R.id.t_fabushijian);
        planTimeText = (TextView) findViewById(R.id.t_planetime);
        titleText = (TextView) findViewById(R.id.t_renwubiaoti);
        statusText = (TextView) findViewById(R.id.tv_renwuzhuangtai);
        acceptTimeLabel = (TextView) findViewById(R.id.t_accepTime_name);
        acceptTimeText = (TextView) findViewById(R.id.t_accepTime);

        auditOpinionText = (TextView) findViewById(R.id.t_shenheyijian);
        photoGrid = (NoScollGridView) findViewById(R.id.multi_photo_grid);
        addImgParent = findViewById(R.id.parent_addimg);
        addVideoParent = findViewById(R.id.parent_addvideo);

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map one to one onto pictureList because that list backs photoAdapter;
                // the full image is fetched from the appgetmedia endpoint under baseUrl, with the
                // entry's fileName as the fn parameter.
                Map item = (Map) pictureList.get(position);
                ImageUtil.showBigImage(AppConfig.baseUrl+"/appgetmedia?fn="+item.get("fileName"),MyTaskDetailsActivity.this);
            }
        });

        videoGrid = (NoScollGridView) findViewById(R.id.video_list);

        CollectionUtil.appendList(pictureList,(List) missionData.get("pictureList"));
        photoAdapter = new TaskUpdateAdapter(pictureList, this);
        photoGrid.setAdapter(photoAdapter);

        CollectionUtil.appendList(videoList,(List) missionData.get("videoList"));
        videoAdapter = new TaskUpdateAdapter(videoList, this);
        videoGrid.setAdapter(videoAdapter);
        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Map item = (Map)videoList.get(position);
                    // The URL is baseUrl with that path segment removed, then /auxmedias/, a
                    // folder named by the first six characters of fileName, then fileName; e.g.
                    // abcdefg.mp4 gives .../auxmedias/abcdef/abcdefg.mp4. fileName needs at least
                    // six characters or substring throws.
                    String path = AppConfig.baseUrl.replaceAll("/auxpolice2017","")  +"/auxmedias/"+(""+item.get("fileName")).substring(0,6)+"/"+item.get("fileName");
                    Intent intent = new Intent(MyTaskDetailsActivity.this, VideoPlayActivity.class);
                    intent.putExtra("path",path);
                    startActivity(intent);
                }
            });

        videoGrid.setFocusable(false);
        photoGrid.setFocusable(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The summary button has no text: its art, a plain placeholder with a word.
        if (getSubmitText().isEmpty()) {
            submitView.setBackgroundResource(R.drawable.task_summary);
            submitView.setText("总结");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        missionData = (Map) getIntent().getSerializableExtra("data");
        initViews();


        //根据missionType的返回值，改变type的背景和数值;
        switch (Integer.parseInt(""+missionData.get("missionType"))) {
            case 0:
                typeText.setText("普通");
                typeText.setBackgroundResource(R.drawable.send_msg_bg);
                break;
            case 1:
                typeText.setText("紧急");
                typeText.setBackgroundResource(R.drawable.send_msg_bg1);
                break;
        }

        //  missionId,   处理类型  missionTitle，   负责人  leadPerson_name，  参与人  createPerson_name，  计划时间 planStart planEnd，描述 description
        //   发布时间  createTime
        String missionId = ""+missionData.get("missionId");
        missionIdText.setText(missionId);

        String missionTitle=""+missionData.get("missionTitle");
        handleTypeText.setText(missionTitle);
        String leadPerson = ""+missionData.get("leadPerson_name");
        leaderText.setText(leadPerson);
        String createPerson = ""+missionData.get("createPerson_name");
        memberText.setText(createPerson);
        // A missing planStart or planEnd shows as null on its side of the separator.
        String planRange = missionData.get("planStart") + " 至 " + missionData.get("planEnd");
        planTimeText.setText(planRange);
        String createTime = ""+missionData.get("createTime");
        publishTimeText.setText(createTime);


        // State 0 hides the whole accept row, 1 shows the start time, and 3 reveals the
        // audit-opinion row without touching the time row. Any other number, such as 2, shows the
        // finish time under a finish label.
        switch (Integer.parseInt(""+missionData.get("missionState"))) {
            case 0:
                findViewById(R.id.accept).setVisibility(View.GONE);       //隐藏受理时间
                break;
            case 1:
                acceptTimeLabel.setText("执行时间");
                acceptTimeText.setText(missionData.get("startTime")+"");
                break;
            case 3:
                findViewById(R.id.l_shenheyijian).setVisibility(View.VISIBLE); //显示审核意见
                auditOpinionText.setText(missionData.get("auditor_opinion")+"");

                break;
            default:
                acceptTimeLabel.setText("完成时间");
                acceptTimeText.setText(missionData.get("finishTime")+"");
                break;
        }

        String description = ""+missionData.get("description");
        titleText.setText(description);

        // The same missionState value becomes a status word through getStatusText.
        statusText.setText(getStatusText(""+missionData.get("missionState")));


    }

    /**
     * Records already-uploaded files against the task. imagePath, or videoPath with framePath, are
     * the server-side names that uploadFiles got back, and only the non-empty ones are sent, each
     * as a one-element list. On success the new entry is appended to the matching grid list.
     */
    void uploadMission(String imagePath, String videoPath,String framePath) {
        Map params = new HashMap();
        params.put("userId", AppConfig.userId);
        params.put("userName", AppConfig.userName);
        params.put("missionId", "" + missionData.get("missionId"));
        if (!ViewUtils.isEmpty(imagePath)) {
            List picList = new ArrayList();
            picList.add(imagePath);
            params.put("pictureList", picList);
        }
        if (!ViewUtils.isEmpty(videoPath)) {
            List videoList = new ArrayList();
            videoList.add(videoPath);
            params.put("videoList", videoList);

            List frameList = new ArrayList();
            frameList.add(framePath);
            params.put("frameList",frameList);
        }

        HttpUtil.postData(params, "updUserMission", new DownloadHandler() {

            @Override
            public void onStart() {
                DialogHelper.showLoading(MyTaskDetailsActivity.this);
            }

            @Override
            public void onSuccess(String body) {
                DialogHelper.hideLoading();
                // Any reply that contains fail anywhere counts as a failure, whereas startMission
                // needs the reply to be exactly success.
                if (body.indexOf("fail") != -1) {
                    ToastUtils.showToast(MyTaskDetailsActivity.this, "参数错误，上传失败");
                    return;
                }
                uploaded = true;

                Map item = new HashMap();
                if (!ViewUtils.isEmpty(imagePath)) {
                    item.put("fileName", imagePath);
                    item.put("userName", AppConfig.userName);
                    // The first 14 characters of the returned name are kept as fileTime, so the
                    // name must be at least 14 characters long.
                    item.put("fileTime", imagePath.substring(0, 14));
                    pictureList.add(item);
                    photoAdapter.notifyDataSetChanged();
                    ToastUtils.showToast(MyTaskDetailsActivity.this, "上传成功");
                }
                if (!ViewUtils.isEmpty(videoPath)) {
                    item.put("fileName", videoPath);  //fileName  --视频
                    item.put("frameName", framePath);  //frameName  --视频帧
                    item.put("userName", AppConfig.userName);
                    item.put("fileTime", videoPath.substring(0, 14));
                    videoList.add(item);
                    videoAdapter.notifyDataSetChanged();
                    ToastUtils.showToast(MyTaskDetailsActivity.this, "上传成功");
                }
            }

            @Override
            public void onFailure(String body) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(MyTaskDetailsActivity.this, "上传失败");
            }
        });
    }

    //上传文件
    void uploadFiles(final Map params, final int type) {
        // Sends every entry of params in one multipart request to AppConfig.uploadUrl and treats
        // the reply as the stored name or names. For type 1 the reply is split on commas, e.g.
        // f.jpg,v.mp4 gives frame f.jpg as names[0] and video v.mp4 as names[1]. Type 2 passes the
        // whole reply on as a photo name.
        HttpUtil.uploadMultipart(AppConfig.uploadUrl, null, params,
                new DownloadHandler() {
                    @Override
                    public void onStart() {
                        DialogHelper.showLoading(MyTaskDetailsActivity.this);
                    }

                    @Override
                    public void onSuccess(String body) {
                        DialogHelper.hideLoading();

                        if (body.indexOf("fail") != -1) {
                            ToastUtils.showToast(MyTaskDetailsActivity.this, "上传失败");
                            return;
                        }
                        switch (type) {

                            //视频和视频帧
                            case 1:

                                // After a video upload succeeds, only the File values (the
                                // recorder's) are removed from local storage; a picked video is
                                // sent as a stream. The image path (type 2) keeps its files.
                                for (Object key : params.keySet()) {
                                    if (params.get(key) instanceof File) {
                                        ((File) params.get(key)).delete();
                                    }
                                }
                                //只有在上传完视频和视频帧之后才调取保存接口
                                String[] names = body.split(",");
                                //names[0]是视频帧    names[1]是视频   可以上传了
                                uploadMission(null, names[1],names[0]);
                                break;
                            // A photo upload carries a single file, so its reply is used unsplit.
                            case 2:
                                //拍照上传成功后显示到图片中

                                uploadMission(body, null, null);
                                break;

                        }

                    }

                    @Override
                    public void onFailure(String body) {
                        DialogHelper.hideLoading();
                        ToastUtils.showToast(MyTaskDetailsActivity.this, "上传失败");
                    }
                });
    }

    //根据missionState的不同状态显示不同的文字
    String getStatusText(String state) {

        // Unknown states, including the text null from a missing key, return an empty label.
        switch (state) {
            case "0":
                return "待处理";
            case "1":
                return "进行中";
            case "2":
                return "审核中";
            case "3":
                return "审核完成";
        }
        return "";

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_my_task_details;
    }
    @Override
    public boolean isSubmitVisible() {
        // The lead check is a substring search, so the user matches when their name appears
        // anywhere in leadPerson_name, e.g. inside a joined list of names. canAccept needs state 0
        // plus that match, and mineInProgress needs state 1 plus the same match.
        canAccept = ("" + missionData.get("missionState")).equals("0") && ("" + missionData.get("leadPerson_name")).indexOf(AppConfig.userName) != -1;
        inProgress = ("" + missionData.get("missionState")).equals("1") ;
        mineInProgress =  ("" + missionData.get("leadPerson_name")).indexOf(AppConfig.userName) != -1 && inProgress ;
        // The upload controls appear for any viewer of a state 1 task, because canAccept requires
        // state 0 and so is false whenever inProgress is true.
        addVideoParent.setVisibility(inProgress && !canAccept ? View.VISIBLE : View.GONE);
        addImgParent.setVisibility(inProgress && !canAccept ? View.VISIBLE : View.GONE);
        // The section headings show when uploading is possible or when media already exist;
        // checking addVideoParent serves both headings because both parents get the same
        // visibility above.
        findViewById(R.id.text_img).setVisibility(addVideoParent.getVisibility()==View.VISIBLE || !CollectionUtil.isListEmpty(pictureList) ? View.VISIBLE : View.GONE);
        findViewById(R.id.text_video).setVisibility( addVideoParent.getVisibility()==View.VISIBLE || !CollectionUtil.isListEmpty(videoList) ? View.VISIBLE : View.GONE);
        // Submit shows for a matching lead in state 0, to accept, or in state 1, to write the
        // summary.
        return  mineInProgress || canAccept ;
    }

    @Override
    public String getSubmitText() {
        // Reads canAccept, so the text follows the last isSubmitVisible call; until that call
        // runs, canAccept is false and the text is empty.
        return  canAccept ? "执行" : "";
    }

    @Override
    public String getTitleText() {
        return "任务详情";
    }

    /**
     * A new dialog is built on every add-photo click, and its listeners cancel that latest
     * instance.
     */
    Dialog photoDialog;
    View cameraView, albumView;

    //开始执行任务，把任务状态改为1
    void startMission() {
        // Moves the task to state 1 through updUserMission. Only an exact success reply counts;
        // the page then returns result 1 and closes.
        HashMap params = new HashMap();
        params.put("userId", AppConfig.userId);
        params.put("missionId", missionData.get("missionId"));
        params.put("missionState", "1");
        HttpUtil.postData(params, "updUserMission", new DownloadHandler() {
            @Override
            public void onStart() {
                DialogHelper.showLoading(MyTaskDetailsActivity.this);
            }
            @Override
            public void onSuccess(String body) {
                DialogHelper.hideLoading();
                if ("success".equals(body)) {
                    ToastUtils.showToast(MyTaskDetailsActivity.this, "开始执行");
                    setResult(1);
                    onBackPressed();
                } else {
                    ToastUtils.showToast(MyTaskDetailsActivity.this, "提交数据失败");
                }
            }
            @Override
            public void onFailure(String body) {
                DialogHelper.hideLoading();
                ToastUtils.showToast(MyTaskDetailsActivity.this, "提交数据失败");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 202 carries a content URI in data, which is resolved to a file path and uploaded
        // as a photo keyed by its file name.
        if (requestCode == 202) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            String imgPath = FileUtil.getPathFromUri(this, uri);
            Map params = new HashMap();
            File imgFile = new File(imgPath);
            params.put(imgFile.getName(), imgFile);
            uploadFiles(params, 2);
            return;
        }
        // The camera path uploads the file PhotoPicker.cameraFile pointed to when the camera was
        // opened, once the camera reports a photo taken.
        if (requestCode == 101) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Map params = new HashMap();
            params.put(PhotoPicker.cameraFile.getName(), PhotoPicker.cameraFile);
            uploadFiles(params, 2);
            return;
        }

        //录制视频返回，视频和视频帧一起上传
        if (requestCode == 3) {
            // Without a result intent there are no frame or video paths, so nothing is uploaded.
            if (data == null) {
                return;
            }
            final String imgpath = data.getStringExtra("imgpath");
            final String videopath = data.getStringExtra("videopath");
            // The LinkedHashMap keeps the frame image ahead of the video in the request, the same
            // order in which uploadFiles reads the reply as names[0] and names[1].
            Map params = new LinkedHashMap();
            File imgFile = new File(imgpath);
            params.put(imgFile.getName(), imgFile);
            File videoFile = new File(videopath);
            params.put(videoFile.getName(), videoFile);
            uploadFiles(params, 1);
            return;
        }
        //总结页面返回结果1时关闭本页面
        if (requestCode == 4 && resultCode == 1) {
            setResult(1);
            onBackPressed();
            return;
        }
        // Request 404 returns a picked video: a frame is taken from it and compressed into a
        // stream, and both go up together as type 1.
        if (requestCode == 404 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String videoPath = FileUtil.getPathFromUri(this, uri);
            // 显示一帧
            Bitmap bitmap = BitmapUtils.getVideoFrame(videoPath,500);
            Map params1 = new LinkedHashMap();
            //同时提交 图片和视频；
            File imgFile = new File(videoPath);
            //二次压缩为流
            params1.put(imgFile.getName().replace(".mp4", ".jpg"), BitmapUtils.toCompressedStream(bitmap));
            File videoFile = new File(videoPath);
            // sent as a stream: the upload deletes File values, and this one is the user's own
            try {
                params1.put(videoFile.getName(), new FileInputStream(videoFile));
            } catch (FileNotFoundException e) {
                ToastUtils.showToast(this, "上传失败");
                return;
            }

            //传递自己的多个数据
            uploadFiles(params1, 1);
            return;
        }
    }


    //上传成功过时返回结果1
    @Override
    public void onBackPressed() {
        // uploaded is set only by a successful updUserMission reply in uploadMission.
        if (uploaded) {
            setResult(1);
        }
        super.onBackPressed();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addimg:
                photoDialog = new Dialog(this, R.style.MyDialogStyle);
                photoDialog.setContentView(R.layout.item_picture_choice);
                photoDialog.setCanceledOnTouchOutside(true);
                photoDialog.show();
                cameraView = photoDialog.getWindow().findViewById(R.id.tv_xiangji);
                albumView = photoDialog.getWindow().findViewById(R.id.tv_xiangce);
                cameraView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photoDialog.cancel();
                        PhotoPicker.openCamera(MyTaskDetailsActivity.this);
                    }
                });
                albumView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photoDialog.cancel();
                        PhotoPicker.openAlbum(MyTaskDetailsActivity.this);
                    }
                });
                return;
            case R.id.addvideo:
                // Choice 0 opens the recorder and returns under request 3, and choice 1 opens the
                // file picker. After either choice, the dialog kept in the group's tag is
                // dismissed.
                DialogHelper.showRadioDialog(this, "视频选取", new String[]{"录制视频", "本地选取"}, new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case 0:
                                Intent intent = new Intent(MyTaskDetailsActivity.this, VideoRecordActivity.class);
                                intent.putExtra("taskvideo", true);
                                startActivityForResult(intent, 3);
                                break;
                            case 1:
                                PhotoPicker.openFilePicker(MyTaskDetailsActivity.this);
                                break;
                        }
                        Dialog dialog = (Dialog) group.getTag();
                        dialog.dismiss();
                    }
                });
                return;
            case R.id.submit:
                // An acceptable task is started directly. Otherwise the summary page opens under
                // request 4, and a result of 1 from it also closes this page.
                if (canAccept){
                    startMission();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("missionId", "" + missionData.get("missionId"));
                intent.setClass(this, MyTaskDatailsZongJieActivity.class);
                startActivityForResult(intent, 4);
                return;
        }
    }
}
