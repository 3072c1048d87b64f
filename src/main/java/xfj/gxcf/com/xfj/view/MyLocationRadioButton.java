/*
 * Draws a count badge over the normal button. setCount stores the number and invalidates the view,
 * so the next onDraw paints a red circle at the top right with the count centred in white. A count
 * of 0 or less draws only the button.
 */
package xfj.gxcf.com.xfj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A tab button with a red badge that shows a count (the drafts kept on the device); no badge at 0.
 */
public class MyLocationRadioButton extends RadioButton {

    private int count;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLocationRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // Sizes follow the button's text size: 40px text gives a radius of 30, a centre 34px in
        // from the right and top edges, and 32px digits.
        float radius = getTextSize() * 0.75f;
        float cx = getWidth() - radius - 4;
        float cy = radius + 4;
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getTextSize() * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of ascent plus descent shifts the baseline so the digits are centred
        // vertically on cy.
        canvas.drawText(String.valueOf(count), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
