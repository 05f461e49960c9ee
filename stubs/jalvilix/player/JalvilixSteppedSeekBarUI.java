// Stand-in for the video/ads SDK's stepped seek bar (not in the tree): a SeekBar of a few steps that
// reports the step the user picks.
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class JalvilixSteppedSeekBarUI extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    public interface StepChangeListener {
        void onStepChanged(JalvilixSteppedSeekBarUI seekBar, int step);
    }

    private StepChangeListener stepChangeListener;

    public JalvilixSteppedSeekBarUI(Context context) {
        this(context, null);
    }

    public JalvilixSteppedSeekBarUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    /** Steps 0..steps. */
    public void init(int steps) {
        setMax(steps);
    }

    public void setCurrentStep(int step) {
        setProgress(step);
    }

    public void setOnStepChangeListener(StepChangeListener listener) {
        stepChangeListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && stepChangeListener != null) {
            stepChangeListener.onStepChanged(this, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
