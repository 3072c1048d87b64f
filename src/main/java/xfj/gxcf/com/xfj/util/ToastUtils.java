/*
 * Shows a custom-styled toast and suppresses repeats. A message identical to one shown less than
 * 1000 ms earlier is dropped. Otherwise a new toast holding a padded TextView is shown, and a
 * shared runnable cancels it 2000 ms later. The current toast, the handler and the per-message
 * timestamps are static and shared by every caller.
 */
package xfj.gxcf.com.xfj.util;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import xfj.gxcf.com.xfj.R;

public class ToastUtils {


    public static Toast toast;

    /**
     * Created without a Looper argument, so it binds to the thread that first loads this class,
     * and that thread must have a Looper.
     */
    public static Handler handler = new Handler();

    public static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Cancels whatever toast the static field holds when it runs, which is not necessarily
            // the one shown by the call that posted it.
            toast.cancel();
        }
    };

    /**
     * Keyed by the exact message text; entries are never removed.
     */
    static Map<String, Long> lastShownTimes = new HashMap<>();

    public static void showToast(Context context, String message) {
        long lastTime = System.currentTimeMillis();
        if (lastShownTimes.get(message) != null && lastTime - lastShownTimes.get(message) < 1000) {
            return;
        }
        lastShownTimes.put(message, lastTime);

        toast = new Toast(context);
        /**布局生成*/
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.toast_background);
        textView.setTextColor(ContextCompat.getColor(context,R.color.title));
        textView.setPadding(30,30,30,30);
        textView.setTextSize(12);
        textView.setText(message);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        // Each call posts another cancel without removing pending ones, so an earlier post can cut
        // a newer toast short.
        handler.postDelayed(hideRunnable, 2000);
    }
}
