/*
 * Runs callbacks after a delay on one shared Handler, and repeats each one at the same interval
 * for as long as it returns true. Each message carries a TimedValue holding its delay and
 * callback, so a repeat re-posts that same TimedValue under the same what value.
 */
package xfj.gxcf.com.xfj.util;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import com.telretra.data.TimedValue;

public class DelayedScheduler {
	/**
	 * An id listed here ends its task: at that task's next trigger the id is removed and no repeat
	 * is posted.
	 */
	static List<Integer> pendingWhats = new ArrayList<Integer>(); 
	
	// 定义接口
	public static interface MessageCallback {
		boolean onTrigger(int what); // true: 按原间隔再次执行
	}
	
	public static void scheduleTask(int what, long delay, MessageCallback callback) {
		Message message = new Message();
		message.what = what;
		TimedValue value = new TimedValue();
		value.delay = delay;
		value.payload = callback;
		message.obj = value;
		handler.sendMessageDelayed(message, delay);
	}
	
	static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TimedValue timedValue = (TimedValue) msg.obj;
            // The callback always runs first, so a cancelled task still gets one final trigger.
            // For example, scheduleTask(7, 1000, cb) with cb returning true fires every 1000 ms
            // until 7 appears in pendingWhats.
            boolean repeat = timedValue.payload.onTrigger(msg.what);
            for(int i = 0; i < pendingWhats.size(); i ++) {
            	if(pendingWhats.get(i) == msg.what) {
            		pendingWhats.remove(i);
            		repeat = false;
            	}
            }
            Message newMsg = new Message();
            newMsg.what = msg.what; // 保证前后消息的 what 值相等
            newMsg.obj = timedValue;
            if(repeat) { // 按照固定间隔重新执行 —— 实现周期性延时任务
            	handler.sendMessageDelayed(newMsg, timedValue.delay);
            }
        }
    };
}
