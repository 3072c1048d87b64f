/*
 * Binds a list of day maps to text cells of a month grid. getView reads each map's "day",
 * "thismonth", "expetion" and "isToday" keys and sets the cell's text, text colour and background.
 * The other methods only index the same list, so positions and ids are plain list indexes.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.R;

/**
 * The day cells of the attendance month: other months' days grey, today marked, days with an
 * attendance exception red.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * A raw list: getView casts each element to Map, so an element of any other type fails with
     * ClassCastException.
     */
    List dayItems;
    Context context;

    public CalendarAdapter(List dayItems, Context context) {
        this.dayItems = dayItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dayItems.size();
    }

    @Override
    public Object getItem(int i) {
        return dayItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text, null);
        }
        Map item = (Map) dayItems.get(i);
        TextView dayView = (TextView) convertView;
        dayView.setText(item.get("day") + "");
        // Only a Boolean TRUE counts, so a missing key, null or the string "true" all give grey
        // text.
        dayView.setTextColor(Boolean.TRUE.equals(item.get("thismonth")) ? Color.BLACK : Color.LTGRAY);
        // The exception check runs first, so a day that is both today and an exception shows red,
        // not blue.
        if (Boolean.TRUE.equals(item.get("expetion"))) {
            dayView.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
        } else if (Boolean.TRUE.equals(item.get("isToday"))) {
            dayView.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        } else {
            dayView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
