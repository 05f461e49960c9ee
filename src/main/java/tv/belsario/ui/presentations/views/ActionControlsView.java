package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/** The action buttons at the foot of a card: the confirming button. */
public class ActionControlsView extends LinearLayout {

    private final Button confirmActionButton;

    public ActionControlsView(Context context) {
        this(context, null);
    }

    public ActionControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        confirmActionButton = new Button(context);
        addView(confirmActionButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 0: the buttons side by side; 1: stacked. */
    public void setLayoutOption(int option) {
        setOrientation(option == 1 ? VERTICAL : HORIZONTAL);
    }

    public Button getConfirmActionButton() {
        return confirmActionButton;
    }
}
