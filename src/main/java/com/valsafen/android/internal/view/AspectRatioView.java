package com.valsafen.android.internal.view;

import android.view.View;

import androidx.annotation.Nullable;

import com.valsafen.android.api.player.AspectRatio;

/** The view that video is drawn into, sized to the content's aspect ratio inside its parent. */
public interface AspectRatioView {
    /** The view itself; null where the app renders into its own surface. */
    @Nullable
    View getView();

    int getContentWidth();

    int getContentHeight();

    void setContentSize(int width, int height);

    AspectRatio getAspectRatio();

    void setAspectRatio(AspectRatio aspectRatio);

    int getViewWidth();

    int getViewHeight();
}
