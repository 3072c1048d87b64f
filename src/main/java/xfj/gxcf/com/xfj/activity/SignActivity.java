/*
 * Records a police officer's clock-in and clock-out with location. On load, today's sign records
 * are fetched and shown. Tapping confirm requests a location fix, whose result opens a dialog to
 * accept the address, refine it on a map screen (request 22), or cancel. saveSignIn sets the type
 * by comparing the current HHmmss with AppConfig.offDuty, posts the record and shows it. Clock-in
 * starts continuous tracking, and clock-out stops it through the static tracking field shared
 * between screen instances.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.CollectionUtil;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.LocationTracker;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.data.bean.T_User_Signin;
import com.telretra.data.AppConfig;

/**
 * description: 警员签到
 */
public class SignActivity extends BaseActivity {
    /**
     * Each screen instance has its own tracker, used both for the one-off fix and, after clock-in,
     * for continuous tracking.
     */
    LocationTracker locator;
    /** The tracker that clocking in started; clocking out, on a later 签到 screen, stops this one. */
    static LocationTracker tracking;
    TextView timeView, offTimeView;
    TextView latlngView, offLatlngView;
    TextView addressView, offAddressView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The sign list loads as the screen opens, so earlier sign-ins for today are shown before
        // any new one.
        locator = new LocationTracker( this );
        loadSignList();
    }

    /**
     * 显示定位确认框
     *
     * @param address 地址信息
     */
    void showLocationDialog(String address, final double lat, final double lng) {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        // The time is read as a number and compared with AppConfig.offDuty. With offDuty 180000,
        // 17:30:00 gives 173000, which is smaller, so the title is "上班签到".
        builder.setTitle( DateUtils.formatNowAsLong( "HHmmss" ) < AppConfig.offDuty ? "上班签到" : "下班签到" );
        builder.setMessage( "定位地址：" + address + "\n是否选用该地址签到？" );
        builder.setCancelable( false );

        // 确认
        builder.setNegativeButton( "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The "是" answer is attached to the negative button and signs in with the located
                // coordinates and address.
                saveSignIn( lat, lng, address );
            }
        } );

        // The map screen returns a refined point, which is handled in onActivityResult.
        builder.setNeutralButton( "精确地址", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent( SignActivity.this, SignMapActivity.class );
                intent.putExtra( "lat", lat );
                intent.putExtra( "lng", lng );
                intent.putExtra( "address", address );
                // Request code 22 is matched in onActivityResult.
                SignActivity.this.startActivityForResult( intent, 22 );
            }
        } );

        // 取消
        builder.setPositiveButton( "否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int i) {
                d.cancel();
            }
        } );

        builder.show();

    }

    /**
     * 保存签到信息
     *
     * @param lat     签到纬度
     * @param lng     签到经度
     * @param address 签到地址
     */
    private void saveSignIn(final double lat, final double lng, String address) {
        final T_User_Signin sign = new T_User_Signin();
        sign.setUserId( AppConfig.userId );
        // Stored as "lng,lat", longitude first.
        sign.setLatlng( lng + "," + lat );
        sign.setUserName( AppConfig.userName );
        sign.setSignAddress( address );
        sign.setSignTime( DateUtils.formatNow( "yyyyMMddHHmmss" ) );

        // 签到类型
        AppConfig.signType = DateUtils.formatNowAsLong( "HHmmss" ) < AppConfig.offDuty ? "1" : "2";
        // The type is also written to the shared AppConfig.signType, so other code sees the latest
        // choice.
        sign.setSignType( AppConfig.signType );

        HttpUtil.postData( sign, "userSignin", new DownloadHandler() {
            @Override
            public void onSuccess(String response) {
                // Any response containing "fail" is treated as a failed sign-in, and nothing is
                // shown or tracked.
                if (response.contains( "fail" )) {
                    ToastUtils.showToast( SignActivity.this, "签到失败，请稍后重试" );
                    return;
                }
                showSignRecord( sign );
                // The type of this sign-in, not the shared AppConfig.signType, which a later one
                // may have changed.
                switch (sign.getSignType()) {

                    case "1":// 上班签到
                        ToastUtils.showToast( SignActivity.this, "上班签到成功" );
                        tracking = locator;
                        // The same locator that produced the one-off fix is restarted without a
                        // callback.
                        locator.start( 30, 0, null );
                        break;

                    // Stops the tracker saved at clock-in, even if an earlier screen instance
                    // started it; falls back to this screen's own tracker.
                    case "2":// 下班签到
                        ( tracking != null ? tracking : locator ).stop();
                        ToastUtils.showToast( SignActivity.this, "下班签到成功" );
                        break;
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showToast( SignActivity.this, "签到异常，请检查网络和GPS定位是否开启" );
            }
        } );
    }

    /**
     * 展示签到数据
     *
     * @param sign 签到对象
     */
    void showSignRecord(T_User_Signin sign) {
        // Type "1" fills the on-duty rows and "2" the off-duty rows; any other type is ignored.
        switch (sign.getSignType()) {
            case "1":// 上班签到
                timeView = ViewUtils.setText( this, R.id.time
                        , String.format( "签到时间：%s", DateUtils.convertDateFormat( sign.getSignTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm" ) ) );
                latlngView = ViewUtils.setText( this, R.id.latlng, String.format( "签到坐标：%s", sign.getLatlng() ) );
                addressView = ViewUtils.setText( this, R.id.address, String.format( "签到地址：%s", sign.getSignAddress() ) );
                break;
            case "2":
                offTimeView = ViewUtils.setText( this, R.id.offtime
                        , String.format( "签到时间：%s", DateUtils.convertDateFormat( sign.getSignTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm" ) ) );
                offLatlngView = ViewUtils.setText( this, R.id.offlatlng, String.format( "签到坐标：%s", sign.getLatlng() ) );
                offAddressView = ViewUtils.setText( this, R.id.offaddress, String.format( "签到地址：%s", sign.getSignAddress() ) );
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public String getTitleText() {
        return "签到";
    }

    /**
     * 加载签到数据
     */
    void loadSignList() {
        T_User_Signin signIn = new T_User_Signin();
        signIn.setUserId( AppConfig.userId );
        // A date-only sign time is sent to ask for today's records.
        signIn.setSignTime( DateUtils.formatNow( "yyyyMMdd" ) );
        HttpUtil.postData( signIn, "getUserSignList", new DownloadHandler() {
            @Override
            public void onSuccess(String s) {
                List<T_User_Signin> result = JSONArray.parseArray( s, T_User_Signin.class );
                // An empty or unparsable list leaves the rows blank.
                if (CollectionUtil.isListEmpty( result )) return;
                for (T_User_Signin sign : result) {
                    showSignRecord( sign );
                }
            }

            @Override
            public void onFailure(String s) {
                ToastUtils.showToast( SignActivity.this, "获取签到数据失败，请检查你的网络是否正常" );
            }
        } );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // The map screen reports success with 200. Missing coordinates default to 0.
        if (requestCode == 22 && resultCode == 200) {
            saveSignIn( data.getDoubleExtra( "lat", 0 ), data.getDoubleExtra( "lng", 0 ), data.getStringExtra( "address" ) );
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:

                // A location error still opens the dialog, with a placeholder address and
                // coordinates 0,0, so the user can still choose to sign.
                locator.start( 1, 1, new LocationTracker.LocationCallback() {
                    @Override
                    public void onLocation(double lat, double lng, String address) {
                        showLocationDialog( address, lat, lng );
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showLocationDialog( "异常地址", 0, 0 );
                    }
                } );
                break;
        }
    }
}
