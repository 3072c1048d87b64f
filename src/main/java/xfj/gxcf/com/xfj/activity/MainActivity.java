/*
 * Runs the main tabbed screen: it builds the page fragments according to the user role, shows them
 * in a pager, and keeps the pager and a radio-button tab bar in step through two listeners. The
 * `fragments` list is the shared state behind the adapter, the title updates and click routing, so
 * its order must match the tab buttons left after `initViews` removes some. `initViews` also
 * starts a version check, a network receiver, a background service and location tracking.
 * `onDestroy` stops the tracker and unregisters the receiver.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.AppUtils;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.LocationTracker;
import xfj.gxcf.com.xfj.util.PreferenceUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.fragment.AdminFragment;
import xfj.gxcf.com.xfj.fragment.ApplicationFragment;
import xfj.gxcf.com.xfj.fragment.HomeFragment;
import xfj.gxcf.com.xfj.fragment.MyFragment;
import xfj.gxcf.com.xfj.fragment.PersonFragment;
import xfj.gxcf.com.xfj.receiver.NetWorkChangReceiver;
import xfj.gxcf.com.xfj.service.SystemService;

public class MainActivity extends FragmentActivity {

    public TextView topView;
    ViewPager viewPager;
    RadioGroup tabGroup;
    LocationTracker locationTracker;
    /**
     * Page index, fragment index and radio-button child index are the same number, so fragments
     * must be added in the order of the remaining tabs.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    public MyFragment homeFragment;
    public MyFragment applicationFragment;
    public MyFragment personFragment;
    public MyFragment adminFragment;
    /**
     * Set only by `onPageSelected`; `onLayoutClick` uses it to pick the fragment that gets
     * forwarded clicks.
     */
    int currentPage = 0;
    NetWorkChangReceiver networkReceiver;
    /**
     * Passed as the first argument of `LocationTracker.start` when the current time falls inside
     * the configured short window.
     */
    int shortLocateInterval = 30;
    /**
     * 60 * 5 = 300, passed to `setThreshold` in both branches of `startLocating`.
     */
    int locateTimeout = 60 * 5;
    int pendingCount = 0;
    boolean receiverRegistered = false;
    /**
     * Reads `fragments` each time it is asked, so it reports zero pages until `initViews` has
     * filled the list and attached it.
     */
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    };


    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            // Runs for swipes and for tab taps alike, which keeps `currentPage` correct whichever
            // way the page changed.
            currentPage = position;
            viewPager.setCurrentItem(position);

            // the home page keeps its own title unless the user is an administrator
            if(position != 0 || "1001".equals(AppConfig.userRole)){
                updatePageTitle(currentPage);
            }
            ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Turns the checked button's id into its child index and shows that page. Checking an already
     * checked button fires no further change, so this listener and the page listener do not call
     * each other endlessly.
     */
    RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            viewPager.setCurrentItem(group.indexOfChild(group
                .findViewById(checkedId)));
        }
    };


    /**
     * The current time is read as an HHmmss integer (14:30:05 becomes 143005) and compared with
     * strict bounds. Inside the window the tracker runs with no callback, so the map is not
     * redrawn. Outside it, each fix is stored in `AppConfig` and drawn on the home fragment's map.
     */
    void startLocating(final HomeFragment fragment){


        locationTracker = new LocationTracker(this);
        if(Integer.parseInt(DateUtils.formatNow("HHmmss")) > AppConfig.shortLocateStart && Integer.parseInt(DateUtils.formatNow("HHmmss")) < AppConfig.shortLocateEnd){
            locationTracker.start(shortLocateInterval, 0, null);
        }else{
            locationTracker.start(1, 0, new LocationTracker.LocationCallback() {
                @Override
                public void onLocation(double latitude, double longitude, String address) {
                    // The global coordinates are stored before the map check, so they stay current
                    // even when there is no map.
                    AppConfig.currentLatitude = latitude;
                    AppConfig.currentLongitude = longitude;
                    // An administrator's main screen has no home page, so there is no map to draw on.
                    if (fragment.mapView == null) return;
                    // Clearing the overlays first leaves only the newly added position marker on
                    // the map.
                    fragment.mapView.clearAllOverlays();
                    fragment.currentLocation = new LatLng(latitude, longitude);
                    fragment.locationMarker = fragment.mapView.addMarker(new MarkerOptions().position(fragment.currentLocation).icon(BitmapDescriptorFactory.fromResource(R.mipmap.navigation)).anchor(0.5f, 0.5f));
                    fragment.locationMarker.setPosition(fragment.currentLocation);
                    fragment.map.animateTo(fragment.currentLocation );
                }

                @Override
                public void onError(String msg) {
                    Log.e("locationErro",msg);
                }
            });
        }
        locationTracker.setThreshold(locateTimeout);
    }

    @SuppressWarnings("static-access")
    void updatePageTitle(int page) {


        // Copies the tab button's label into the page's `title` view and hides its `back` view.
        // This needs the page's view to exist already, because `getView()` is dereferenced
        // directly.
        TextView titleText = (TextView)fragments.get(page).getView().findViewById(R.id.title);
        if(titleText != null){
            titleText.setText(""+((RadioButton)tabGroup.getChildAt(page)).getText());
        }
        View backBtn = fragments.get(page).getView().findViewById(R.id.back);
        if(backBtn != null){
            backBtn.setVisibility(View.INVISIBLE);
        }
    }

    void checkVersion() {
        final String version = AppUtils.getAppVersionName(this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("version", version);
        // The dialog appears whenever `new_version` differs from the installed version name, not
        // only when it is higher; failures are ignored silently.
        HttpUtil.postData(params, "checkVersion", new DownloadHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Map<String, String> map = JsonUtil.parseMap(data);
                if (!version.equals(map.get("new_version"))) {
                    DialogHelper.showUpdateDialog(MainActivity.this, map);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    void initViews() {
        checkVersion();
        if(ViewUtils.isEmpty(AppConfig.userId)){
            String userId = PreferenceUtil.getString(this, "userId");
        }else{
            String userId = AppConfig.userId;
        }
        // Views are looked up before the fragments are built, because the role branch below edits
        // `tabGroup` directly.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabGroup = (RadioGroup) findViewById(R.id.group);
        topView = (TextView)findViewById(R.id.mainTop);
        homeFragment = HomeFragment.newInstance(this);
        applicationFragment = ApplicationFragment.newInstance(this);
        personFragment = PersonFragment.newInstance(this);
        if("1001".equals(AppConfig.userRole)){
            adminFragment = AdminFragment.newInstance(this);
            fragments.add(adminFragment);
            // Index 2 is removed before index 0 because removing 0 first would shift the later
            // child down, and the wrong button would go.
            tabGroup.removeViewAt(2);
            tabGroup.removeViewAt(0);
        }else{
            fragments.add(homeFragment);
            fragments.add(applicationFragment);
            tabGroup.removeViewAt(1);
        }
        fragments.add(personFragment);
        // The adapter is attached only after `fragments` is complete, so its first count is final.
        viewPager.setAdapter(pagerAdapter);
        tabGroup.setOnCheckedChangeListener(tabCheckListener);
        viewPager.setOnPageChangeListener(pageChangeListener);
        ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
        registerNetworkReceiver();
        startService(new Intent(this, SystemService.class));
        // `homeFragment` is passed even when it is not a page; the location callback copes by
        // checking for a null map view.
        startLocating((HomeFragment)homeFragment);

    }

    void registerNetworkReceiver() {
        networkReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        // `onDestroy` tests this flag so that it unregisters only a receiver that was actually
        // registered.
        receiverRegistered = true;
    }

    long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // A second press within 1500 ms sends the user to the home screen instead of finishing
        // this activity. For example, presses at t and t+1000 leave the app; a press at t+2000
        // shows the toast again and restarts the window.
        if (lastBackPressTime == 0 || now - lastBackPressTime > 1500) {
            lastBackPressTime = now;
            ToastUtils.showToast(this, "再次点击退出程序");
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the tracker holds this screen through its callback
        if (locationTracker != null) {
            locationTracker.stop();
        }
        if (receiverRegistered) {
            unregisterReceiver(networkReceiver);
        }
    }

    public void onLayoutClick(View view) {

        // The top banner opens the wireless settings; every other click goes to the fragment on
        // the current page.
        if (view.getId() == R.id.mainTop) {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } else {
            ((MyFragment) fragments.get(currentPage)).onLayoutClick(view);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The top banner is shown only while there is no network connection.
        topView.setVisibility(AppUtils.isNetworkConnected(getApplicationContext()) ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
