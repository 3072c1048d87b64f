/*
 * Lists one table's draft rows, each a String map keyed by "keyNo", and turns each row's statu
 * cell into a delete button. A click removes the row from the database table, then from the
 * backing list, and then asks the CommonTableActivity to update its count. The list passed in is
 * changed in place, so the caller's list shrinks too.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.activity.CommonTableActivity;
import xfj.gxcf.com.xfj.util.DatabaseHelper;

/**
 * Shows the drafts kept on the device for one ledger table; a row's delete removes it from the
 * table and the list.
 */
public class DeletableRecordAdapter extends BaseAdapter {

    List<Map<String, String>> rows;
    CommonTableActivity activity;
    String tableName;

    public DeletableRecordAdapter(List<Map<String, String>> rows, CommonTableActivity activity, String tableName) {
        this.rows = rows;
        this.activity = activity;
        this.tableName = tableName;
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

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_record, null);
        }
        Map row = rows.get(i);
        ((TextView) convertView.findViewById(R.id.name)).setText("草稿 " + row.get("keyNo"));
        ((TextView) convertView.findViewById(R.id.time)).setText("");
        TextView delete = (TextView) convertView.findViewById(R.id.statu);
        delete.setText("删除");
        // The listener captures the position i at bind time. notifyDataSetChanged makes the list
        // bind its rows again, so taps after a delete reach the shifted rows.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The table delete reads rows.get(i) before the list removal; in the other order
                // it would read the next row's keyNo.
                DatabaseHelper.getInstance(activity).deleteWhere(tableName, "keyNo", rows.get(i).get("keyNo"));
                rows.remove(i);
                notifyDataSetChanged();
                // Runs after the list has shrunk, so the activity works from the new row count.
                activity.updateCount();
            }
        });
        return convertView;
    }
}
