/*
 * Shows a closed caption settings menu, inflated lazily from cc_settings_menu, that reads and
 * writes typeface and text size through a ClosedCaptionListener. show builds the views once,
 * stores the callback, syncs the controls to the callback's current values, then attaches
 * listeners and adds the menu. hide detaches the listeners and removes the menu, and tapping the
 * background image calls hide. Listeners are attached only after syncing, so the programmatic
 * check and setCurrentStep do not echo back into the callback.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jalvilix.androidsdk.R;

import java.util.ArrayList;

public class JalvilixCCSettingsUI extends RelativeLayout implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        JalvilixSteppedSeekBarUI.StepChangeListener {

    private Context context;
    private View menuView;
    private JalvilixCCUI.ClosedCaptionListener callback;
    private RadioGroup typefaceGroup;
    private JalvilixSteppedSeekBarUI fontScaleSeekBar;
    private JalvilixSteppedSeekBarUI textOpacitySeekBar;
    private JalvilixSteppedSeekBarUI backgroundOpacitySeekBar;
    /**
     * Step count passed to init; syncSelections and onStepChanged use the font scale steps as
     * indices 0 to 2 of fontSizes.
     */
    private final int fontScaleSteps = 2;
    private final int textOpacitySteps = 2;
    private final int backgroundOpacitySteps = 2;
    /**
     * typefaces, typefaceLabels and typefaceIds are parallel: index i names the same option in all
     * three, so they must keep the same order and length.
     */
    private final Typeface typefaces[] = {Typeface.DEFAULT, Typeface.SERIF, Typeface.SANS_SERIF, Typeface.MONOSPACE};
    private final String typefaceLabels[] = {"Default", "Serif", "Sans Serif", "Monospace"};
    private final int fontSizes[] = {12, 18, 24};
    private final ArrayList<Integer> typefaceIds = new ArrayList<>();
    private boolean initialized = false;

    public JalvilixCCSettingsUI(Context context) {
        super(context);
        this.context = context;
    }

    public JalvilixCCSettingsUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public JalvilixCCSettingsUI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void initViews() {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        menuView = mLayoutInflater.inflate(R.layout.cc_settings_menu, null);
        typefaceGroup = (RadioGroup) menuView.findViewById(R.id.typeface);
        // Runs once because of the initialized guard, so typefaceIds holds exactly four ids in
        // typeface order.
        typefaceIds.add(R.id.typeface_0);
        typefaceIds.add(R.id.typeface_1);
        typefaceIds.add(R.id.typeface_2);
        typefaceIds.add(R.id.typeface_3);
        fontScaleSeekBar = (JalvilixSteppedSeekBarUI) menuView.findViewById(R.id.font_scale_seekbar);
        fontScaleSeekBar.init(fontScaleSteps);
        textOpacitySeekBar = (JalvilixSteppedSeekBarUI) menuView.findViewById(R.id.text_opacity_seekbar);
        textOpacitySeekBar.init(textOpacitySteps);
        backgroundOpacitySeekBar =
                (JalvilixSteppedSeekBarUI) menuView.findViewById(R.id.background_opacity_seekbar);
        backgroundOpacitySeekBar.init(backgroundOpacitySteps);
        ImageView backgroundImage = (ImageView) menuView.findViewById(R.id.background_image);
        backgroundImage.setOnClickListener(this);
        populateTypefaceLabels();
        initialized = true;
    }

    private void populateTypefaceLabels() {
        for (int i = 0; i < typefaces.length; ++i) {
            // Expects the typeface group's first four children to be RadioButtons in the same
            // order as typefaces.
            RadioButton button = (RadioButton) typefaceGroup.getChildAt(i);
            button.setText(typefaceLabels[i]);
        }
    }

    private void syncSelections() {
        /**
         * Typeface selection
         */
        Typeface typeface = callback.getTypeface();
        if (typeface != null) {
            for (int i = 0; i < typefaces.length; ++i) {
                // Matched with equals, and a typeface equal to none of the four leaves the current
                // check untouched. The loop has no break, so if two entries matched, the later one
                // would win.
                if (typefaces[i].equals(typeface)) {
                    typefaceGroup.check(typefaceIds.get(i));
                }
            }
        } else {
            typefaceGroup.check(typefaceIds.get(0));
        }
        /**
         * Scale selection
         */
        int scale = 0;
        int fontSize = callback.getTextSize();
        // The thresholds are the fontSizes entries, so a size snaps down to the nearest listed
        // one: 20 gives step 1 (18), 30 gives step 2, and 10 gives step 0.
        if (fontSize >= 24)
            scale = 2;
        else if (fontSize >= 18)
            scale = 1;
        else
            scale = 0;
        fontScaleSeekBar.setCurrentStep(scale);
    }

    private void attachListeners() {
        typefaceGroup.setOnCheckedChangeListener(this);
        fontScaleSeekBar.setOnStepChangeListener(this);
    }

    private void detachListeners() {
        typefaceGroup.setOnCheckedChangeListener(null);
        fontScaleSeekBar.setOnStepChangeListener(null);
    }

    /**
     * The menu must be hidden first. addView throws when menuView already has a parent, so each
     * show needs a hide before it.
     */
    public void show(JalvilixCCUI.ClosedCaptionListener callback) {
        // Lazy initialization upon the first invocation
        if (!initialized)
            initViews();
        this.callback = callback;
        syncSelections();
        attachListeners();
        addView(menuView);
        menuView.bringToFront();
    }

    public void hide() {
        detachListeners();
        removeView(menuView);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == typefaceGroup.getId()) {
            // The checked id is turned back into an index through typefaceIds: for example,
            // typeface_2 gives index 2 and Typeface.SANS_SERIF.
            int typefaceIndex = typefaceIds.indexOf(checkedId);
            Typeface typeface = typefaces[typefaceIndex];
            callback.setTypeface(typeface);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.background_image) {
            hide();
        }
    }

    @Override
    public void onStepChanged(JalvilixSteppedSeekBarUI seekBar, int step) {
        if (seekBar.getId() == fontScaleSeekBar.getId()) {
            // The step indexes fontSizes, so steps 0, 1 and 2 send sizes 12, 18 and 24.
            callback.setTextSize(fontSizes[step]);
        }
    }
}
