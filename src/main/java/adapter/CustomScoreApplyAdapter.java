/*
 * Lists T_Customscore_Apply items in the shared item_record row layout. The name cell shows the
 * reason with its score, the statu cell reuses RecordAdapter.stateText on the audit status, and
 * the time cell shows the insert time.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.data.bean.T_Customscore_Apply;

/**
 * Shows bonus applications: the reason, the score asked for, the audit state and when.
 */
public class CustomScoreApplyAdapter extends BaseAdapter {

    List<T_Customscore_Apply> items;
    Context context;

    public CustomScoreApplyAdapter(List<T_Customscore_Apply> items, Context context) {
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
        // A non-null convertView is a recycled row, so all three cells are set again on every
        // call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_record, null);
        }
        // With reason "X" and score 5 the name cell reads X（5分）. A null score prints as null, and
        // an audit status other than 1 or 2 shows as pending.
        T_Customscore_Apply apply = items.get(i);
        ((TextView) convertView.findViewById(R.id.name)).setText(apply.getApplyReason() + "（" + apply.getCustomScore() + "分）");
        ((TextView) convertView.findViewById(R.id.statu)).setText(RecordAdapter.stateText(apply.getAuditStatus()));
        ((TextView) convertView.findViewById(R.id.time)).setText(apply.getInsertTime() + "");
        return convertView;
    }
}
