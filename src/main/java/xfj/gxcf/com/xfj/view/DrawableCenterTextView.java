/*
 * TextView whose onDraw shifts the canvas right so that the left compound drawable and the text
 * are centred as one block; only the left drawable is measured.
 */
package xfj.gxcf.com.xfj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** 
 * 让TextView中左侧图标与文字整体居中
 */
public class DrawableCenterTextView  extends TextView {

	public DrawableCenterTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if(drawables != null){
			// Index 0 of getCompoundDrawables is the left drawable; with none set, drawing is not
			// shifted.
			Drawable drawableLeft = drawables[0];
			if(drawableLeft != null){
				float textWidth = getPaint().measureText(getText().toString());
				int drawPadding = getCompoundDrawablePadding();
				int drawableWidth = drawableLeft.getIntrinsicWidth();
				float bodyWidth = textWidth + drawableWidth + drawPadding;
				// 平移画布，使图标和文字作为整体水平居中
				canvas.translate((getWidth()-bodyWidth)/2,0);
			}
		}
		
		super.onDraw(canvas);
	}

	
}
