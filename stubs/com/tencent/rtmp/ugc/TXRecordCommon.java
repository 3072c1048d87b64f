// Stand-in for the Tencent LiteAV SDK: recording settings, result and listener.
package com.tencent.rtmp.ugc;

import android.os.Bundle;

public class TXRecordCommon {
    public static final int VIDEO_QUALITY_MEDIUM = 1;

    public static class TXUGCSimpleConfig {
        public int videoQuality;
    }

    public static class TXRecordResult {
        public int retCode;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
