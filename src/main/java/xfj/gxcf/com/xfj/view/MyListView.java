/*
 * Handles both paging and pull-to-refresh from its own touch and scroll events and reports them to
 * one OnListListener. refresh and loadMore set the shared busy flag, and the owner must clear it
 * with setIsLoad or onLoadComplete, or no further request is made. canLoad changes only through
 * setIsLoad, so paging at the end of the list stays off until the owner first calls it. A refresh
 * is a downward drag that begins while row 0 is showing.
 */
package xfj.gxcf.com.xfj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-to-refresh header (row 0) and a footer that loads the next page when the
 * list is scrolled to its end or the footer is tapped while more can be loaded.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnListListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnFootListener {
        void onFootClick();
    }

    /**
     * How many pixels a finger must move down between press and release to start a refresh: a
     * press at y=10 released at y=400 moves 390, which is more than 120.
     */
    private static final int PULL_DISTANCE = 120;
    private final TextView headView;
    private final TextView footView;
    private OnListListener listListener;
    private OnFootListener footListener;
    private boolean canLoad;
    private boolean busy;
    private boolean atTop = true;
    /**
     * -1 means no pull is in progress, because the press began away from the top of the list.
     */
    private float downY = -1;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headView = new TextView(context);
        headView.setPadding(20, 20, 20, 20);
        headView.setText("下拉刷新");
        headView.setVisibility(View.GONE);
        // a list lays out a header at its measured height: the holder collapses while the text is hidden
        android.widget.FrameLayout headHolder = new android.widget.FrameLayout(context);
        headHolder.addView(headView);
        addHeaderView(headHolder, null, false);
        footView = new TextView(context);
        footView.setPadding(20, 20, 20, 20);
        // When a foot listener is set, it takes over the footer tap entirely. Without one, the tap
        // asks for the next page under the same canLoad and busy checks as scrolling.
        footView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footListener != null) {
                    footListener.onFootClick();
                } else {
                    loadMore();
                }
            }
        });
        addFooterView(footView, null, false);
        setOnScrollListener(this);
    }

    public void setOnListListener(OnListListener listener) {
        listListener = listener;
    }

    public void setOnFootListener(OnFootListener listener) {
        footListener = listener;
    }

    public void setFootViewText(String text) {
        footView.setText(text);
    }

    /** A page has arrived; whether a next page may be asked for. */
    public void setIsLoad(boolean load) {
        busy = false;
        canLoad = load;
        footView.setText(load ? "点击加载更多" : "没有更多了");
    }

    /** A refresh or a page load has finished. */
    public void onLoadComplete() {
        busy = false;
        headView.setVisibility(View.GONE);
    }

    private void loadMore() {
        // While busy, repeated onScroll calls at the end of the list do nothing, so the same page
        // is not requested twice.
        if (canLoad && !busy && listListener != null) {
            busy = true;
            footView.setText("正在加载…");
            listListener.onLoadMore();
        }
    }

    private void refresh() {
        if (listListener != null) {
            busy = true;
            headView.setText("正在刷新…");
            headView.setVisibility(View.VISIBLE);
            listListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can start only while the first visible item is row 0. atTop comes from
                // the last onScroll.
                downY = atTop ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // No refresh is started while a load or refresh is still outstanding; refresh
                // itself does not check busy.
                if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && !busy) {
                    refresh();
                }
                downY = -1;
                break;
        }
        // The event still goes to ListView, so scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        atTop = firstVisibleItem == 0;
        // With the header and footer counted, an empty list has 2 items, so more than 2 are needed
        // before it pages. With 10 rows, the total is 12: first visible item 5 with 7 visible
        // gives 12 >= 12, which calls loadMore.
        if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }
}
