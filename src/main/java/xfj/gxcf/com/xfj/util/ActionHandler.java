/*
 * Callback base: subclasses must implement onResult, while onEvent and onReset default to no-ops.
 */
package xfj.gxcf.com.xfj.util;

public abstract class ActionHandler {
    public abstract void onResult(Object object);
    public void onEvent(Object object) {
    }
    public void onReset() {
    }
}
