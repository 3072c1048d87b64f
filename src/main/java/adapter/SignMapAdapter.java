/*
 * Fills item_sign_map rows from a fastjson JSONArray, showing each object's title and address
 * strings. Views are inflated once per recycled row, and their TextViews are cached in a holder
 * stored as the view's tag.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import xfj.gxcf.com.xfj.R;

public class SignMapAdapter extends BaseAdapter {

    Context context;
    JSONArray items;

    public SignMapAdapter(JSONArray items, Context context) {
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
        // Each element must be a JSON object; it is read by position, matching getCount and
        // getItem over the same array.
        JSONObject item = items.getJSONObject(i);
        SignMapViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sign_map, null);
            holder = new SignMapViewHolder();
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (SignMapViewHolder) convertView.getTag();
        }

        holder.title.setText(item.getString("title"));
        holder.address.setText(item.getString("address"));

        return convertView;
    }

    /**
     * Keeps the two looked-up TextViews so a reused row is refilled without searching its layout.
     */
    class SignMapViewHolder {
        TextView title, address;

    }
}
