package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A frosted layer over a sheet's content, drawn again as the sheet moves. */
public class BlurLayer extends View {

    public BlurLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        invalidate();
    }
}
