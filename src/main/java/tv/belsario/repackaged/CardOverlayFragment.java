package tv.belsario.repackaged;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tv.belsario.utils.Logger;

/**
 * A card shown over the page: the card's own layout (set by setContentLayout) sits in a frame; a
 * tap on the frame outside it dismisses the card.
 */
public abstract class CardOverlayFragment<P extends CardListener> extends BaseFragment<P> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setOnClickListener(v -> dismissCard());
        return frame;
    }

    /** Puts the card's layout into the overlay's frame. */
    protected void setContentLayout(int layoutId) {
        ViewGroup frame = (ViewGroup) getView();
        View content = LayoutInflater.from(frame.getContext()).inflate(layoutId, frame, false);
        content.setClickable(true);
        frame.addView(content);
    }

    public abstract String getCardId();

    /** Whether the card's content sits in a bottom sheet (a layout with the SDK's sheet). */
    protected boolean isBottomSheetMode() {
        return getView() != null && getView().findViewById(tv.belsario.R.id.vzb_bottom_sheet_bottom_sheet) != null;
    }

    /** Shows the presenter's current choice again. */
    public void refreshSelection() {
    }

    public void dismissCard() {
        ActivityTracker.getUiStackManager().dismiss(this);
    }

    protected void handleUserAction(String userAction) {
        trackUserAction(userAction);
    }

    protected void trackUserAction(String userAction) {
        Logger.i(getCardId(), "user action " + userAction);
    }

    /** Lets go of the presenter once the card is gone. */
    protected void cleanUp() {
        setListener(null);
    }
}
