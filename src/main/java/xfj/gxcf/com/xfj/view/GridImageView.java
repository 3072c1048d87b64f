package xfj.gxcf.com.xfj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square image cell of a grid: as tall as it is wide.
 */
public class GridImageView extends ImageView {

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both sides, so the height is always measured as the width,
        // whatever height the grid offers.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
