/*
 * Shows login records, one row per map, with the user name and account, the login IP and a
 * shortened login time. Rows are recycled through a holder stored in the view tag.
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

public class LoginLogAdapter extends BaseAdapter {

    Context context;
    List items;

    public LoginLogAdapter(Context context, List items) {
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
        Map item = (Map) items.get(i);
        LoginLogViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_login_log, null);
            holder = new LoginLogViewHolder();
            holder.ip = (TextView) convertView.findViewById(R.id.ip);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.username = (TextView) convertView.findViewById(R.id.username);
            convertView.setTag(holder);
        } else {
            holder = (LoginLogViewHolder) convertView.getTag();
        }

        // A missing name or account prints as null, for instance null(null).
        holder.username.setText(item.get("userName") + "(" + item.get("userAccount") + ")");
        holder.ip.setText(item.get("userLoginIp") + "");
        // userLoginTime must have at least 12 characters; a shorter value, including a missing key
        // turned into the text null, makes substring throw.
        String time = item.get("userLoginTime") + "";
        // Keeps characters 4 to 11 as two-digit pairs and drops the first four: a value of
        // 012345678901 becomes 45/67 89：01, with a full-width colon before the last pair.
        time = time.substring(4, 6) + "/" + time.substring(6, 8) + " " + time.substring(8, 10) + "：" + time.substring(10, 12);
        holder.time.setText(time);

        return convertView;
    }

    class LoginLogViewHolder {
        TextView username, ip, time;

    }
}
