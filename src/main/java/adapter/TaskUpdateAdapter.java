/*
 * Shows uploaded task media as rows with the uploader's name, a formatted upload time and an image
 * loaded from the server's appgetmedia endpoint. A row prefers frameName as the file to fetch and
 * falls back to fileName. Rows are recycled through a holder stored in the view tag.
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
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.ImageUtil;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.view.GridImageView;

public class TaskUpdateAdapter extends BaseAdapter {
    Context context;
    List items;

    public TaskUpdateAdapter(List items, Context context) {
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
        TaskUpdateViewHolder holder;
        if (convertView == null) {
            holder = new TaskUpdateViewHolder();
            convertView = View.inflate(context, R.layout.item_task_update_img, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.image = (GridImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (TaskUpdateViewHolder) convertView.getTag();
        }

        Map item = (Map) items.get(i);
        holder.name.setText("上传者：" + item.get("userName"));
        // fileTime needs at least 12 characters or substring throws; 012345678901 becomes
        // 0123-45-67 89:01.
        String time ="" + item.get("fileTime");
        time=time.substring(0,4)+"-"+time.substring(4,6)+"-"+time.substring(6,8)+" "+time.substring(8,10)+":"+time.substring(10,12);
        holder.time.setText(time) ;
        // frameName is used only when it is present, not empty by ViewUtils.isEmpty, and not the
        // text null, which is the form a null value takes after string concatenation; otherwise
        // fileName is requested.
        if(item.get("frameName")!=null&&!ViewUtils.isEmpty(item.get("frameName")+"")&&!"null".equals(item.get("frameName")+""))
            ImageUtil.loadImage(holder.image, AppConfig.baseUrl + "/appgetmedia?fn=" + item.get("frameName"));
        else
            ImageUtil.loadImage(holder.image, AppConfig.baseUrl + "/appgetmedia?fn=" + item.get("fileName"));
        return convertView;
    }

    class TaskUpdateViewHolder {
        TextView name;
        TextView time;
        GridImageView image;
    }
}
