/*
 * Stacks a title text at 18 sp above a subtitle. Callers fill the texts through the getters and
 * choose the alignment with setLayoutOption.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A card's header: its title over its subtitle. */
public class HeaderStackView extends LinearLayout {

    private final TextView titleTextView;
    private final TextView subTitleTextView;

    public HeaderStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleTextView = new TextView(context);
        titleTextView.setTextSize(18);
        addView(titleTextView);
        subTitleTextView = new TextView(context);
        addView(subTitleTextView);
    }

    /** 0: the texts at the start; 1: centred. */
    public void setLayoutOption(int option) {
        // Any option other than 1 aligns at the start, so 2 behaves like 0. Gravity is set on the
        // layout and on both texts: a text that wraps its content is placed by the layout's
        // gravity, while the lines of a wider text are placed by its own.
        int gravity = option == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        setGravity(gravity);
        titleTextView.setGravity(gravity);
        subTitleTextView.setGravity(gravity);
    }

    /**
     * These return the views themselves, so callers style and fill them directly.
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getSubTitleTextView() {
        return subTitleTextView;
    }
}
