/*
 * Watches keys before the input method sees them. When back is released, it hands the listener
 * this view and its current text. The event then goes on to EditText as usual, so the keyboard
 * still closes.
 */
package com.callerix.fantasy.core.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that tells a listener when the back key closes the soft keyboard.
 */
public class ExtendedEditText extends EditText {

    public interface EditTextImeBackListener {
        void onImeBack(ExtendedEditText editText, String text);
    }

    private EditTextImeBackListener mOnImeBack;

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        mOnImeBack = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP fires, so one back press gives one call, not two.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mOnImeBack != null) {
            mOnImeBack.onImeBack(this, getText().toString());
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
