/*
 * Lists work log entries, one item_worklog row per map, with its work_date and content values as
 * text. getView inflates a row only when no recycled view is given and otherwise reuses the holder
 * kept in the view's tag.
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

public class WorkLogAdapter extends BaseAdapter {

    Context context;
    List items;

    public WorkLogAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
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
        WorkLogViewHolder holder;
        Map item = (Map) items.get(i);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_worklog, null);
            holder = new WorkLogViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (WorkLogViewHolder) convertView.getTag();
        }

        // Both values pass through string concatenation, so a missing key shows as null instead of
        // leaving the recycled row's old text.
        holder.date.setText(item.get("work_date")+"");
        holder.content.setText(item.get("content")+"");
        return convertView;
    }

    /**
     * Caches the two TextViews found at inflation so refilling a reused row skips findViewById.
     */
    class WorkLogViewHolder {
        TextView date;
        TextView content;
    }
}
