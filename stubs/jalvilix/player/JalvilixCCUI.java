// Stand-in for the video/ads SDK's closed-caption view (not in the tree): a TextView over the video
// that shows the current caption text in the style the player's caption settings give (colours with
// opacity, edge, size in percent of the default, typeface, position as a fraction of the parent).
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalvilix.androidsdk.util.UICallback;

import java.nio.charset.StandardCharsets;

public class JalvilixCCUI extends TextView {
    public interface ClosedCaptionListener {
        Typeface getTypeface();

        void setTypeface(Typeface typeface);

        int getTextSize();

        void setTextSize(int percent);
    }

    private static final float DEFAULT_TEXT_SP = 16f;
    private int textColor = Color.WHITE, textOpacity = 100, backgroundColor = Color.BLACK, backgroundOpacity = 75;
    private int highlightColor = Color.TRANSPARENT, highlightOpacity = 0, textPercent = 100;
    private float captionX = 0.5f, captionY = 0.9f;
    private boolean enabled;
    private int captionVisibility = View.VISIBLE;
    private UICallback listener;

    public JalvilixCCUI(Context context) {
        this(context, null);
    }

    public JalvilixCCUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshCaptions();
    }

    private static int withOpacity(int color, int percent) {
        return Color.argb(Math.max(0, Math.min(100, percent)) * 255 / 100, Color.red(color), Color.green(color), Color.blue(color));
    }

    private static int parse(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public void refreshCaptions() {
        setTextColor(withOpacity(textColor, textOpacity));
        setBackgroundColor(withOpacity(backgroundColor, backgroundOpacity));
        setHighlightColor(withOpacity(highlightColor, highlightOpacity));
        setTextSize(DEFAULT_TEXT_SP * textPercent / 100f);
        boolean show = enabled && captionVisibility == View.VISIBLE && getText().length() > 0;
        setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        View parent = (View) getParent();
        if (parent != null) {
            setX(captionX * parent.getWidth() - getWidth() / 2f);
            setY(captionY * parent.getHeight() - getHeight());
        }
    }

    public boolean isCaptionVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public boolean isCaptionEnabled() {
        return enabled;
    }

    public void getClosedCaptionPosition(float x, float y) {
        captionX = x;
        captionY = y;
        refreshCaptions();
    }

    public float getClosedCaptionX() {
        return captionX;
    }

    public float getClosedCaptionY() {
        return captionY;
    }

    public void setClosedCaptionX(float x) {
        captionX = x;
    }

    public void setClosedCaptionY(float y) {
        captionY = y;
    }

    public void setClosedCaptionBackgroundColor(String color) {
        backgroundColor = parse(color, backgroundColor);
    }

    public void setClosedCaptionBackgroundOpacity(int opacity) {
        backgroundOpacity = opacity;
    }

    public void setClosedCaptionEdgeStyle(JalvilixPlayerUI.ClosedCaptionEdgeType edgeType, String edgeColor) {
        int color = parse(edgeColor, Color.BLACK);
        if (edgeType == JalvilixPlayerUI.ClosedCaptionEdgeType.NONE) {
            setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        } else if (edgeType == JalvilixPlayerUI.ClosedCaptionEdgeType.DROP_SHADOW) {
            setShadowLayer(2, 2, 2, color);
        } else {
            setShadowLayer(2, 0, 0, color);
        }
    }

    public void setClosedCaptionHighlightColor(String color) {
        highlightColor = parse(color, highlightColor);
    }

    public void setClosedCaptionHighlightOpacity(int opacity) {
        highlightOpacity = opacity;
    }

    public void setClosedCaptionTextColor(String color) {
        textColor = parse(color, textColor);
    }

    public void setClosedCaptionTextOpacity(int opacity) {
        textOpacity = opacity;
    }

    public void setClosedCaptionTextSize(int percent) {
        textPercent = percent;
    }

    public void setClosedCaptionTypeFace(Typeface typeface) {
        setTypeface(typeface);
    }

    public void setClosedCaptionVisibitility(int visibility) {
        captionVisibility = visibility;
    }

    public void toggle() {
        enabled = !enabled;
        refreshCaptions();
        if (listener != null) {
            Bundle info = new Bundle();
            info.putBoolean("enabled", enabled);
            listener.onUIEvent(UICallback.UIEvent.CC_BUTTON_CLICK, info);
        }
    }

    public void setCaptionText(String text) {
        setText(text == null ? "" : text);
        refreshCaptions();
    }

    /** Caption bytes as UTF-8 text. */
    public void setCaptionData(byte[] captionData) {
        setCaptionText(captionData == null ? null : new String(captionData, StandardCharsets.UTF_8));
    }

    public void reset() {
        setCaptionText(null);
    }

    public void onResume() {
        refreshCaptions();
    }

    public void setListener(UICallback listener) {
        this.listener = listener;
    }
}
