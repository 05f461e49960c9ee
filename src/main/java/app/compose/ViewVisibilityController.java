/*
 * Listener that hides the held view when onToggle receives true and shows it again when it
 * receives false, through setVisibility.
 */
package app.compose;

import android.view.View;

import visibility.VisibilityToggle;

public final class ViewVisibilityController implements VisibilityToggle.Listener {
    public final View view;

    public ViewVisibilityController(View view) {
        this.view = view;
    }

    @Override
    public void onToggle(boolean fullscreen) {
        // 8 = View.GONE, 0 = View.VISIBLE
        this.view.setVisibility(fullscreen ? 8 : 0);
    }
}
