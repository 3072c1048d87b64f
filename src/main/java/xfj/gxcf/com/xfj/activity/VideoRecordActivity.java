/*
 * Records a clip. The record button toggles between starting preview plus recording and stopping,
 * tracked by the recording flag, while VideoRecorder hands over the saved files through
 * onRecordSaved. The submit button returns the video and cover paths only once a video path has
 * arrived.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.VideoRecorder;

/**
 * Records a video: the record button starts and stops; once the recording is saved, the header's
 * button returns its "videopath" and cover "imgpath" with RESULT_OK.
 */
public class VideoRecordActivity extends BaseActivity implements VideoRecorder.RecordListener {

    VideoRecorder recorder;
    TextView recordButton;
    /**
     * True between a start tap and a stop tap; it is flipped after whichever branch runs.
     */
    boolean recording;
    String coverPath, videoPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    public String getTitleText() {
        return "录制视频";
    }

    @Override
    public boolean isSubmitVisible() {
        return true;
    }

    @Override
    public String getSubmitText() {
        return "完成";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recordButton = (TextView) findViewById(R.id.record);
        recorder = new VideoRecorder((TXCloudVideoView) findViewById(R.id.record_view), (TXCloudVideoView) findViewById(R.id.preview_view), this);
        recorder.setDurationView((TextView) findViewById(R.id.duration));
        recorder.setRecordListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record:
                if (recording) {
                    // The file paths arrive through onRecordSaved, not from stopRecord.
                    recorder.stopRecord();
                    recordButton.setText("重新录制");
                } else {
                    // A new take starts the preview again before recording. The earlier paths stay
                    // in place until onRecordSaved replaces them, so 完成 during a new take returns
                    // the previous clip.
                    recorder.startPreview();
                    recorder.startRecord();
                    recordButton.setText("停止");
                }
                recording = !recording;
                break;
            case R.id.submit:
                // Does nothing until a recording has been saved.
                if (videoPath == null) {
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("videopath", videoPath).putExtra("imgpath", coverPath));
                finish();
                break;
        }
    }

    @Override
    public void onProgress(int duration) {
    }

    @Override
    public void onRecordSaved(String coverPath, String videoPath) {
        // Both paths are stored together, so submit always returns a pair from the same saved
        // recording.
        this.coverPath = coverPath;
        this.videoPath = videoPath;
    }
}
