/*
 * Binds raw Map rows to the item_record layout: the title goes in the name cell, insTime in the
 * time cell, and the statu cell is left empty.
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
 * Shows article and training rows, each a map with a title and its time.
 */
public class EnrolmentAdapter extends BaseAdapter {

    List items;
    Context context;

    public EnrolmentAdapter(List items, Context context) {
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
        // Elements must be Maps. Because of the + "" concatenation, a missing key prints as the
        // text null.
        Map item = (Map) items.get(i);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.get("title") + "");
        ((TextView) convertView.findViewById(R.id.statu)).setText("");
        ((TextView) convertView.findViewById(R.id.time)).setText(item.get("insTime") + "");
        return convertView;
    }
}
