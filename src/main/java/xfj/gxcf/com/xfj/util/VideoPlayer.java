/*
 * Wraps one TXLivePlayer bound to a TXCloudVideoView. The constructor wires up the view, the
 * render mode and an event listener. The playUrl overloads store the source and its play type and
 * start playback, and startPlay replays whatever was stored last. Playback events come back
 * through the inner listener, which updates an optional seek bar and time label, passes the end of
 * playback to the finish listener or releases the player, and turns the activity to landscape for
 * video wider than it is tall.
 */
package xfj.gxcf.com.xfj.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频播放器类，使用实例化时传入的VideoView，然后设置url即可播放
 */

public class VideoPlayer {

    TXCloudVideoView videoView;
    TXLivePlayer player;
    Activity activity;
    /**
     * Live RTMP is only the starting value; both playUrl overloads overwrite it.
     */
    int playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
    String url;
    SeekBar seekBar;
    TextView timeView;
    VideoPlayer.PlayFinishListener finishListener;

    /**
     * 播放器类的构造函数
     *
     * @param videoView
     * @param activity
     */
    public VideoPlayer(TXCloudVideoView videoView, Activity activity) {
        this.videoView = videoView;
        this.activity = activity;
        player = new TXLivePlayer(activity);
        player.setPlayerView(videoView);
        player.stopPlay(true);
        // 设置画面填充
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        player.setPlayListener(new PlayEventListener());
    }


    public void startPlay() {
        // Needs an earlier playUrl call, because url starts out null. It reuses the stored url and
        // type, which is how a finish listener can loop a clip.
        player.startPlay(url, playType);
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the user lets go of the bar, using the bar's progress, which the
                // progress events keep in the same units as the reported play position.
                player.seek(seekBar.getProgress());
            }
        });
    }

    public void setTimeView(TextView textView) {
        this.timeView = textView;
    }

    public void playUrl(String url) {
        this.url = url;
        // Any string starting with "http", https included, plays as an on-demand MP4. Everything
        // else, including other URL schemes, is treated as a local file path.
        playType = url.startsWith("http")?TXLivePlayer.PLAY_TYPE_VOD_MP4:TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO;
        player.startPlay(url, playType);
    }

    public void playUrl(String url, int playType) {
        this.url = url;
        this.playType = playType;
        player.startPlay(url, playType);
    }

    public void setFinishListener(PlayFinishListener listener) {
        finishListener = listener;
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    /**
     * 视频播放事件回调类
     */
    public class PlayEventListener implements ITXLivePlayListener {

        @Override
        public void onPlayEvent(int event, Bundle param) {
            switch (event) {
                // 播放结束
                case TXLiveConstants.PLAY_EVT_PLAY_END:
                    // A finish listener decides what follows (the recorder's replays the clip);
                    // without one the view is released.
                    if (finishListener != null)
                        finishListener.onFinish();
                    else
                        release();
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                    int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);// 播放进度
                    int totalTime = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);// 视频总时长

                    if (seekBar != null) {
                        // The max is set after the progress, so a progress above the old max is
                        // clamped until the next event, when the new max applies.
                        seekBar.setProgress(progress);
                        seekBar.setMax(totalTime);
                    }

                    // Returning here has the same effect as break, since nothing follows the
                    // switch.
                    if (timeView == null) {
                        return;
                    }
                    // Values are treated as seconds: progress 125 of 300 shows 02:05/05:00.
                    // Minutes are not capped, so 3725 s shows as 62:05.
                    String timeStr = String.format("%02d:%02d/%02d:%02d", progress / 60, progress % 60, totalTime / 60, totalTime % 60);
                    timeView.setText(timeStr);

                    break;
                // These codes and any other unlisted events cause no action.
                case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:// 网络断连
                case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:// 开始播放
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
            // A missing key yields 0, so a status bundle without a size leaves the orientation
            // unchanged. This class only ever switches to landscape and never switches back to
            // portrait.
            int videoWidth = status.getInt("VIDEO_WIDTH");// 视频宽
            int videoHeight = status.getInt("VIDEO_HEIGHT");// 视频高
            // 竖屏播放横版视频
            if (videoHeight < videoWidth)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 播放结束回调接口
     */
    public interface PlayFinishListener {
        void onFinish();
    }

    /**
     * 停止播放视频，销毁view
     */
    public void release() {

        player.stopPlay(true);
        videoView.onDestroy();
    }
}
