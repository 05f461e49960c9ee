package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinner a card shows while its picture loads. */
public class BelsarioLoadingSpinner extends ProgressBar {

    public BelsarioLoadingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
