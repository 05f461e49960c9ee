// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh, not served): how far a pull
// must go (a share of the layout's height) and the mask view over the screen (the open drawer's) while
// which no pull starts.
package uk.co.senab.actionbarpulltorefresh.library;

import android.view.View;

public class Options {
    final View mask;
    final float scrollDistance;

    private Options(View mask, float scrollDistance) {
        this.mask = mask;
        this.scrollDistance = scrollDistance;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private View mMask;
        private float mScrollDistance = 0.5f;

        public Builder mask(View mask) {
            mMask = mask;
            return this;
        }

        public Builder scrollDistance(float distance) {
            mScrollDistance = distance;
            return this;
        }

        public Options build() {
            return new Options(mMask, mScrollDistance);
        }
    }

    public View getMask() {
        return mask;
    }

    public float getScrollDistance() {
        return scrollDistance;
    }

    static Options defaults() {
        return new Builder().build();
    }
}
