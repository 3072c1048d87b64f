/*
 * Asks for runtime permissions in two steps. requestPermissions grants at once if nothing is
 * missing, otherwise it asks the system with request code 100. The activity must then pass its
 * onRequestPermissionsResult arguments and the same callback to this class's
 * onRequestPermissionsResult. A full grant calls onGranted; any refusal shows a dialog whose
 * button calls onDenied.
 */
package xfj.gxcf.com.xfj.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * 申请权限，之后的通过 onRequestPermissionsResult 回调
     *
     * @param permissions 可多个权限同时申请
     */
    public static void requestPermissions(Activity context, String[] permissions, final PermissionCallback callback) {
        permissions = filterDenied(permissions, context);
        // When every permission is already held, onGranted runs right away and no system request
        // is made.
        if (permissions.length == 0) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(context, permissions, 100);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults, final Context context, final PermissionCallback callback) {
        // Other request codes and empty results are ignored, so no callback fires for them.
        if (requestCode == 100 && grantResults.length > 0) {
            if (allGranted(grantResults))
                callback.onGranted();
            else
                new AlertDialog.Builder(context).setMessage("该应用必须开启授权，不开启将无法正常工作！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDenied();
                    }
                }).create().show();
        }
    }

    /**
     * One denied entry makes the result false.
     */
    private static boolean allGranted(int[] grantResults) {
        boolean allGranted = true;
        for (int grantResult : grantResults) {
            allGranted = allGranted && grantResult == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    /**
     * Keeps only the permissions not yet granted, in their original order.
     */
    private static String[] filterDenied(String[] permissions, Context context) {
        List<String> list = new ArrayList<>();
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED)
                list.add(p);
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            result[i] = list.get(i);
        return result;
    }
}
