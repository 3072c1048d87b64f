/*
 * Binds a list of task maps to rows of item_have_in_hand, one row per map. getView inflates a row
 * only when no recycled view is given and stores its TextViews in a holder set as the view's tag.
 * Later calls read that holder back instead of searching the layout again. The numeric missionType
 * and missionState codes are then turned into label text, background and colour. The list is held
 * by reference, so changes to it appear once the owner calls notifyDataSetChanged.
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
 * 任务列表
 *
 */
public class HaveInHandAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public HaveInHandAdapter(Context context, List items) {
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
        // The row id is just the position, so ids shift when elements are added or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HaveInHandViewHolder holder;
        // Each element must be a Map; the cast fails for anything else.
        Map item = (Map) items.get(position);
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; otherwise the holder saved in the tag skips those lookups.
        if (convertView == null) {
            holder = new HaveInHandViewHolder();
            convertView = View.inflate(context, R.layout.item_have_in_hand, null);
            holder.type = (TextView) convertView.findViewById(R.id.tv_leixing);   //类型：紧急还是普通
            holder.taskId = (TextView) convertView.findViewById(R.id.tv_renwubianhao);
            holder.taskType = (TextView) convertView.findViewById(R.id.tv_renwuleixing);
            holder.state = (TextView) convertView.findViewById(R.id.tv_renwuzhuangtai);
            holder.handler = (TextView) convertView.findViewById(R.id.tv_chulirenyuan);
            holder.finishTime = (TextView) convertView.findViewById(R.id.tv_wanchengshijian);
            holder.address = (TextView) convertView.findViewById(R.id.tv_dizhi);
            holder.time = (TextView) convertView.findViewById(R.id.tv_shijian);
            convertView.setTag(holder);
        } else {
            holder = (HaveInHandViewHolder) convertView.getTag();
        }


        //0(普通),1(紧急),
        switch (Integer.parseInt(item.get("missionType") + "")) {
            case 0:
                holder.type.setText("普通");
                holder.type.setBackgroundResource(R.drawable.send_msg_bg);
                break;
            case 1:
                holder.type.setText("紧急");
                holder.type.setBackgroundResource(R.drawable.send_msg_bg1);
                break;
            default:
                break;
        }
        holder.taskId.setText(item.get("missionId") + "");
        holder.taskType.setText(item.get("missionTitle") + "");


        //0(待处理) 1(进行中) 2(审核中) 3(已完成)
        switch (Integer.parseInt(item.get("missionState") + "")) {
            case 0:
                holder.state.setText("待处理");
                holder.state.setTextColor(Color.parseColor("#e78e01"));
                holder.time.setText("受理时间");
                break;

            case 1:
                holder.state.setText("进行中");
                holder.state.setTextColor(Color.parseColor("#052fe8"));
                holder.time.setText("受理时间");
                break;
            case 2:
                holder.state.setText("审核中");
                holder.state.setTextColor(Color.parseColor("#666666"));
                holder.time.setText("受理时间");
                break;
            case 3:
                holder.state.setText("已完成");
                holder.state.setTextColor(Color.parseColor("#009944"));
                holder.time.setText("完成时间");
                break;
            default:
                break;
        }


        holder.handler.setText(item.get("createPerson_name") + "");  //创建人
        // planStart is shown as-is; a missing key shows the text null because of the string
        // concatenation.
        holder.finishTime.setText(item.get("planStart") + "");


        return convertView;
    }

    /**
     * Holds the row's views so getView can refill a reused row without searching its layout again.
     */
    class HaveInHandViewHolder {
        TextView type, taskId, taskType, state, handler, finishTime, address, time;

    }
}
