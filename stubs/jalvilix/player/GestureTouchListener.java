// Stand-in for the video/ads SDK's gesture listener (not in the tree): a touch listener that reports
// swipes (a fling) by direction.
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class GestureTouchListener implements View.OnTouchListener {
    public enum SwipeDirection { LEFT, RIGHT, UP, DOWN }

    private final GestureDetector detector;

    public GestureTouchListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                if (start == null) {
                    return false;
                }
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                if (Math.abs(dx) > Math.abs(dy)) {
                    onSwipe(dx > 0 ? SwipeDirection.RIGHT : SwipeDirection.LEFT);
                } else {
                    onSwipe(dy > 0 ? SwipeDirection.DOWN : SwipeDirection.UP);
                }
                return true;
            }
        });
    }

    public abstract void onSwipe(SwipeDirection swipeDirection);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
