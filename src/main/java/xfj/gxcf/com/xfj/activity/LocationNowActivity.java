/*
 * Shows the device's position on a Tencent map and rotates the position marker to the compass
 * heading. Each successful location fix is also written to the local "location" table with the
 * user account and time. initData forwards map creation, registers the orientation sensor and asks
 * for location updates every five seconds. The lifecycle overrides forward pause, resume, stop and
 * destroy to the MapView, and onDestroy also drops both listeners. The marker is created on the
 * first fix and moved on later ones, while the map is zoomed and centered only once.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.Service;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.HashMap;

import com.telretra.data.AppConfig;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.DateUtils;

public class LocationNowActivity extends BaseActivity implements SensorEventListener, TencentLocationListener {

    SensorManager sensorManager;
    Sensor compassSensor;
    TencentLocationManager locationManager;
    TencentLocationRequest locationRequest;
    MapView mapView;
    TencentMap tencentMap;
    /**
     * Set after the first successful fix, so later fixes move the marker without pulling the
     * camera back.
     */
    boolean isCentered;

    /**
     * Stays null until the first successful fix, so compass events that arrive earlier are
     * ignored.
     */
    Marker locationMarker;

    @Override
    public void initData(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs the activity's lifecycle calls forwarded to it, starting with onCreate and
        // the saved state.
        mapView.onCreate(savedInstanceState);

        sensorManager = (SensorManager) getSystemService(Service.SENSOR_SERVICE);
        // Orientation sensor; its values[0] is the heading that onSensorChanged applies.
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();


        tencentMap = mapView.getMap();


        //基本参数配置
        locationRequest.setInterval(5000);


        // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
        sensorManager.registerListener(this, compassSensor, 3);

        // The return code tells whether the listener was registered. Codes 0 to 3 are logged with
        // a message; any other code returns without logging.
        int error = locationManager.requestLocationUpdates(locationRequest, this);

        String errorMessage = "";
        switch (error) {
            case 0:
                errorMessage = "成功注册监听器";
                break;
            case 1:
                errorMessage = "设备缺少使用腾讯定位服务需要的基本条件";
                break;
            case 2:
                errorMessage = "manifest 中配置的 key 不正确";
                break;
            case 3:
                errorMessage = "自动加载libtencentloc.so失败";
                break;
            default:
                return;
        }

        Log.e("location", errorMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_now;
    }

    @Override
    public String getTitleText() {
        return "实时位置信息";
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁地图
        mapView.onDestroy();
        super.onDestroy();
        // The location updates requested in initData and the sensor listener end with the screen.
        locationManager.removeUpdates(this);
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            LatLng point = new LatLng(tencentLocation.getLatitude(),
                    tencentLocation.getLongitude());

            if (locationMarker == null) {
                // Anchoring at (0.5, 0.5) centers the icon on the position point instead of
                // hanging it from a corner.
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.navigation))
                        .anchor(0.5f, 0.5f);
                locationMarker = tencentMap.addMarker(markerOptions);
            }

            locationMarker.setPosition(point);

            // Each successful fix adds a row, so rows keep accumulating for as long as this screen
            // receives updates.
            HashMap<String, Object> values = new HashMap<>();
            values.put("latitude", point.getLatitude());
            values.put("longitude", point.getLongitude());
            values.put("username", AppConfig.userAccount);
            values.put("time", DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
            DatabaseHelper.getInstance(this).insertRow("location", values);

            if (!isCentered) {
                tencentMap.setZoom(16);
                tencentMap.animateTo(point);
                isCentered = true;
            }
        } else {
            // 定位失败
            Log.e("location", "location failed:" + reason);
        }
    }

    @Override
    protected void onPause() {
        // 暂停地图的绘制
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        // 重新绘制加载地图
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // 停止地图的绘制
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 按方向传感器的角度旋转定位标记
        if (locationMarker != null) {
            // TYPE_ORIENTATION puts the azimuth in degrees in values[0], applied directly as the
            // marker's rotation.
            locationMarker.setRotation(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // Turns the location module's status code into readable text for the log. Unknown codes
        // leave the text empty, but the name and description are still logged.
        String message = "";
        switch (status) {
            case 0:
                message = "模块关闭";
                break;
            case 1:
                message = "模块开启";
                break;
            case 2:
                message = "权限被禁止";
                break;
            case 3:
                message = "GPS可用，代表GPS开关打开，且搜星定位成功";
                break;
            case 4:
                message = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";
                break;
            case 5:
                message = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";
                break;
            default:
                break;
        }
        Log.e("location", "location status:" + name + ", " + desc + " " + message);
    }
}
