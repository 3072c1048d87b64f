/*
 * Lets the user pick a sign-in place. initData centres a map on the lat/lng extras (0 when
 * absent), marks that point, and asks the geocoder at AppConfig.mapApiUrl for nearby points of
 * interest to fill the list. A tap on a row sends that point's coordinates and address back and
 * closes the screen. The places field is shared by the request callback and the click handler, so
 * taps index the same array the adapter shows.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telretra.data.AppConfig;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;

import adapter.SignMapAdapter;
import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;

/**
 * Picks the place of a sign-in: the places near the "lat"/"lng" extras, from the map's geocoder,
 * listed under the map. A tap returns that place's "lat", "lng" and "address" with result 200.
 */
public class SignMapActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Stays empty until the geocoder answers, so the list has no rows to tap before then.
     */
    JSONArray places = new JSONArray();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_map;
    }

    @Override
    public String getTitleText() {
        return "选择签到地点";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lng = getIntent().getDoubleExtra("lng", 0);
        MapView mapView = (MapView) findViewById(R.id.map);
        // The MapView is given the activity's onCreate with the saved state before the map is
        // used.
        mapView.onCreate(savedInstanceState);
        LatLng position = new LatLng(lat, lng);
        mapView.getMap().setCenter(position);
        // An anchor of 0.5f, 0.5f centres the icon over the position.
        mapView.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(R.mipmap.navigation)).anchor(0.5f, 0.5f));
        // Final so the anonymous callback can set the adapter on it.
        final ListView listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        // For example, lat 22.8 and lng 108.3 give the query
        // …/ws/geocoder/v1/?get_poi=1&location=22.8,108.3.
        HttpUtil.sendGet(AppConfig.mapApiUrl + "/ws/geocoder/v1/?get_poi=1&location=" + lat + "," + lng, new DownloadHandler() {
            @Override
            public void onSuccess(String result) {
                JSONObject data = JSONObject.parseObject(result);
                // A non-zero status ends here with a toast and leaves the list as it was.
                if (data.getIntValue("status") != 0) {
                    ToastUtils.showToast(SignMapActivity.this, "获取附近地点失败");
                    return;
                }
                // places is replaced before the adapter is built on it, so click positions match
                // the rows.
                places = data.getJSONObject("result").getJSONArray("pois");
                listView.setAdapter(new SignMapAdapter(places, SignMapActivity.this));
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(SignMapActivity.this, "获取附近地点失败");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes places directly, since no header rows are added to the list.
        JSONObject place = places.getJSONObject(position);
        JSONObject location = place.getJSONObject("location");
        Intent data = new Intent();
        data.putExtra("lat", location.getDoubleValue("lat"));
        data.putExtra("lng", location.getDoubleValue("lng"));
        data.putExtra("address", place.getString("address"));
        // Callers must check for result code 200, not RESULT_OK.
        setResult(200, data);
        finish();
    }

    /**
     * The submit view keeps BaseActivity's default hidden state here, so header clicks need no
     * handling.
     */
    @Override
    public void onClick(View v) {
    }
}
