// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh, not served): sets up a
// PullToRefreshLayout, optionally inserting it around a view group's children, with the views that can
// be pulled, the options and the listener.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActionBarPullToRefresh {

    public static SetupWizard from(Activity activity) {
        return new SetupWizard(activity);
    }

    public static class SetupWizard {
        /**
         * Kept but never read here, whereas the library attaches its pull header to this
         * activity's window.
         */
        private final Activity mActivity;
        private ViewGroup mInsertInto;
        private int[] mPullableIds;
        private boolean mAllPullable;
        private Options mOptions;
        private OnRefreshListener mListener;

        SetupWizard(Activity activity) {
            mActivity = activity;
        }

        public SetupWizard insertLayoutInto(ViewGroup viewGroup) {
            mInsertInto = viewGroup;
            return this;
        }

        public SetupWizard theseChildrenArePullable(int... viewIds) {
            mPullableIds = viewIds;
            mAllPullable = false;
            return this;
        }

        public SetupWizard allChildrenArePullable() {
            mAllPullable = true;
            mPullableIds = null;
            return this;
        }

        public SetupWizard options(Options options) {
            mOptions = options;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            mListener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            if (mInsertInto != null) {
                while (mInsertInto.getChildCount() > 0) {
                    View child = mInsertInto.getChildAt(0);
                    mInsertInto.removeViewAt(0);
                    layout.addView(child, child.getLayoutParams());
                }
                mInsertInto.addView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            List<View> pullable = new ArrayList<>();
            if (mPullableIds != null) {
                for (int id : mPullableIds) {
                    View view = layout.findViewById(id);
                    if (view != null) pullable.add(view);
                }
            } else {
                for (int i = 0; i < layout.getChildCount(); i++) {
                    pullable.add(layout.getChildAt(i));
                }
            }
            layout.setUp(pullable, mOptions != null ? mOptions : Options.defaults(), mListener);
        }
    }
}
