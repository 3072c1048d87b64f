/*
 * Bound service that runs a background thread logging a heartbeat while the service exists, and
 * forwards location updates to a callback. onCreate starts the thread and onDestroy interrupts it,
 * so the two must stay paired.
 */
package xfj.gxcf.com.xfj.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

public class LocationService extends Service implements TencentLocationListener {

	public class LocationBinder extends Binder {

		

	}

	public interface LocationCallback {

		void onLocation(TencentLocation location, int error, String reason);

	}

	/**
	 * Returned to every client from onBind; it carries no methods.
	 */
	LocationBinder binder = new LocationBinder();
	String tag = "locationService";
	LocationCallback listener;

	/**
	 * Loops, logging every 3 seconds, until onDestroy interrupts it.
	 */
	public Runnable keepAliveRunnable = new Runnable() {

		@Override
		public void run() {

			while (true) {
				try {
					Thread.sleep(3000);
					Log.e(tag, "运行中。。。。");
				} catch (Exception e) {
					// An interrupt that arrives during Log.e leaves the flag set, so the next
					// sleep throws at once and the loop still ends.
					return;
				}
			}
		}
	};
	Thread keepAliveThread;

	@Override
	public IBinder onBind(Intent intent) {

		Log.e(tag, "onbind............");
		return binder;
	}

	@Override
	public void onCreate() {

		Log.e(tag, "oncreate............");
		super.onCreate();
		keepAliveThread = new Thread(keepAliveRunnable);
		keepAliveThread.start();
	}

	@Override
	public void onDestroy() {

		Log.e(tag, "ondestory............");
		keepAliveThread.interrupt();
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {

		// Location updates reach other code only through this callback field.
		listener.onLocation(location, error, reason);
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
	}

}
