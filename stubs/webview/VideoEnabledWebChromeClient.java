/*
 * Stand-in for the "video-enabled WebChromeClient" helper class that the paywall SDK's link activity
 * (NamiWebViewActivity) takes from outside code (not served by a registry). Written from its callers: it shows a
 * page's full-screen video view in the video layout (hiding the page's layout), hides it again on
 * onHideCustomView, and reports page loading to a listener (true while loading, false when done).
 */
package webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class VideoEnabledWebChromeClient extends WebChromeClient {
    private final View videoLayout;
    private final ViewGroup nonVideoLayout;
    private Function1<Boolean, Unit> loadingListener;
    private View customView;
    private CustomViewCallback customViewCallback;

    public VideoEnabledWebChromeClient(View videoLayout, ViewGroup nonVideoLayout) {
        this.videoLayout = videoLayout;
        this.nonVideoLayout = nonVideoLayout;
    }

    public void setLoadingListener(Function1<Boolean, Unit> listener) {
        this.loadingListener = listener;
    }

    public boolean isCustomViewShowing() {
        return customView != null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (loadingListener != null) loadingListener.invoke(newProgress < 100);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customView = view;
        customViewCallback = callback;
        nonVideoLayout.setVisibility(View.INVISIBLE);
        if (videoLayout instanceof ViewGroup) ((ViewGroup) videoLayout).addView(view);
        videoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) return;
        if (videoLayout instanceof ViewGroup) ((ViewGroup) videoLayout).removeView(customView);
        videoLayout.setVisibility(View.INVISIBLE);
        nonVideoLayout.setVisibility(View.VISIBLE);
        if (customViewCallback != null) customViewCallback.onCustomViewHidden();
        customView = null;
        customViewCallback = null;
    }
}
