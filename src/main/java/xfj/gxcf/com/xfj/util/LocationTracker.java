/*
 * Wraps a location SDK manager in two modes chosen by start(). With a callback, it is a one-shot
 * fix: the first result goes to the callback and updates stop. Without one, it is silent tracking:
 * each fix is posted on EventBus as a "location" event, rounded, and merged into the local "guiji"
 * track table. Every threshold seconds' worth of fixes, today's unsent rows are uploaded. Failure
 * counts over each window of threshold / interval callbacks raise "locationErro" events, and
 * repeated upload failures raise "userLeave". stop() ends updates and, in silent mode, uploads
 * once more and then clears the table.
 */
package xfj.gxcf.com.xfj.util;

import android.content.Context;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.telretra.data.AppConfig;
import com.telretra.data.KeyValuePair;
import com.telretra.data.LocationResult;
import xfj.gxcf.com.xfj.data.bean.T_User_Position;

public class LocationTracker {

	TencentLocationListener locationListener;
	TencentLocationManager locationManager;
	TencentLocationRequest locationRequest;
	Context context;
	/**
	 * Latest fix, rounded to 5 decimals; only set in silent mode.
	 */
	double latitude, longitude;
	/**
	 * Non-null only during a one-shot request; it is set to null once that request is answered.
	 */
	LocationCallback callback;
	/**
	 * Last recorded position; 0 means nothing has been recorded yet, so the first fix always
	 * inserts a row.
	 */
	double lastLatitude = 0;
	double lastLongitude = 0;
    /**
     * Per-window counters, reset together each time updateCount reaches threshold / interval.
     */
    int successCount, failCount, updateCount;
	public static boolean isSilent; // whether the current request runs without a callback
    int interval = 30; // in second
	int threshold = 300; // in second
	/**
	 * Seconds of tracking since the last periodic upload. It grows by interval per successful
	 * silent fix.
	 */
	int distanceCounter = 0;
	/**
	 * Consecutive failed uploads; reset to 0 by any successful upload.
	 */
	public int leaveCount = 0;
	
	public interface LocationCallback {
		void onLocation(double latitude, double longitude, String locationName);
		void onError(String message);
	}

	/**
	 * A null context leaves every field unset, and start() then returns without doing anything.
	 */
	public LocationTracker(Context context) {
		if(context == null) return;
		locationListener = new TencentLocationListener() {
			@Override
			public void onLocationChanged(TencentLocation location, int error, String reason) {
				if (error == TencentLocation.ERROR_OK) {
                    // 定位成功
					if(callback != null) {
						callback.onLocation(location.getLatitude(),
								location.getLongitude(), location.getAddress());
						// stop() runs while callback is still set, so the one-shot path skips the
						// final upload and table clear.
						stop();
						callback = null;
						return;
					}else {
						AppConfig.currentLatitude = location.getLatitude();
						AppConfig.currentLongitude = location.getLongitude();
						KeyValuePair event = new KeyValuePair();
						event.key = "location";
						LocationResult result = new LocationResult();
						result.errorCode = error;
						result.location = location;
						result.message = reason;
						event.value = result;
                        EventBus.getDefault().post(event);
						LatLng latLng = new LatLng(
								roundTo(5, location.getLatitude()),
								roundTo(5, location.getLongitude()));
						latitude = latLng.getLatitude();
						longitude = latLng.getLongitude();
						recordPosition(latitude, longitude);
						// With the defaults, interval 30 and threshold 300, ten successful fixes
						// give 300, which triggers an upload that keeps the table.
						distanceCounter += interval;
						if (distanceCounter >= threshold) {
							uploadTrack(false);
							distanceCounter = 0;
						}
						successCount ++;
					}
				} else {
					// 定位失败
					failCount ++;
					if(callback != null) callback.onError("定位异常");
					ToastUtils.showToast(LocationTracker.this.context, "定位错误：检查网络和GPS定位是否打开");
					Log.e("location", "location failed:" + reason);
				}
				updateCount ++;
				// 每迭代 threshold / interval 次，检查一次失败次数
				if(updateCount >= threshold / interval) {
					//报警
					if(failCount > 1) {
						KeyValuePair event = new KeyValuePair();
						event.key = "locationErro";
						EventBus.getDefault().post(event);
					}
					updateCount = 0; // reset counters
					successCount = 0;
					failCount = 0;
				}
			}

			@Override
			public void onStatusUpdate(String name, int status, String desc) {
			}
		};
		this.context = context;
		locationManager = TencentLocationManager.getInstance(context);
        // 采用GCJ02坐标系
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
		locationRequest = TencentLocationRequest.create();

		// The check avoids registering this object twice on the shared bus.
		if(!EventBus.getDefault().isRegistered(this))
		EventBus.getDefault().register(this);
	}

