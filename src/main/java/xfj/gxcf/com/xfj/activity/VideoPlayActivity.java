/*
 * Plays the video named by the "path" extra through VideoPlayer. When "showDelete" is true, a 删除
 * header button returns the same path with RESULT_OK. The player is released in onDestroy.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.rtmp.ui.TXCloudVideoView;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.VideoPlayer;

/**
 * Plays the video at the "path" extra. With "showDelete", the header's button returns that path
 * with RESULT_OK so that the caller removes it.
 */
public class VideoPlayActivity extends BaseActivity {

    VideoPlayer videoPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public String getTitleText() {
        return "视频";
    }

    @Override
    public boolean isSubmitVisible() {
        // BaseActivity.onCreate reads this once after initData, so the extra sets the button's
        // visibility for the life of the screen.
        return getIntent().getBooleanExtra("showDelete", false);
    }

    @Override
    public String getSubmitText() {
        return "删除";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        videoPlayer = new VideoPlayer((TXCloudVideoView) findViewById(R.id.video), this);
        videoPlayer.playUrl(getIntent().getStringExtra("path"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            // The path goes back unchanged, so the caller can match it against its own list.
            setResult(RESULT_OK, new Intent().putExtra("path", getIntent().getStringExtra("path")));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // videoPlayer is set in initData, which onCreate always calls, so it is not null here; it
        // is released before super.onDestroy.
        videoPlayer.release();
        super.onDestroy();
    }
}
