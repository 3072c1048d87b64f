/*
 * Receives callbacks from the XG push SDK's base receiver and only writes them to the error log,
 * with no other effect on the app; pushed text messages are dropped without logging.
 */
package xfj.gxcf.com.xfj.receiver;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽推送
 * 
 */
public class MessageReceiver extends XGPushBaseReceiver {

	@Override
	public void onDeleteTagResult(Context ctx, int num, String str) {
		Log.e("3", "4");
	}

	@Override
	public void onNotifactionClickedResult(Context ctx,
			XGPushClickedResult result) {
		Log.e("1", "2");

	}

	@Override
	public void onNotifactionShowedResult(Context ctx,
			XGPushShowedResult result) {

		// Only the shown notification's content is logged; the other callbacks log fixed strings
		// or the result code.
		Log.e("2", "3" + result.getContent());
	}

	@Override
	public void onRegisterResult(Context ctx, int num, XGPushRegisterResult reg) {
		Log.e("Register", "" + num);

	}

	@Override
	public void onSetTagResult(Context ctx, int num, String str) {

		Log.e("5", "6");
	}

	@Override
	public void onTextMessage(Context ctx, XGPushTextMessage message) {
	}

	@Override
	public void onUnregisterResult(Context ctx, int num) {

		Log.e("Unregister", "" + num);

	}
}
