/*
 * Feeds a String array of "label=value" entries to a list and shows only the text before the first
 * '='. getItem returns the whole entry, so the caller can still read the value.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import xfj.gxcf.com.xfj.R;

/**
 * Shows the label of each "label=value" option of a choice dialog.
 */
public class StringArrayAdapter extends BaseAdapter {

    String[] options;
    Context context;

    public StringArrayAdapter(String[] options, Context context) {
        this.options = options;
        this.context = context;
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int i) {
        return options[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // For "Male=1" the cell shows Male. An entry without '=' shows in full, and one starting
        // with '=' shows empty text.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text, null);
        }
        ((TextView) convertView).setText(options[i].split("=")[0]);
        return convertView;
    }
}
