/*
 * Rejects taps that arrive within 300 ms of the last accepted tap, tracked in a single static
 * timestamp shared by all callers.
 */
package xfj.gxcf.com.xfj.util;

public class ClickThrottle {

    public static long lastClickTime;

    /**
     * 300ms开外操作
     *
     * @return 距上次记录的点击不超过300ms时返回true
     */
    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( timeD > 300) {
            // Updated only when a tap is accepted, so taps at 0, 200 and 400 ms return false, true
            // and false.
            lastClickTime = time;
            return false;
        }
        return true;
    }

}
