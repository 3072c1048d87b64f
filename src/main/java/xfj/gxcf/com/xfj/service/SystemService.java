/*
 * Started service that, on each start command, asks DelayedScheduler to run uploadPosition with a
 * timing value of 1000 * 60 * 10 ms (600,000 ms, ten minutes). The upload reports the saved user
 * id to the server.
 */
package xfj.gxcf.com.xfj.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;

import xfj.gxcf.com.xfj.util.DelayedScheduler;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.PreferenceUtil;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class SystemService extends Service {

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		DelayedScheduler.scheduleTask(10, 1000 * 60 * 10, new DelayedScheduler.MessageCallback() {

			@Override
			public boolean onTrigger(int what) {
				uploadPosition();
				return true;
			}

		});
		// START_STICKY asks Android to recreate the service after it is killed, which calls
		// onStartCommand and schedules the upload again.
		return START_STICKY;
	}

	@Override
	public void onCreate() {

		Log.e("create", "------------");
	}

	void uploadPosition() {

		String userId = PreferenceUtil.getString(this, "userId");
		// Without a stored user id nothing is sent.
		if (ViewUtils.isEmpty(userId)) {
			return;
		}
		HashMap map = new HashMap<>();
		map.put("userId", userId);
		// Only the user id is posted, and both reply callbacks ignore the outcome.
		HttpUtil.postData(map, "updateUserPositionTime", new DownloadHandler() {

			@Override
			public void onSuccess(String text) {

			}

			@Override
			public void onFailure(String message) {

			}
		});

	}
}
