/*
 * Draws a solid rectangle of fixed width and height in the paint's color, centered on the
 * drawable's bounds whatever their size, and reports itself as translucent.
 */
package tv.belsario.repackaged;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ColoredRectDrawable extends Drawable {

    private Paint paint = new Paint();

    private float height;
    private float width;

    public ColoredRectDrawable(int color, float height, float width) {
        paint.setColor(color);
        this.height = height;
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas) {
        // Example: bounds 0..100 by 0..40 with width 20 and height 10 give a rectangle from
        // (40,15) to (60,25). A size larger than the bounds spills outside them.
        canvas.drawRect(getBounds().centerX() - (width / 2), getBounds().centerY() - (height / 2),
                getBounds().centerX() + (width / 2), getBounds().centerY() + (height / 2), paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
