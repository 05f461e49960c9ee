package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import resources.R;

/**
 * The view binding of the paywall SDK's web page screen (its build tooling makes such a class from the layout):
 * the layout's root and the views NamiWebViewActivity reads.
 */
public final class ActivityWebViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final WebView webView;
    public final ProgressBar loadingView;

    private ActivityWebViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.webView = rootView.findViewById(R.id.webView);
        this.loadingView = rootView.findViewById(R.id.loadingView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.nami_activity_web_view, null, false);
        return new ActivityWebViewBinding((LinearLayout) root);
    }
}
