/*
 * Draws a circular progress ring: a filled wedge in progressColor swept clockwise from twelve
 * o'clock, covered by a smaller disc in circleColor so that only an outer band shows the progress.
 * onLayout sizes the shapes from the view's width, and each setter stores its value and redraws.
 */
package xfj.gxcf.com.xfj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

	int width, height, radius, centerY;
	Paint paint = new Paint();
	RectF rect = new RectF();
	float sweepAngle = 360;
	float progress = 0;
	int circleColor = Color.parseColor("#E8E8E8"),
			progressColor = Color.parseColor("#1E90FF");

	public CircleView(Context context) {
		super(context);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setColor(progressColor);// 设置圆弧的颜色
		// Example: setProgress(25) gives progress 0.25 and a 90 degree sweep; the wedge must be
		// drawn before the disc, or it would cover it.
		canvas.drawArc(rect, -90, sweepAngle * progress, true, paint);
		paint.setColor(circleColor);// 设置圆的颜色
		// With width 200, radius is 100 and the disc radius is 100 - 12 = 88, leaving a 12 px
		// band.
		canvas.drawCircle(radius, radius, radius - radius / 8, paint);// 在圆弧上绘制内圆，露出外圈的进度
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width = Math.abs(left - right);
		height = Math.abs(top - bottom);
		radius = width / 2;
		centerY = height / 2;
		paint.setAntiAlias(true);// 设置画笔抗锯齿
		// The bounds are a width-by-width square, so on a view taller than it is wide the ring
		// sits at the top.
		rect.set(0, 0, width, width);
	}

	/**
	 * 设置进度（0-100）并刷新界面
	 * 
	 * @param value
	 */
	public void setProgress(int value) {
	
		// Values are not clamped, so 150 gives a 540 degree sweep.
		progress = value * 1f / 100f;

		invalidate();

	}

	public void setCircleColor(int color) {

		this.circleColor = color;
		invalidate();
	}
	public void setProgressColor(int color) {
		
		this.progressColor = color;
		invalidate();
	}

}
