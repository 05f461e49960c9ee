// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh, not served): told when the
// user has pulled a view down far enough to refresh.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
