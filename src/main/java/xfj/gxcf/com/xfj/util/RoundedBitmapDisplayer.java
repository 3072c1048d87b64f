/*
 * Replaces the image loader's rounded-corner display with an elliptical one. display wraps each
 * loaded bitmap in a RoundedDrawable, which paints it through a clamped BitmapShader inside an
 * oval that fills the drawable's bounds. The corner radius given to the constructor only reaches
 * the superclass and plays no part in drawing. The inherited margin instead trims that many pixels
 * from every edge of the source before the source is stretched to the bounds.
 */
package xfj.gxcf.com.xfj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * 以圆形(按显示区域为椭圆)显示图片
 */
public class RoundedBitmapDisplayer extends com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer {

    public RoundedBitmapDisplayer(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }


    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
        // Passes the margin as the inset that crops the source.
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, margin));
    }

    public static class RoundedDrawable extends Drawable {

        /**
         * Always 0 here, so the oval fills the bounds exactly.
         */
        private final int inset;

        private final BitmapShader shader;
        private final Paint paint;
        private final RectF rect = new RectF();
        private RectF dstRect;


        public RoundedDrawable(Bitmap bitmap, int margin) {
            inset = 0;
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The source region left after trimming margin from each side: a 100×100 bitmap with
            // margin 10 maps pixels 10 to 90 on both axes onto the drawable.
            dstRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }


        @Override
        public void draw(Canvas canvas) {
            // Radii of half the width and half the height turn the rounded rect into an ellipse,
            // which is a circle only when the bounds are square. Before the first bounds change,
            // rect is empty and nothing is drawn.
            canvas.drawRoundRect(rect, rect.width() / 2, rect.height() / 2, paint);
        }

        @Override
        public int getOpacity() {
            // Translucent because the area outside the oval stays transparent.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            rect.set(inset, inset, bounds.width() - inset, bounds.height() - inset);

            // Resize the original bitmap to fit the new bound
            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis on its own, so the image is stretched rather than cropped: the
            // 80×80 source region from the example above, drawn into 200×100 bounds, scales by 2.5
            // horizontally and 1.25 vertically.
            shaderMatrix.setRectToRect(dstRect, rect, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

    }
}
