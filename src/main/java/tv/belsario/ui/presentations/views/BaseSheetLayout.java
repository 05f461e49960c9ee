package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A sheet over the page holding a card's content; it tells its listener when the user hid it.
 */
public abstract class BaseSheetLayout extends FrameLayout {

    /** Told when the sheet is hidden. */
    public interface SheetListener {
        void onSheetHidden();
    }

    private SheetListener listener;

    public BaseSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SheetListener getListener() {
        return listener;
    }

    public void setListener(SheetListener listener) {
        this.listener = listener;
    }

    /** Brings the sheet to its resting state once its content is in. */
    public abstract void settleSheet();

    /** Puts the layout's views into the sheet. */
    public abstract void setContentView(int layoutResId);
}
