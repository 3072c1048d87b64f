/*
 * Binds server record maps to item_record rows, showing userName, the state text for leadResult,
 * and insTime. stateText is static so that the bonus-application list can use it too.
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
 * Shows a ledger's records from the server: who filed it, its approval state and when.
 */
public class RecordAdapter extends BaseAdapter {

    List<Map<String, String>> rows;
    int type;
    Context context;

    public RecordAdapter(List<Map<String, String>> rows, int type, Context context) {
        this.rows = rows;
        this.type = type;
        this.context = context;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /** leadResult: 0 waiting, 1 agreed, 2 returned. */
    public static String stateText(Object leadResult) {
        // Concatenation turns null into "null", which falls through to pending. For example, 1
        // gives 已通过, "2" gives 未通过, and 0 or 7 gives 待审批.
        String state = leadResult + "";
        return "1".equals(state) ? "已通过" : "2".equals(state) ? "未通过" : "待审批";
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_record, null);
        }
        // Each row must be present; a missing key prints as the text null in its cell.
        Map row = rows.get(i);
        ((TextView) convertView.findViewById(R.id.name)).setText(row.get("userName") + "");
        ((TextView) convertView.findViewById(R.id.statu)).setText(stateText(row.get("leadResult")));
        ((TextView) convertView.findViewById(R.id.time)).setText(row.get("insTime") + "");
        return convertView;
    }
}
