package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** The SDK's text view, styled by the style attribute it is built with. */
public class BelsarioTextView extends AppCompatTextView {

    public BelsarioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelsarioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
