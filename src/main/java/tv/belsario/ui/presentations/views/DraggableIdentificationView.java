/*
 * Draws a grey rounded bar across the top of its bounds, centred, as a drag handle.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The handle at the top of a sheet that shows it can be dragged. */
public class DraggableIdentificationView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DraggableIdentificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        // The bar is as tall as the view, four heights wide and has fully round ends. For example,
        // a view 6 px high gets a bar 24 px wide with a corner radius of 3.
        canvas.drawRoundRect(getWidth() / 2f - 2 * h, 0, getWidth() / 2f + 2 * h, h, h / 2, h / 2, paint);
    }

    public void refresh() {
        invalidate();
    }
}
