/*
 * Places its children on a fixed grid of square cells, width / columNum pixels each, filled left
 * to right in child order. The group is only as tall as the rows needed to hold every child.
 */
package xfj.gxcf.com.xfj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows of square cells, columNum to a row.
 */
public class MyViewGroup extends ViewGroup {

    private int columNum = 4;

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * columNum must be at least 1, because both measure and layout divide by it. requestLayout
     * runs both again with the new count.
     */
    public void setColumNum(int columNum) {
        this.columNum = columNum;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division leaves the remainder empty on the right: a width of 1003 with 4 columns
        // gives 250-pixel cells and 3 spare pixels.
        int cell = width / columNum;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rounds the row count up: 5 children in 4 columns need 2 rows, and 0 children give a
        // height of 0.
        int rows = (getChildCount() + columNum - 1) / columNum;
        setMeasuredDimension(width, rows * cell);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child i goes to column i % columNum and row i / columNum, so child 5 with 4 columns sits
        // at column 1, row 1.
        int cell = (r - l) / columNum;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % columNum) * cell;
            int top = (i / columNum) * cell;
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
