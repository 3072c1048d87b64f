/*
 * Runs the home screen, which has a Tencent map, the date, the online status and two track tabs.
 * The map shows the user's work areas as polygons, today's track points from the local "guiji"
 * table as coloured markers, and a navigation marker that follows location events and turns with
 * the orientation sensor. Location, network and online events arrive over EventBus on the main
 * thread. Every view that wipes all overlays also resets areaDrawn and calls drawAreas, so the
 * polygons come back. initView must run first because it builds the map, the views, the two-entry
 * tab state list and the EventBus subscription.
 */
package xfj.gxcf.com.xfj.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.activity.MainActivity;
import xfj.gxcf.com.xfj.activity.SignActivity;
import com.telretra.data.AppConfig;
import com.telretra.data.KeyValuePair;
import com.telretra.data.LocationResult;
import xfj.gxcf.com.xfj.data.bean.T_User_Position;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DelayedScheduler;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ImageUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.PreferenceUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

/**
 * 首页
 */

public class HomeFragment extends MyFragment implements SensorEventListener {
    SensorManager sensorManager;
    Sensor sensor;
    public MapView mapView;
    public TencentMap map;
    TextView dateText;
    public TextView goWorkText;
    ImageView headImage;
    RadioGroup tabGroup;
    boolean isAfterWorkTime;
    /**
     * Has two entries, added in initView: index 0 for the today's-track tab and index 1 for the
     * history tab. onStart copies them back onto the radio buttons.
     */
    List<Boolean> tabStates = new ArrayList<>();
    /**
     * True while today's track is drawn, so showTodayTrack does not redraw it. clearTrack and a
     * history load set it back to false.
     */
    boolean isTrackShown;
    public Marker locationMarker;
    int colorRed = Color.parseColor("#99ff5c40");
    int colorBlue = Color.parseColor("#997faaff");
    int colorGreen = Color.parseColor("#99a4ff7f");
    /**
     * Stays null until the first "location" event, so every use that re-adds the navigation marker
     * checks it first.
     */
    public LatLng currentLocation;
    /**
     * Stops drawAreas from adding the same polygons twice. It is reset each time the overlays are
     * cleared.
     */
    public boolean areaDrawn;
    View errorView;
    TextView statusText;