    // 四舍五入，保留 position 位小数
	double roundTo(int position, double number) {
		return Double.parseDouble(String.format(Locale.US, "%." + position + "f", number));
	}

	public void stop() {
		if (locationManager != null)
			locationManager.removeUpdates(locationListener);
		unregister();
		// Silent mode here means no callback. Its final upload passes true, so the track table is
		// cleared after a successful send.
		if(callback == null) uploadTrack(true); // 只有静默模式下才上传一次
		isSilent = false;
	}

	/**
	 * Merges a fix into the "guiji" table. An identical repeat of the last position bumps the
	 * latest row's count and time. Otherwise, each coordinate that moved more than 0.00005 becomes
	 * the new last value; if both now match the fix, a new row with count 1 is inserted, else the
	 * latest row is updated. Example: last (30.00000, 120.00000) and fix (30.00010, 120.00002):
	 * only the latitude moves, so the latest row gets latitude 30.0001 and count + 1.
	 */
	void recordPosition(double latitude, double longitude) {
		if (lastLatitude != 0 && lastLongitude != 0 && latitude == lastLatitude
				&& longitude == lastLongitude) {
            // 纬度和经度都没有变化
            T_User_Position position = new T_User_Position();
			// count 在原基础上加1
			DatabaseHelper db = DatabaseHelper.getInstance(context);
			int id = db.getMaxId("guiji");
			String countStr = db.getFieldValue("guiji", id, "count");
			// A missing or empty count is treated as 0, so the first increment stores 1.
			countStr = ViewUtils.isEmpty(countStr) ? "0" : countStr;
			int count = Integer.parseInt(countStr) + 1;
            position.setCount("" + count);
            // time 更新为最新时间
            position.setTime(DateUtils.formatNow("yyyyMMddHHmmss"));
			// 更新最后一行
			db.updateTableByColumn("guiji", "id", "" + id, position);
		} else {
			//判断纬度和经度变化了多少
			if (Math.abs(latitude - lastLatitude) > 0.00005)
				lastLatitude = latitude;
			if (Math.abs(longitude - lastLongitude) > 0.00005)
				lastLongitude = longitude;
            // 插入一条新记录
            //纬度==最后一个记录的纬度&&经度==最后一个记录的经度
			if (latitude == lastLatitude && longitude == lastLongitude) {
                T_User_Position position = new T_User_Position();
                position.setLat("" + lastLatitude);
                position.setLng("" + lastLongitude);
                position.setTime(DateUtils.formatNow("yyyyMMddHHmmss"));
                position.setCount("1");
				DatabaseHelper.getInstance(context).insertRow("guiji", position);
			} else {// 更新最后一条记录
                //纬度未变化
				if (lastLatitude == latitude) {
                    T_User_Position position = new T_User_Position();
                    position.setLat("" + lastLatitude);
                    position.setTime(DateUtils.formatNow("yyyyMMddHHmmss"));
					DatabaseHelper db = DatabaseHelper.getInstance(context);
					int id = db.getMaxId("guiji");
					String countStr = db.getFieldValue("guiji", id, "count");
					countStr = ViewUtils.isEmpty(countStr) ? "0" : countStr;
					int count = Integer.parseInt(countStr) + 1;
                    position.setCount("" + count);
					db.updateTableByColumn("guiji", "id", "" + id, position);
				} else {
                    T_User_Position position = new T_User_Position();
                    position.setLng("" + lastLongitude);
                    position.setTime(DateUtils.formatNow("yyyyMMddHHmmss"));
					DatabaseHelper db = DatabaseHelper.getInstance(context);
					int id = db.getMaxId("guiji");
					String countStr = db.getFieldValue("guiji", id, "count");
					countStr = ViewUtils.isEmpty(countStr) ? "0" : countStr;
					int count = Integer.parseInt(countStr) + 1;
                    position.setCount("" + count);
					db.updateTableByColumn("guiji", "id", "" + id, position);
				}
			}
		}
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}
	
