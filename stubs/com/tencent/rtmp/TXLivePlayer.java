// Stand-in for the Tencent LiteAV SDK (a video renderer): draws nothing; keeps the url it was given to
// play and reports the start of play to its listener.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    public String playingUrl;
    public boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setRenderMode(int mode) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url, int type) {
        playingUrl = url;
        paused = false;
        if (view != null) {
            view.playingUrl = url;
        }
        // Only the begin event is ever sent; unlike the SDK, no progress, end or network events
        // follow.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && playingUrl != null) {
                    listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playingUrl = null;
        if (view != null) {
            view.playingUrl = null;
        }
        return 0;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Ignored here; the SDK moves playback to that second.
     */
    public void seek(int seconds) {
    }
}
