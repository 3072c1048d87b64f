/*
 * Manages a record-then-review cycle with two stacked views. Camera preview and recording render
 * into recordView through the shared TXUGCRecord instance. Once a recording completes, the saved
 * file loops in previewView through a VideoPlayer. The recorder reports progress and completion
 * back to this object, which passes them on to the RecordListener and updates the duration label.
 * The constructor already starts the preview; startRecord and stopRecord follow, and the result
 * only arrives later in onRecordComplete.
 */
package xfj.gxcf.com.xfj.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ugc.TXUGCRecord;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 录制视频管理类
 */
public class VideoRecorder implements TXRecordCommon.ITXVideoRecordListener {

    TXCloudVideoView recordView;
    TXCloudVideoView previewView;

    TextView durationView;
    TXUGCRecord recorder;
    VideoPlayer videoPlayer;
    Activity activity;
    VideoRecorder.RecordListener recordListener;

    /**
     * Starts false, so the first switchCamera call passes true.
     */
    boolean frontCamera;

    // 保存当前美颜和美白深度
    int beautyDepth = 0;
    /**
     * The SDK call takes both depths at once, so each setter stores its own value and resends the
     * pair together with the other's last value.
     */
    int whitenDepth = 0;

    public VideoRecorder(TXCloudVideoView recordView, TXCloudVideoView previewView, Activity activity) {
        this.recordView = recordView;
        this.previewView = previewView;
        this.activity = activity;

        // 构造录制对象
        recorder = TXUGCRecord.getInstance(this.activity.getApplicationContext());
        // Registers this object, so recording progress and completion arrive in the callback
        // methods below.
        recorder.setVideoRecordListener(this);

        recordView.enableHardwareDecode(true);
        // 开启预览
        startPreview();

        // 构造录制播放器
        videoPlayer = new VideoPlayer(previewView, this.activity);
        recorder.setSpecialRatio(0.5f);
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera() {
        // 切换摄像头
        frontCamera = !frontCamera;
        recorder.switchCamera(frontCamera);
    }

    /**
     * 美颜深度发送变化
     *
     * @param depth
     */
    public void setBeautyDepth(int depth) {
        beautyDepth = depth;
        recorder.setBeautyDepth(whitenDepth, beautyDepth);
    }


    /**
     * 设置展示录制时长的TextView
     *
     * @param durationView
     */
    public void setDurationView(TextView durationView) {
        this.durationView = durationView;
    }

    /**
     * 设置视频录制相关事件回调
     *
     * @param listener
     */
    public void setRecordListener(VideoRecorder.RecordListener listener) {

        recordListener = listener;

    }

    /**
     * 开始视频录制预览
     */
    public void startPreview() {
        TXRecordCommon.TXUGCSimpleConfig param = new TXRecordCommon.TXUGCSimpleConfig();
        // 视频质量
        param.videoQuality = TXRecordCommon.VIDEO_QUALITY_MEDIUM;  // 标清
        recorder.startCameraSimplePreview(param, recordView);
    }


    /**
     * 美白深度发送变化
     *
     * @param depth
     */
    public void setWhitenDepth(int depth) {
        whitenDepth = depth;
        recorder.setBeautyDepth(whitenDepth, beautyDepth);
    }

    /**
     * 开始录制视频
     */
    public void startRecord() {

        recorder.startRecord();
        // 切换视图
        if (recordView.getVisibility() == View.GONE) {
            previewView.setVisibility(View.GONE);
            recordView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 停止录制视频
     */
    public void stopRecord() {
        // 停止视频录制
        recorder.stopRecord();
        // 停止摄像头预览
        recorder.stopCameraPreview();
    }

    /**
     * 取消录制
     */
    public void reset() {
        //停止当前播放视频，预览view留给下一次录制
        videoPlayer.player.stopPlay(true);
        //停止摄像头预览
        recorder.stopCameraPreview();
        //重置view
        recordView.setVisibility(View.VISIBLE);
        // The camera preview is stopped but not restarted here; startPreview is the method that
        // restarts it.
        previewView.setVisibility(View.GONE);
    }

    @Override
    public void onRecordEvent(int event, Bundle bundle) {

    }

    /**
     * 录制开始后，回调录制视频的进度，
     *
     * @param milliSecond 回调录制时间(单位ms），从0开始
     */
    @Override
    public void onRecordProgress(long milliSecond) {
        // Dividing by 300 and then by 10 gives whole steps of 3000 ms, so 7500 ms reports 2. The
        // listener is notified even when no duration label is set, because its call comes before
        // the label check.
        int duration = (int) (milliSecond / 300 / 10);
        if (recordListener != null) {
            recordListener.onProgress(duration);
        }
        // Elapsed time as minutes and seconds: 75000 ms formats as 01:15.
        String time = String.format("%02d:%02d", milliSecond / 1000 / 60, milliSecond / 1000 % 60);
        if (durationView == null) {
            return;
        }
        durationView.setText(time);
    }

    /**
     * 录制完成事件回调
     * 必须等到这个才拿到了录制的视频*/
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {

        // previewView is set by the constructor, so this branch runs unless null was passed in.
        if (previewView != null) {

            previewView.setVisibility(View.VISIBLE);
            recordView.setVisibility(View.GONE);
            // 设置播放视频结束时监听函数
            videoPlayer.setFinishListener(new VideoPlayer.PlayFinishListener() {
                @Override
                public void onFinish() {
                    videoPlayer.startPlay();
                }
            });

            // recordListener is called without a null check, so it must be set before any
            // recording completes.
            recordListener.onRecordSaved(result.coverPath, result.videoPath);
            // The play type is passed explicitly as local video, so later startPlay replays from
            // the finish listener use local video as well.
            videoPlayer.playUrl(result.videoPath, TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO);
        }

        // Resets the label to zero so the next take starts from 00:00.
        if (durationView != null)
            durationView.setText("00:00");
    }

    /**
     * 录制视频回调的接口类
     */
    public interface RecordListener {
        //录制进度变化回调
        void onProgress(int duration);
        //录制完成保存回调，coverPath封面图片路径，videoPath录制视频路径
        void onRecordSaved(String coverPath, String videoPath);
    }
}
