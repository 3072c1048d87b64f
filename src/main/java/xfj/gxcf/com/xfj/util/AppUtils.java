/*
 * Stateless Android helpers for three kinds of work: converting units and strings, disabling the
 * views of a form in bulk, and querying system services for network, package, device and task
 * state. Every method is static and takes what it needs as arguments, so the methods can be called
 * in any order. Two of them build on others here. getDeviceInfo hashes its composed string through
 * md5, and isNetworkConnected checks isWifiEnabled before it looks at the Wi-Fi link.
 */
package xfj.gxcf.com.xfj.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * <p>Description: 应用程序的utils工具类</p>
 */
public class AppUtils {

    /**
     * 根据手机的分辨率dp 转化为px
     *
     * @param context
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {

        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast so the result rounds to the nearest pixel instead of
        // truncating: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px, where a plain cast would
        // give 27.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 对字符串用MD5算法加密
     *
     * @param value 要加密的字符串
     * @return
     */
    public static String md5(String value) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(value.getBytes());
            byte[] b = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            // Each digest byte becomes exactly two lowercase hex digits, so the 16-byte MD5 digest
            // always yields a 32-character string.
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so adding 256 maps -1 to 255; toHexString then prints ff
                // instead of ffffffff.
                if (i < 0) {
                    i += 256;
                }
                // Pads values below 16 with a leading zero, so byte 0x0a prints as 0a and every
                // byte keeps two digits.
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            value = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
            // If the platform has no MD5 provider, the result is the empty string rather than the
            // unchanged input.
            value = "";
        }

        return value;
    }

    /**
     * 使ViewGroup下所有子类View不可用
     *
     * @param parents
     */
    public static void disableViews(ViewGroup parents) {
        // Walks the direct children and recurses only into LinearLayout and RelativeLayout. Other
        // container types are only made non-clickable, and their own children are left as they
        // are.
        for (int j = 0; j < parents.getChildCount(); j++) {
            View view = parents.getChildAt(j);
            view.setClickable(false);
            // Branches are tested in order, and a view takes the first one its type matches.
            // EditText and Button both extend TextView, so they are disabled here before the last
            // branch, which handles plain TextViews.
            if (view instanceof Spinner) {
                ((Spinner) view).setEnabled(false);
            } else if (view instanceof ListView) {
                ((ListView) view).setEnabled(false);
            } else if (view instanceof EditText) {
                ((EditText) view) .setEnabled(false);
            } else if ((view instanceof Button)) {
                ((Button) view).setEnabled(false);
            } else if ((view instanceof LinearLayout) || (view instanceof RelativeLayout)) {
                disableViews((ViewGroup) view);
            } else if ((view instanceof RadioGroup) || (view instanceof RadioButton)) {
                view.setEnabled(false);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setEnabled(false);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setClickable(false);
            } else if (view instanceof TextView) {
                // Plain TextViews are not disabled; they are only put into their selected state.
                view.setSelected(true);
            }

        }
    }


    /**
     * 设置时间是否在22:50之前
     * <p>
     *
     * @return boolean 在22:50之前返回true，否则返回false
     */
    public static boolean isBeforeNightCutoff() {

        // Compares the HHmmss digits of the current time as one number, so numeric order matches
        // clock order: 22:49:59 gives 224959 < 225000 and returns true, while 22:50:00 returns
        // false.
        return DateUtils.formatNowAsLong("HHmmss") < 225000;

    }

    /**
     * 返回wifi是否打开
     *
     * @param context
     * @return 打开返回true，否则返回false;
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }


    /**
     * 返回wifi是否连接
     *
     * @param context
     * @return wifi连接返回true，否则返回false;
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();

    }


    /**
     * 返回是否联网
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Wi-Fi counts only when the radio is on and its link is connected. Otherwise the answer
        // rests on the mobile network, whose info can be null on devices without one, hence the
        // null check below.
        if (isWifiEnabled(context)) {
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .isConnected()) {
                return true;
            }
        }
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobile != null && mobile.isConnected();
    }


    /**
     * 判断任意(数据流量或者wifi)网络是否可用
     *
     * @param context Context对象
     */

    @SuppressWarnings("deprecation")
    public static boolean isAnyNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        // Below API 21 only the active network is checked, and it counts only if it is Wi-Fi or
        // mobile. From API 21 on, every network the manager reports is checked, so a connected
        // network of any type counts.
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager connectivityManagerSDK =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManagerSDK.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return false;
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connectivityManager
                        .getNetworkInfo(networks[i]);
                if (networkInfo.isConnected()) {
                    return true;
                }
            }

        }
        // Reached when nothing connected was found, or below API 21 when the active network is
        // neither Wi-Fi nor mobile.
        return false;
    }

    /**
     * 获取app的版本号
     *
     * @param context 上下文
     * @return app的版本号
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {

            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            // A null or empty version name gives the empty string. A failed lookup gives it too,
            // because versionName keeps its initial value after the catch.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * 获取设备信息号
     *
     * @param context 上下文
     * @return 设备信息的MD5值
     */
    public static String getDeviceInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String deviceModel = Build.MODEL;  // 获取手机型号
        String deviceMf = Build.BRAND;
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The placeholders are filled by position with Android ID, brand and model, in that order.
        // Changing that order or the label text changes every resulting hash.
        String deviceIdStr = String.format("型号%s品牌%s手机%s",androidId,deviceMf,deviceModel);
        return md5(deviceIdStr);
    }





    /**
     * 判断app是否在前台运行
     *
     * @param context
     * @return
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        boolean bInForeground = false;
        // Matches by substring: the caller's simple class name only has to appear within the class
        // name of the top task's top activity. Passing a context whose name is contained in
        // another activity's name therefore also matches.
        String conName = context.getClass().getSimpleName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> lstAti = am.getRunningTasks(1);
        if (lstAti != null) {
            if (lstAti.size() > 0) {
                bInForeground = lstAti.get(0).topActivity.getClassName().contains(conName);
            }
        }

        return bInForeground;
    }


}
