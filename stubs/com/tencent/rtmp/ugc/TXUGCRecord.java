// Stand-in for the Tencent LiteAV SDK (a camera recorder; no camera here): a recording is the time
// between startRecord and stopRecord, written to the app's cache as a file that holds its length,
// with a cover frame (a plain grey JPEG) beside it, and reported to the listener.
package com.tencent.rtmp.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class TXUGCRecord {
    private final Context context;
    private TXRecordCommon.ITXVideoRecordListener listener;
    private long startedAt = -1;

    private TXUGCRecord(Context context) {
        this.context = context;
    }

    public static TXUGCRecord getInstance(Context context) {
        return new TXUGCRecord(context);
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 without opening a camera or drawing into the view, whereas the SDK starts a live
     * preview.
     */
    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        return 0;
    }

    public void stopCameraPreview() {
    }

    public void switchCamera(boolean front) {
    }

    public void setBeautyDepth(int beauty, int whiten) {
    }

    public void setSpecialRatio(float ratio) {
    }

    public int startRecord() {
        startedAt = SystemClock.uptimeMillis();
        return 0;
    }

    public int stopRecord() {
        if (startedAt < 0) {
            return -1;
        }
        long length = SystemClock.uptimeMillis() - startedAt;
        startedAt = -1;
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        String name = "rec" + System.currentTimeMillis();
        // The .mp4 holds one line of text giving the length, not video, so a player cannot open
        // it.
        result.videoPath = write(name + ".mp4", ("length " + length + " ms").getBytes());
        ByteArrayOutputStream cover = new ByteArrayOutputStream();
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        frame.compress(Bitmap.CompressFormat.JPEG, 80, cover);
        result.coverPath = write(name + ".jpg", cover.toByteArray());
        if (listener != null) {
            listener.onRecordProgress(length);
            listener.onRecordComplete(result);
        }
        return 0;
    }

    private String write(String name, byte[] content) {
        File file = new File(context.getCacheDir(), name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(content);
            out.close();
        } catch (Exception e) {
            return null;
        }
        return file.getPath();
    }
}
