/*
 * Lists pending approval entries from a fastjson JSONArray, showing each user's name and account,
 * a status word and the insTime value as stored. getView reads each element with getJSONObject and
 * reuses row views through a holder kept in the view tag.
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

public class ManageCheckAdapter extends BaseAdapter {

    Context context;
    JSONArray items;

    public ManageCheckAdapter(JSONArray items, Context context) {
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
        JSONObject item = items.getJSONObject(i);
        ManageCheckViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_manage_check, null);
            holder = new ManageCheckViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.statu = (TextView) convertView.findViewById(R.id.statu);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ManageCheckViewHolder) convertView.getTag();
        }

        holder.name.setText(item.getString("userName") + "(" + item.getString("userAccount") + ")");
        // Only leadResult 0 reads 待批; every other value, such as 1 or 2, reads 未通过. fastjson's
        // getIntValue yields 0 for a missing key, so such entries also show 待批.
        holder.statu.setText(item.getIntValue("leadResult") == 0 ? "待批" : "未通过");
        holder.time.setText(item.getString("insTime"));

        return convertView;
    }

    class ManageCheckViewHolder {
        TextView name, statu, time;

    }
}
