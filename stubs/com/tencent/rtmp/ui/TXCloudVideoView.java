// Stand-in for the Tencent LiteAV SDK (a video renderer): a plain dark view that knows what it plays.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public String playingUrl;

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void onDestroy() {
    }
}