    public static HomeFragment newInstance(Context context) {
        HomeFragment pod = new HomeFragment();
        pod.setContext(context);
        return pod;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(View contentView) {
        initView(contentView);
    }

    /**
     * 加载用户协助的区域
     */
    private void drawArea(List<LatLng> positions) {
        // Draws nothing while the app is in the background. The points are joined in list order
        // into one closed polygon.
        if (!AppUtils.isAppInForeground(getContext())) return;
        //创建多边形
        PolygonOptions polygon = new PolygonOptions();
        for (int i = 0; i < positions.size(); i++) {
            polygon.add(positions.get(i));
        }
        polygon.strokeWidth(8);//线宽度
        //线条颜色
        polygon.strokeColor(ContextCompat.getColor(getActivity(), R.color.work_area));
        //多边形填充色
        polygon.fillColor(ContextCompat.getColor(getActivity(), R.color.area_in));
        //在地图上画一个多边形
        map.addPolygon(polygon);
    }

    /**
     * The marker colour follows the count: 4 to 6 gives yellow, 7 or more gives red, and anything
     * else gives green, so "5" is yellow and "2" is green. A lat, lng or count that is not a
     * number makes the parse throw NumberFormatException.
     */
    private void drawMarkers(List<T_User_Position> list) {
        if (CollectionUtil.isListEmpty(list)) return;
        if (!AppUtils.isAppInForeground(getContext())) return;
        LatLng position;
        for (T_User_Position p : list
                ) {
            double lat = Double.parseDouble(p.getLat());
            double lng = Double.parseDouble(p.getLng());
            position = new LatLng(lat, lng);
            int count = Integer.parseInt(p.getCount());
            if (count > 3 && count < 7) {
                map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_yellow)));
            } else if (count >= 7) {
                map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_red)));
            } else {
                map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_green)));
            }
        }
    }

    /**
     * eventbus事件接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(KeyValuePair kv) {
        // On a location fix, the date and network banner are checked first, then the map centres
        // on the fix. Each fix also leaves a green dot, so the visible track grows as fixes
        // arrive.
        if ("location".equals(kv.key)) {
            LocationResult locationResult = (LocationResult) kv.value;
            refreshDate();//刷新日期
            double lat = locationResult.location.getLatitude();
            double lng = locationResult.location.getLongitude();
            currentLocation = new LatLng(lat, lng);
            map.animateTo(currentLocation);
            // 小点
            map.addMarker(new MarkerOptions().position(currentLocation).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_green)));
            // navigation
            if (locationMarker == null) {
                locationMarker = map.addMarker(new MarkerOptions().position(currentLocation)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.navigation))
                        .anchor(0.5f, 0.5f));
            }
            locationMarker.setPosition(currentLocation);
            return;
        }
        // Keys not listed below are ignored. "isNet" goes through updateOnlineStatus, and on
        // success that call also uploads today's points that were not sent yet.
        if ("locationErro".equals(kv.key)) {
            errorView.setVisibility(View.VISIBLE);
        } else if ("locationSub".equals(kv.key)) {
            errorView.setVisibility(View.GONE);
        } else if ("userLeave".equals(kv.key)) {//用户不在线
            statusText.setText("离线");
            statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.rb_text_color));
        } else if ("isNet".equals(kv.key)) {//网络有效 ping成功

            updateOnlineStatus();
        } else if ("isNotPing".equals(kv.key)) {
            statusText.setText("离线");
            errorView.setVisibility(View.VISIBLE);
            statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.rb_text_color));
        } else if ("isNotNet".equals(kv.key)) {
            statusText.setText("离线");
            errorView.setVisibility(View.VISIBLE);
            statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.rb_text_color));
        }

    }

    /**
     * 补传轨迹
     */
    void loadUserPositions(final boolean isClearTab) {

        errorView.setVisibility(View.GONE);
        // If the in-memory user fields are empty, they are reloaded from preferences so the upload
        // carries an id.
        if (ViewUtils.isEmpty(AppConfig.userId)) {
            AppConfig.userId = PreferenceUtil.getString(getContext(), "userId");
            AppConfig.userName = PreferenceUtil.getString(getContext(), "userName");
        }
        DatabaseHelper database = DatabaseHelper.getInstance(getContext());
        String today = DateUtils.formatNow("yyyyMMdd");
        String sql = "select *" +
                " from guiji " +
                "where isSub=0 and time like '" + today + "%'";//获取当天的所有点
        List<Map> positions = database.findListByQuery(sql, Map.class);
        if (CollectionUtil.isListEmpty(positions)) {//数据是空的
            // With nothing to send, the loading dialog is hidden and no request is made.
            DialogHelper.hideLoading();
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", AppConfig.userId);
        map.put("userName", AppConfig.userName);
        map.put("additional", positions);

        HttpUtil.postData(map, "saveUserPosition", new DownloadHandler() {
            @Override
            public void onSuccess(String result) {
                // Only a body that is exactly "success" counts as uploaded. Any other reply leaves
                // every row at isSub=0, so the next call sends them again.
                if (!result.equals("success")) {
                    return;
                }
                DatabaseHelper database = DatabaseHelper.getInstance(getContext());
                // Only the uploaded rows are marked as sent; a point stored meanwhile waits.
                for (Map position : positions) {
                    database.updateTableByColumn("guiji", "id", position.get("id") + "", Collections.singletonMap("isSub", "1"));
                }
                // A true isClearTab empties the whole table after the upload is marked. Every
                // caller in this class passes false.
                if (isClearTab) {
                    DatabaseHelper.getInstance(getActivity()).clearTable("guiji");
                }
            }

            @Override
            public void onFailure(String result) {
                Log.e("https", "失败" + result);
            }

        });

    }

    /**
     * 刷新日期
     */
    void refreshDate() {
        // The banner goes through a cast to MainActivity. Any exception there is swallowed, so the
        // date rollover below still runs.
        try {
            TextView txt = ((MainActivity) getContext()).topView;

            if (!AppUtils.isNetworkConnected(getContext())) {
                txt.setVisibility(View.VISIBLE);//无网络
            } else {
                txt.setVisibility(View.GONE);//有网络
            }
        } catch (Exception ex) {

        }//end of try

        String today = DateUtils.formatNow("yyyyMMdd");
        // When the day changes, the daily count goes back to "0" and the local track table is
        // emptied, so only the new day's points stay.
        if (!today.equals(AppConfig.currentDate)) {
            AppConfig.currentDate = today;
            AppConfig.dailyCount = "0";
            DatabaseHelper.getInstance(getContext()).clearTable("guiji");// 清空
        }
    }

    @Override
    public void onViewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.gowork:
                intent = new Intent(getActivity(), SignActivity.class);
                startActivity(intent);
                break;
            case R.id.getLocation://获取当前位置
                if (currentLocation == null) {
                    return;
                }
                map.animateTo(currentLocation);
                break;
            case R.id.workguiji://班次轨迹
                showTodayTrack();
                break;
            case R.id.historyguiji://历史轨迹
                // Marks the history tab as active so onStart checks that radio button again.
                tabStates.set(0, false);
                tabStates.set(1, true);
                DateUtils.showDatePicker(getActivity(), false, new DateUtils.DateCallback() {
                    @Override
                    public void onDateSelected(String dateString) {
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("userid", AppConfig.userId);

                        // Removes dashes, spaces and colons and keeps the first eight characters,
                        // so a value shaped yyyy-MM-dd HH:mm becomes its yyyyMMdd digits.
                        String dateStr = dateString.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "").substring(0, 8);
                        paramsMap.put("time", dateStr);
                        HttpUtil.postData(paramsMap, "histroy_tra", new DownloadHandler() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String json) {
                                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(json);
                                // A reply without an "additional" array leaves the map exactly as
                                // it was.
                                if (jsonObject.getJSONArray("additional") == null) return;
                                List<T_User_Position> list = jsonObject.getJSONArray("additional").toJavaList(T_User_Position.class);
                                map.clearAllOverlays();
                                // Clearing overlays removes the navigation marker too, so it is
                                // added back straight away once a position is known.
                                if (currentLocation != null)
                                    locationMarker = map.addMarker(new MarkerOptions().position(currentLocation)
                                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.navigation))
                                            .anchor(0.5f, 0.5f));
                                // An empty history draws no points; the flags below are reset
                                // either way, as the overlays are gone.
                                if (!CollectionUtil.isListEmpty(list))
                                    drawMarkers(list);
                                isTrackShown = false;
                                areaDrawn = false;
                                drawAreas();
                            }

                            @Override
                            public void onFailure(String data) {

                            }

                        });
                    }
                });
                break;

            case R.id.subguiji://补传轨迹
                loadUserPositions(false);
                break;
            case R.id.clearguiji://清除轨迹
                clearTrack();
                break;


        }
    }

    /**
     * Each call schedules the next one for midnight under message id 12, so the date label rolls
     * over daily. The delay is the parsed 240000 minus the parsed current HHmmss. For example, at
     * 23:00:00 that is one hour, 3,600,000 ms.
     */
    void updateDateText() {
        dateText.setText(DateUtils.formatNow("yyyy年MM月dd日 EE"));
        // 到午夜时再次刷新日期
        DelayedScheduler.scheduleTask(12,
                DateUtils.parseMillis("240000", "HHmmss")
                        - DateUtils.parseMillis(DateUtils.formatNow("HHmmss"), "HHmmss"),
                new DelayedScheduler.MessageCallback() {
                    @Override
                    public boolean onTrigger(int msgid) {
                        updateDateText();
                        return false;
                    }
                });
        DatabaseHelper database = DatabaseHelper.getInstance(getActivity());
        // The first eight characters of the newest stored time are its yyyyMMdd day. If that day
        // does not contain AppConfig.currentDate, the rows are from another day and the table is
        // emptied.
        String s = database.getLastTime("guiji");
        String time = "";
        if (!ViewUtils.isEmpty(s)) {
            time = s.substring(0, 8);
        }
        if (!ViewUtils.isEmpty(time)) {
            if (time.indexOf(AppConfig.currentDate) < 0) {
                DatabaseHelper.getInstance(getActivity()).clearTable("guiji");
            }
        }

    }

    /**
     * 初始化布局的内容
     */
    void initView(View contentView) {
        // HHmm times 100 gives HHmmss with zero seconds, e.g. 17:30 becomes 173000, to compare
        // with offDuty.
        isAfterWorkTime = DateUtils.formatNowAsLong("HHmm") * 100L > AppConfig.offDuty;
        dateText = (TextView) contentView.findViewById(R.id.date);
        goWorkText = (TextView) contentView.findViewById(R.id.gowork);
        headImage = (ImageView) contentView.findViewById(R.id.headimg);
        mapView = (MapView) contentView.findViewById(R.id.map);
        errorView = contentView.findViewById(R.id.erro);
        statusText = (TextView) contentView.findViewById(R.id.status);
        mapView.onCreate(getArguments());
        // The deprecated orientation sensor gives the azimuth that onSensorChanged uses to turn
        // the navigation marker.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        map = mapView.getMap();
        map.setZoom(18);
        // 注册监听函数
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        tabGroup = (RadioGroup) contentView.findViewById(R.id.group);
        // Starts with the today's-track tab active. These two entries must exist before
        // onViewClick or onStart call set or get on the list.
        tabStates.add(true);
        tabStates.add(false);

        loadUserArea();
        // After one second, the first tab is checked and today's track is drawn. By then
        // loadUserArea may already have answered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final RadioButton workguiji = (RadioButton) tabGroup.getChildAt(0);
                workguiji.setChecked(true);
                showTodayTrack();
            }
        }, 1000);

        updateDateText();

        // 注册事件监听
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 显示在线状态
        updateOnlineStatus();

    }


    /*加载用户关联地理信息*/
    public void loadUserArea() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", AppConfig.userId);
        HttpUtil.postData(paramsMap, "getUserArea", new DownloadHandler() {

            @Override
            public void onSuccess(String data) {
                // AppConfig.userAreas is replaced only when the reply parses. drawAreas runs
                // either way and uses whatever areas are already stored.
                Map maps = JsonUtil.parseMap(data);
                if (maps != null) {
                    AppConfig.userAreas = (List) maps.get("list");
                }
                drawAreas();
            }

            @Override
            public void onFailure(String data) {
                ToastUtils.showToast(getActivity(), "开始获取地理信息失败");

            }
        });
    }

    public void drawAreas() {
        // Returns early while in the background, without a token, with no areas, or when the
        // polygons are already on the map.
        if (!AppUtils.isAppInForeground(getContext())) return;
        if (ViewUtils.isEmpty(AppConfig.token)) return;
        if (CollectionUtil.isListEmpty(AppConfig.userAreas)) return;
        if (areaDrawn) return;
        // Each area's "positions" is a list of "lat,lng" strings, so "22.8,108.3" becomes
        // LatLng(22.8, 108.3). A null or blank entry ends the whole method before areaDrawn is
        // set. Polygons drawn earlier in that pass stay, and the next call tries again.
        for (Map map : (List<Map>) AppConfig.userAreas) {
            List list = (List) map.get("positions");
            List<LatLng> paths = new ArrayList<>();
            for (Object o : list) {
                if (o == null) return;
                if (o.toString().equals("")) return;
                String[] pt = (o + "").split(",");
                paths.add(new LatLng(Double.valueOf(pt[0]), Double.valueOf(pt[1])));
            }
            drawArea(paths);
        }
        areaDrawn = true;
    }


    /**
     * Clears the map and draws all of today's stored points, sent or not. It does nothing while
     * isTrackShown is already true.
     */
    void showTodayTrack() {
        if (!isTrackShown) {
            tabStates.set(0, true);
            tabStates.set(1, false);
            map.clearAllOverlays();
            // The marker only exists after a location event, which sets currentLocation. It is
            // added again because clearing the overlays removed it.
            if (locationMarker != null)
                locationMarker = map.addMarker(new MarkerOptions().position(currentLocation)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.navigation))
                        .anchor(0.5f, 0.5f));

            String today = DateUtils.formatNow("yyyyMMdd");
            DatabaseHelper database = DatabaseHelper.getInstance(getActivity());
            String sql = "select * from guiji where time like '" + today + "%'";
            List<T_User_Position> maps = database.findListByQuery(sql, T_User_Position.class);
            drawMarkers(maps);
            isTrackShown = true;
            areaDrawn = false;
            drawAreas();
        }


    }

    /**
     * Unchecks both tabs and leaves only the areas and the navigation marker. Resetting
     * isTrackShown lets the next showTodayTrack redraw.
     */
    void clearTrack() {
        tabStates.set(0, false);
        tabStates.set(1, false);
        tabGroup.clearCheck();
        map.clearAllOverlays();
        // The marker is put back once a location has been received.
        if (currentLocation != null)
            locationMarker = map.addMarker(new MarkerOptions().position(currentLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.navigation))
                    .anchor(0.5f, 0.5f));
        isTrackShown = false;
        areaDrawn = false;
        drawAreas();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the orientation sensor and the events registered in initView end with the fragment
        if (sensorManager != null)
            sensorManager.unregisterListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, values[0] is the azimuth in degrees, so the marker points
        // the way the device faces.
        if (locationMarker != null)
            locationMarker.setRotation(event.values[0]);
    }

    /**
     * 更新在线状态
     */
    void updateOnlineStatus() {
        // A successful call marks the user online, hides the no-network banner and uploads today's
        // pending points. A failure leaves the status text unchanged.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", AppConfig.userId);
        HttpUtil.postData(paramsMap, "updateUserPositionTime", new DownloadHandler() {

            @Override
            public void onSuccess(String data) {

                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.no_work));
                statusText.setText("在线");
                ((MainActivity) getContext()).topView.setVisibility(View.GONE);

                loadUserPositions(false);
                //补传轨迹...
                errorView.setVisibility(View.GONE);


            }

            @Override
            public void onFailure(String data) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            ViewUtils.setText(contentView, R.id.name, AppConfig.userName);
            ImageUtil.displayImage(headImage, AppConfig.baseUrl + "/getAvatarByUserId?userid=" + AppConfig.userId);
            // After one second, each of the two radio buttons is checked or unchecked to match
            // tabStates.
            for (int i = 0; i < 2; i++) {
                final int index = i;
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        final RadioButton v2 = (RadioButton) tabGroup.getChildAt(index);
                        v2.setChecked(tabStates.get(index));
                    }
                }, 1000);
            }
            DatabaseHelper database = DatabaseHelper.getInstance(getActivity());
            String s = database.getLastTime("guiji");
            String time = "";
            if (!ViewUtils.isEmpty(s)) {
                time = s.substring(0, 8);
            }
            // If the newest row is from an earlier day, the table is dropped and recreated with
            // text columns, so stale points are not drawn.
            if (!ViewUtils.isEmpty(time)) {
                if (time.indexOf(DateUtils.formatNow("yyyyMMdd")) < 0) {
                    database.dropTable("guiji");
                    database.createTextTable("guiji", "lat", "lng", "time", "count", "isSub");
                }
            }
            // Clearing first resets isTrackShown, so showTodayTrack always redraws today's points
            // on every start. Any exception in this method is swallowed.
            clearTrack();
            showTodayTrack();
        } catch (Exception e) {

        }

    }
}
