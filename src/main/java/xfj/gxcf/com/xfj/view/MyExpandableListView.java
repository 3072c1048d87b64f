/*
 * Keeps a pinned header showing the title of the group at the top of an expandable list, and
 * pushes it up as the next group's row arrives. setHeadView must be called first: it picks the
 * title TextView and registers the scroll listener, while setListData supplies the list of maps
 * whose "groupname" entries fill the title. On each scroll onScroll finds the group under the top
 * edge, caches a group row's height, shows the header only while that group is expanded, and sets
 * a negative top margin from getHeadViewHeight. A tap on the header collapses the group it shows.
 */
package xfj.gxcf.com.xfj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class MyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Height of a group row, taken in onScroll when a group row sits at the top; it stays 0 until
     * then, and onScroll returns early while it is 0.
     */
    private int headHeight;
    private List listData;
    private int selectedGroup=-1; //当前顶部显示的group
    View headView ;
    TextView headTitle ;
    public MyExpandableListView(Context context) {
        super(context);
    }
    public MyExpandableListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    public MyExpandableListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    /**
     * Returns how much of the header may show: the full cached height, or the top of the row under
     * the header's bottom edge when that row belongs to another group.
     */
    private int getHeadViewHeight(){
        int headHeight = this.headHeight;
        // Row at the header's bottom edge; -1 when no row is there, in which case the full height
        // is kept.
        int bottom = pointToPosition(0, this.headHeight);
        if((bottom != -1) && (ExpandableListView.getPackedPositionGroup(getExpandableListPosition(bottom)) != selectedGroup)){
            View view = getChildAt(bottom - getFirstVisiblePosition());
            headHeight = view.getTop();
        }
        return headHeight;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The header is hidden here first; the code below shows it again if group 0 is expanded.
        if(firstVisibleItem==0){
            headView.setVisibility(View.GONE);
        }
        int firstItem = view.pointToPosition(0, 0);//得到列表中的第一条显示的position
        if(firstItem != -1){
            long packedPosition =  this.getExpandableListPosition(firstItem); //第一条item的值
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition); //child 的位置
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);  //group 的位置
            // Child -1 means the top row is a group row, so its height serves as the header
            // height.
            if(childPosition==-1){
                View group = getChildAt(firstItem - getFirstVisiblePosition()); 
                headHeight = group.getHeight();
            }
            if(headHeight == 0){
                return;
            }
            try{
                selectedGroup = groupPosition;
                headTitle.setText(""+((Map)listData.get(selectedGroup)).get("groupname"));
                if(selectedGroup == groupPosition && this.isGroupExpanded(groupPosition)){
                    headView.setVisibility(View.VISIBLE);
                }else{
                    headView.setVisibility(View.GONE);
                }
            }catch(Exception e){
                // A failed title lookup, such as a group index past the list, is only logged, and
                // the margin step below still runs.
                Log.e("expangdErro:", e+ "");
            }
        }
        // Until some group has been seen at the top there is nothing to position.
        if(selectedGroup==-1){
            return;
        }
        int marginTop = getHeadViewHeight();
        ViewGroup.MarginLayoutParams mlp = (MarginLayoutParams) headView.getLayoutParams();
        // With headHeight 60 and the next group's row top at 45, the margin is -(60-45) = -15,
        // sliding the header up 15 px.
        mlp.topMargin = -(headHeight-marginTop);
        headView .setLayoutParams(mlp);
    }
    /**
     * 设置头部view,并取其中的TextView作为标题
     * @param headView
     */
    public void setHeadView(View headView){
        this.headView = headView;
        ViewGroup view = ((ViewGroup)headView);
        int childCount = view.getChildCount();
        for(int i = 0 ; i < childCount ; i++){
            // If several children are TextViews, the last one becomes the title.
            if(view.getChildAt(i) instanceof TextView){
                headTitle = (TextView)(view.getChildAt(i));
            }
        }
        setOnScrollListener(this);
        // 点击头部时收起当前group
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the group currently shown in the header, as last set by onScroll.
                MyExpandableListView.this.collapseGroup(selectedGroup);
            }
        });
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    public void setListData(List list){
        this.listData = list;
    }
}
