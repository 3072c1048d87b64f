/*
 * Lists user accounts, each row showing name, phone, account and an avatar fetched from the
 * server. Each row also has three text buttons: password reset, unbinding the phone, and deletion.
 * Each button's listener carries an operation code and the row's map. Tapping a button opens a
 * confirmation dialog, and confirming posts the code and userId to updateUserInfo through
 * HttpUtil. The reply is shown as a toast, and a confirmed delete drops the map from the shared
 * list and refreshes the rows.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ImageUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;

public class ManagePersonAdapter extends BaseAdapter {

    Context context;
    List items;

    public ManagePersonAdapter(List items, Context context) {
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
        ManagePersonViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_manage_person, null);
            holder = new ManagePersonViewHolder();
            holder.password = (TextView) convertView.findViewById(R.id.password);
            holder.bind = (TextView) convertView.findViewById(R.id.bind);
            holder.delete = (TextView) convertView.findViewById(R.id.delete);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.useraccount = (TextView) convertView.findViewById(R.id.useraccount);
            holder.head= (ImageView) convertView.findViewById(R.id.head);
            convertView.setTag(holder);
        } else {
            holder = (ManagePersonViewHolder) convertView.getTag();
        }
        holder.phone.setText(item.get("mobile") + "");
        holder.name.setText(item.get("userName") + "");
        holder.useraccount.setText(item.get("userAccount") + "");
        // Listeners are set on every call, not only on inflation, because a recycled row must act
        // on the map at its current position rather than the one it first showed.
        holder.password.setOnClickListener(createClickListener(1011, item));
        holder.bind.setOnClickListener(createClickListener(1012, item));
        holder.delete.setOnClickListener(createClickListener(1013, item));
        // The avatar URL is built from the base URL and the userId; a missing id puts the text
        // null in the query.
        ImageUtil.displayImage(holder.head, AppConfig.baseUrl + "/getAvatarByUserId?userid=" + item.get("userId"));
        return convertView;
    }


    class ManagePersonViewHolder {
        TextView name, password, bind, delete, phone, useraccount;
        ImageView head;
    }

    /**
     * Wraps one operation code and person map in a listener; nothing is sent until the user taps
     * and then confirms the dialog.
     */
    View.OnClickListener createClickListener(int operation, Map person) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmOperation(operation, person);
            }
        };
    }

    void confirmOperation(final int operation, final Map person) {
        // msg stays empty for any code other than the three handled below.
        String msg = "";
        switch (operation) {
            case 1011:
                msg = "确认重置" + person.get("userAccount") + "的密码？";
                break;
            case 1012:
                msg = "确认取消" + person.get("userAccount") + "的手机绑定？";
                break;
            case 1013:
                msg = "确认删除用户" + person.get("userAccount") + "？";
                break;
        }
        // onResult is the path that starts the request; onReset does nothing here.
        DialogHelper.showNoticeDialog(context, "确认提醒", msg, new ActionHandler() {
            @Override
            public void onResult(Object object) {
                // The request body carries the raw operation code (1011, 1012 or 1013) as type,
                // plus the userId from the row's map.
                HashMap p = new HashMap();
                p.put("type", operation);
                p.put("userId", person.get("userId"));
                HttpUtil.postData(p, "updateUserInfo", new DownloadHandler() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // Only the exact reply success counts as done; any other text gives 操作失败.
                        ToastUtils.showToast(context, result.equals("success") ? "操作成功" : "操作失败");
                        // The row is removed locally only for a delete the server confirmed.
                        if (operation == 1013 && result.equals("success")) {
                            // List.remove(Object) drops the first element equal to this map, which
                            // is the row's own map unless an equal map sits earlier in the list.
                            items.remove(person);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String res) {
                        ToastUtils.showToast(context,  "操作失败");


                    }
                });

            }

            @Override
            public void onReset() {

            }
        });
    }
}
