/*
 * Keeps a ReactViewGroup laid out at the origin with its own current width and height after every
 * global layout pass. attach registers a listener on the view's ViewTreeObserver, and detach
 * removes it. The listener posts the layout call to the view's queue, so it runs after the layout
 * callback returns rather than inside it.
 */
package display;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.facebook.react.views.view.ReactViewGroup;

/**
 * 어떤 ViewGroup의 레이아웃이 변경되었을 떄, 레이아웃의 형태를 고정시키기 위한 Observer입니다.
 */
public final class LayoutSizeObserver {
    private ReactViewGroup viewGroup;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private static final void postLayout(ReactViewGroup viewGroup, ReactViewGroup viewToWatch) {
        viewGroup.post(() -> layoutToSize(viewGroup, viewToWatch));
    }

    private static final void layoutToSize(ReactViewGroup viewGroup, ReactViewGroup viewToWatch) {
        viewGroup.layout(0, 0, viewToWatch.getWidth(), viewToWatch.getHeight());
    }

    public final void attach(ReactViewGroup viewGroup) {
        // Attaching again without detach only logs a warning, then replaces the stored view and
        // listener.
        if (this.viewGroup != null) {
            Log.w(LayoutObserverLog.getTAG(), "A previously attached ViewGroup was not properly detached.");
        }

        // A null argument leaves the current state unchanged apart from the warning above.
        if (viewGroup != null) {
            // Both arguments are the same view, so the view is resized to its own current width
            // and height.
            layoutListener = () -> postLayout(viewGroup, viewGroup);
            viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            this.viewGroup = viewGroup;
        }
    }

    public final void detach() {
        if (viewGroup != null) {
            ViewTreeObserver vto = viewGroup.getViewTreeObserver();

            if (vto != null) {
                vto.removeOnGlobalLayoutListener(layoutListener);
            }
        }

        // State is cleared even when nothing was attached, so detach can be called repeatedly.
        viewGroup = null;
        layoutListener = null;
    }
}
