/*
 * Forwards every broadcast it receives to a ReceiveListener, passing the context and intent
 * through unchanged; with no listener set the broadcast is dropped.
 */
package xfj.gxcf.com.xfj.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadCast extends BroadcastReceiver {
    ReceiveListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(listener != null){
            listener.handleReceive(context, intent);
        }
    }
    public interface ReceiveListener{
        public void handleReceive(Context context, Intent intent);
    }
}
