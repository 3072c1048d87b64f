/*
 * Turns a finger lift at the top of the list into a load-more request. The view registers itself
 * as its own scroll listener, so onScroll keeps atTop current, and on each ACTION_UP onTouchEvent
 * checks atTop, the loadEnabled switch and a registered LoadListener before calling onLoadMore.
 * The touch is passed on to ListView afterwards either way, so normal scrolling and clicks keep
 * working.
 */
package xfj.gxcf.com.xfj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class MessageListView extends ListView implements AbsListView.OnScrollListener{

    LoadListener listener;
    /**
     * Set by onScroll; true whenever item 0 is at least partly visible, so the list need not be
     * scrolled exactly to its top edge.
     */
    boolean atTop = false;

    public MessageListView(Context context) {
        super(context);
        init();
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by every constructor, so scroll tracking works however the view is created.
     */
    void init()
    {
        this.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0)
            atTop = true;
        else
            atTop = false;
    }
    /**
     * True enables the load-more request; it starts false, so nothing fires until setLoad(true).
     */
    boolean loadEnabled = false;
    public void setLoad(boolean load)
    {
        loadEnabled = load;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction())
        {
            // Only the lift ends the gesture, so one pull gives at most one onLoadMore call rather
            // than one per move event.
            case MotionEvent.ACTION_UP:
            {
                if (listener != null)
                {
                    if(atTop && loadEnabled){
                        listener.onLoadMore();
                    }
                }
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnMessageListViewListener(LoadListener listener){
        this.listener=listener;
    }
    /**
     * 加载数据的必须实现的接口
     */

    public interface LoadListener
    {
        //加载更多
        public void onLoadMore();
    }
}
