/*
 * A RelativeLayout that paints a solid rectangle behind its children, over its full area or only
 * its upper half, and is measured square. setWillNotDraw(false) in each constructor makes the
 * layout call onDraw at all; onLayout records the size and creates the Paint that onDraw then
 * fills with the current color.
 */
package xfj.gxcf.com.xfj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyGridLayout extends RelativeLayout{
    private int width;
    private int height;
    Paint paint;
    int color=Color.WHITE;
    /**
     * When true, onDraw fills only the top half; setIsHalf redraws at once.
     */
    boolean half;

    public MyGridLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MyGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MyGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        // With half set and height 100, the fill covers y 0 to 50.
        canvas.drawRect(0,0,width, half?height/2:height, paint);
    }

    public void setIsHalf(boolean is){
        this.half = is;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = Math.abs(l-r); // r > l; b > t
        height = Math.abs(t-b);
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both axes makes the height follow the width, so a 100 px wide
        // cell is measured 100 px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // height 与width 相同
    }

    /**
     * Unlike setIsHalf this does not invalidate, so the new color shows at the next redraw.
     */
    public void setColor(int color){
        this.color = color;
    }
}
