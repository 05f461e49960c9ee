// Stand-in for androidx.mediarouter's MediaRouteButton (refused here): the cast button the player's
// control bar places; with no media router it is a plain, inactive ImageButton.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MediaRouteButton extends ImageButton {
    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
