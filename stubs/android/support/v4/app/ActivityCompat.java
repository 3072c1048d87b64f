// Stand-in: r7's ActivityCompat (used by its FragmentActivity) plus requestPermissions, which r7 lacks.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class ActivityCompat {
    public static boolean invalidateOptionsMenu(Activity activity) {
        activity.invalidateOptionsMenu();
        return true;
    }

    public static boolean startActivities(Activity activity, Intent[] intents) {
        activity.startActivities(intents);
        return true;
    }

    /**
     * Unlike the support library, there is no fallback below API 23, where
     * Activity.requestPermissions does not exist.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
