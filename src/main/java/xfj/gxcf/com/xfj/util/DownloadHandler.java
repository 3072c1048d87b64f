/*
 * Turns Messages posted to this Handler into download callbacks by msg.what: 0 start, 1 progress,
 * 3 success, 4 failure and -1 error. msg.obj is passed as text. Subclasses must implement
 * onSuccess and onFailure, while the other callbacks do nothing by default, and unknown what
 * values are ignored.
 */
package xfj.gxcf.com.xfj.util;

import android.os.Handler;
import android.os.Message;

/**
 * Built with the no-arg Handler constructor, so callbacks run on the Looper of the thread that
 * creates the instance.
 */
public abstract class DownloadHandler extends Handler {


    public void onStart() {

    }

    public abstract void onSuccess(String result);

    public abstract void onFailure(String message);

    public void onProgress(String value) {

    }

    public void onError(Exception e, String message) {

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0://开始
                onStart();
                break;
            case 1://正在下载
                onProgress("" + msg.obj);
                break;
            case 3://下载成功
                onSuccess("" + msg.obj);
                break;
            case 4://下载失败
                onFailure("" + msg.obj);
                break;
            case -1://下载错误
                // msg.obj must be an Exception here, or the cast throws.
                onError((Exception) msg.obj, "" + msg.obj);
                break;
        }
    }
}
