package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.LinearLayoutCompat;

/** The linear layout the SDK's stacked card views build on. */
public class SpacedLinearLayout extends LinearLayoutCompat {

    public SpacedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
