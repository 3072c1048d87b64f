/*
 * Shows where the department's staff are on a map. One request returns a service-area polygon, a
 * centre point and user positions; each user gets a marker tagged with that user's data map.
 * Tapping a marker toggles its info window and fills the window title by reverse-geocoding the
 * position. The MapView is given every activity lifecycle call it needs.
 */
package xfj.gxcf.com.xfj.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import android.support.v4.content.ContextCompat;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class ManageLbsActivity extends BaseActivity {

    TencentMap tencentMap;
    MapView mapView;
    /**
     * Stays null until the distribution loads, so the locate button does nothing before then.
     */
    LatLng centerPoint;

    @Override
    public void initData(Bundle savedInstanceState) {

        mapView = (MapView) findViewById(R.id.map);
        // MapView needs the activity's lifecycle events forwarded to it, starting with this
        // `onCreate`; the overrides at the end forward the rest.
        mapView.onCreate(savedInstanceState);
        tencentMap = mapView.getMap();
        tencentMap.setZoom(14);
        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {

                // A tap on an open window closes it; otherwise the window opens with a placeholder
                // title while the address is fetched.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    // The tag is the user map attached in `loadPersonsDistribution`, holding
                    // `deptname`, `userName`, `userAccount` and `latlng`.
                    final Map info = (Map) marker.getTag();
                    marker.showInfoWindow();
                    marker.setTitle(info.get("deptname") + "\n" + info.get("userName") + "(" + info.get("userAccount") + ")" + "\n正在解析地址");
                    // reverse geocoding of the marker position
                    HttpUtil.sendGet(AppConfig.mapApiUrl + "/ws/geocoder/v1/?location=" + info.get("latlng") + "&key=YOUR_TENCENT_MAP_KEY", new DownloadHandler() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String data) {
                            Map map = JsonUtil.parseMap(data);
                            // `status` is compared as text, so the title gets the address only
                            // when the status reads exactly "0"; any other status shows the
                            // address-error text.
                            if ("0".equals("" + map.get("status"))) {
                                Map result = (Map) map.get("result");
                                marker.setTitle(info.get("deptname") + "\n" + info.get("userName") + "(" + info.get("userAccount") + ")" + "\n" + result.get("address"));
                            } else {
                                marker.setTitle(info.get("deptname") + "\n" + info.get("userName") + "(" + info.get("userAccount") + ")" + "\n地址异常");
                            }
                        }

                        @Override
                        public void onFailure(String msg) {

                        }
                    });
                }
                return false;
            }
        });
        loadPersonsDistribution();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_lbs;
    }

    @Override
    public String getTitleText() {
        return "人员分布";
    }


    /**
     * Posts the department id. On a non-empty reply it draws the area, centres the map and adds
     * one marker per entry in `users`. A null or empty reply leaves the map untouched.
     */
    void loadPersonsDistribution() {

        Map<String, Object> params = new HashMap<>();
        params.put("deptid", AppConfig.deptId);
        Log.e("location", AppConfig.deptId);
        HttpUtil.postData(params, "getPersonsDistribute", new DownloadHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Log.e("location", data + "/");
                Map result = JsonUtil.parseMap(data);
                if (result != null && !result.isEmpty()) {

                    String centerLatLng = "" + result.get("centrepoint");
                    String points = "" + result.get("points");
                    drawServiceArea(points);
                    // the centre point is given as "longitude,latitude"
                    centerPoint = new LatLng(Double.parseDouble(centerLatLng.split(",")[1]), Double.parseDouble(centerLatLng.split(",")[0]));
                    tencentMap.setCenter(centerPoint);
                    List usersLocations = (List) (result.get("users"));
                    for (Object userInfo : usersLocations) {
                        Map userLocationMap = (Map) userInfo;

                        // Unlike `centrepoint`, each user's `latlng` is read latitude first, e.g.
                        // "23.1,113.3" gives LatLng(23.1, 113.3).
                        String latlng = userLocationMap.get("latlng").toString();
                        double latitude = Double.parseDouble(latlng.split(",")[0]);
                        double longitude = Double.parseDouble(latlng.split(",")[1]);
                        Marker marker = tencentMap.addMarker(new MarkerOptions()
                                .position(new LatLng(latitude, longitude))
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.user_position))));
                        // Attaching the whole user map lets the click listener build the title and
                        // geocode request from the marker alone.
                        marker.setTag(userInfo);
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("location fail", msg + "/");
            }
        });
    }


    /**
     * Points are separated by "|", written as the class "[|]" because a bare | means alternation
     * in a regex. Empty pieces, such as one after a trailing separator, are skipped.
     * "23.1,113.3|23.2,113.4|" therefore yields two latitude-first vertices.
     */
    private void drawServiceArea(String pointsStr) {
        PolygonOptions polygonOptions = new PolygonOptions();
        String[] pointsArray = pointsStr.split("[|]");
        for (String point : pointsArray) {
            if (ViewUtils.isEmpty(point))
                continue;
            double latitude = Double.parseDouble(point.split(",")[0]);
            double longitude = Double.parseDouble(point.split(",")[1]);
            polygonOptions.add(new LatLng(latitude, longitude));
        }
        polygonOptions.strokeWidth(8);
        polygonOptions.strokeColor(ContextCompat.getColor(this, R.color.work_area));
        polygonOptions.fillColor(ContextCompat.getColor(this, R.color.area_in));

        tencentMap.addPolygon(polygonOptions);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getLocation:
                if (centerPoint != null) {
                    tencentMap.animateTo(centerPoint);
                }
                break;
            default:

                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown runs.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }
}
