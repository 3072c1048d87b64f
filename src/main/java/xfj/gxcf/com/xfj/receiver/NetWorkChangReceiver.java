/*
 * Turns each connectivity broadcast into a KeyValuePair on the default EventBus, and its key tells
 * subscribers the outcome: isNotNet when no network is connected, isNet when the server check
 * answers, and isNotPing otherwise.
 */
package xfj.gxcf.com.xfj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import com.telretra.data.KeyValuePair;

/**
 * 网络状态变化通知
 */
public class NetWorkChangReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (AppUtils.isAnyNetworkConnected(context)) {
			HttpUtil.checkNetwork(new DownloadHandler() {

				@Override
				public void onSuccess(String text) {

					KeyValuePair kv;
					// Only an exact "success" body counts as reachable; any other reply, like a
					// failed request, reports isNotPing.
					if ("success".equals(text)) {
						kv = new KeyValuePair();
						kv.key = "isNet";
					} else {
						kv = new KeyValuePair();
						kv.key = "isNotPing";
					}
					EventBus.getDefault().post(kv);
				}

				@Override
				public void onFailure(String message) {

					KeyValuePair kv;
					kv = new KeyValuePair();
					kv.key = "isNotPing";
					EventBus.getDefault().post(kv);
				}
			});
		} else {
			KeyValuePair kv = new KeyValuePair();
			kv.key = "isNotNet";
			EventBus.getDefault().post(kv);
		}
	}
}
