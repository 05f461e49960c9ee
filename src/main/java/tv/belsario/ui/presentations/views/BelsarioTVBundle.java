/*
 * Lays out a television view and a phone image side by side and centred, and passes each icon to
 * its own view.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The TV with the receiver app's icon beside the phone with the app's icon. */
public class BelsarioTVBundle extends LinearLayout {

    private final BelsarioTelevisionView televisionView;
    private final ImageView phoneView;

    /**
     * The children are built in code, so the television is added first and the phone second. The
     * attrs style only the bundle; the television view is built with null.
     */
    public BelsarioTVBundle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        televisionView = new BelsarioTelevisionView(context, null);
        addView(televisionView);
        phoneView = new ImageView(context);
        addView(phoneView);
    }

    /**
     * Goes through setTelevisionIcon, which also hides the television's spinner.
     */
    public void setTelevisionIcon(Drawable icon) {
        televisionView.setTelevisionIcon(icon);
    }

    public void setPhoneIcon(Drawable icon) {
        phoneView.setImageDrawable(icon);
    }
}