	/**
	 * interval is in seconds and is converted to milliseconds for the request. level is passed
	 * through unchanged as the request level.
	 */
	public void start(int interval, int level, LocationCallback callback) {
		if(context == null) return;
		isSilent = callback == null; // 有callback为手动模式，无为静默模式
		this.callback = callback;
    	this.interval = interval;
    	locationRequest.setRequestLevel(level);
    	locationRequest.setInterval(interval * 1000);
    	int error = locationManager.requestLocationUpdates(locationRequest, locationListener);
    	String errMsg = "";
		// Codes 0 to 3 are logged with their meaning; any other code returns without logging.
		switch (error) {
		case 0:
			errMsg += "成功注册监听器";
			break;
		case 1:
			errMsg += "设备缺少使用腾讯定位服务需要的基本条件";
			break;
		case 2:
			errMsg += "manifest 中配置的 key 不正确";
			break;
		case 3:
			errMsg += "自动加载libtencentloc.so失败";
			break;
		default:
			return;
		}
		Log.e("location", errMsg);
	}	
	
	/**
	 * Sends only today's rows that are not yet sent (isSub=0, time starting with today's
	 * yyyyMMdd). With no such rows, no request is made. The user id and name are restored from
	 * preferences if AppConfig lost them.
	 */
	void uploadTrack(boolean removeAllAfterUpload) {
		if(ViewUtils.isEmpty(AppConfig.userId)) {
			AppConfig.userId = PreferenceUtil.getString(context, "userId");
			AppConfig.userName = PreferenceUtil.getString(context, "userName");
		}
		List<Map> lines = DatabaseHelper.getInstance(context).findListByQuery("select * from guiji where isSub=0 and time like '"+DateUtils.formatNow("yyyyMMdd")+"%'", Map.class);
		if(CollectionUtil.isListEmpty(lines)) return;
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("userId", AppConfig.userId);
		param.put("userName", AppConfig.userName);
		param.put("additional", lines);
		HttpUtil.postData(param, "saveUserPosition", new DownloadHandler(){

			@Override
			public void onSuccess(String result) {
				if(!result.equals("success")) return;
				// only the uploaded rows are marked as sent
				for (Map line : lines) {
					// Marks each sent row by id. Rows written while the request was in flight stay
					// unsent for the next upload.
					DatabaseHelper.getInstance(context).updateTableByColumn("guiji", "id", line.get("id") + "", Collections.singletonMap("isSub", "1"));
				}
				KeyValuePair event = new KeyValuePair();
				event.key = "locationSub";
				EventBus.getDefault().post(event);
				if(removeAllAfterUpload) // 定位发送成功后删掉本地存的轨迹
					DatabaseHelper.getInstance(context).clearTable("guiji");
				leaveCount = 0;
			}

			@Override
			public void onFailure(String result) {
				leaveCount ++;
				// From the 12th consecutive failure on, every further failure also posts
				// "userLeave".
				if(leaveCount >= 12) { // 网络一直未正常，通知页面掉线
					KeyValuePair leaveEvent = new KeyValuePair();
					leaveEvent.key = "userLeave";
					EventBus.getDefault().post(leaveEvent);
				}
				KeyValuePair event = new KeyValuePair();
				event.key = "locationErro";
				EventBus.getDefault().post(event);
				Log.e("https", "失败"+result);
			}});
	}
	
	public void unregister() {
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Gives this class a subscriber method, which EventBus requires of any object passed to
	 * register().
	 */
	@Subscribe
	public void onEventMainThread(KeyValuePair event) {
	}
}
