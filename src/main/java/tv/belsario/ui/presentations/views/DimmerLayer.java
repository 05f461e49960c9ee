package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Dims the page behind a sheet; at most to its alpha maximum (0.6). */
public class DimmerLayer extends View {

    private static final float ALPHA_MAX = 0.6f;

    public DimmerLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setAlpha(0f);
    }

    public float getAlphaMax() {
        return ALPHA_MAX;
    }
}
