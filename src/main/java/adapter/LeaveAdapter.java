/*
 * Binds leave-request maps to item_record rows. The name cell shows the applicant and the reason,
 * the statu cell a state word, and the time cell the start and end times.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.R;

/**
 * Shows leave requests: who, why, from when to when, and the state (0 pending, 1 agreed, 2 refused).
 */
public class LeaveAdapter extends BaseAdapter {

    List items;
    Context context;

    public LeaveAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_record, null);
        }
        Map item = (Map) items.get(i);
        // Concatenation turns numbers and strings into the same text, so leave_state 0 and "0"
        // both show 待批. Any value other than "0" or "1", a missing key included, shows 拒绝.
        String state = item.get("leave_state") + "";
        ((TextView) convertView.findViewById(R.id.name)).setText(item.get("userName") + "：" + item.get("leave_reason"));
        ((TextView) convertView.findViewById(R.id.statu)).setText("0".equals(state) ? "待批" : "1".equals(state) ? "同意" : "拒绝");
        ((TextView) convertView.findViewById(R.id.time)).setText(item.get("start_time") + " 至 " + item.get("end_time"));
        return convertView;
    }
}
