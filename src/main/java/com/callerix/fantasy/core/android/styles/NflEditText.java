/*
 * An EditText whose look is driven by attributes and by state. When the managed UI flag is set,
 * focus changes, typing and validation switch the background between default, focused,
 * focused-error, valid and error layer stacks. In that mode a small copy of the hint is also drawn
 * above non-empty text. mState records the look last applied, so each setter rebuilds the
 * background only when the look actually changes. validate runs the validators named by the
 * validation id through NflUserInputValidator, applies the valid or error look, and can raise an
 * NflErrorToast under the field. Layer insets and padding are set together so the text clears the
 * icons and the coloured left bar.
 */
package com.callerix.fantasy.core.android.styles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;

import com.callerix.fantasy.core.android.NflUserInputValidator;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;

public class NflEditText extends EditText {
    public static final String TAG = NflEditText.class.getSimpleName();

    public static final int STATE_DEFAULT       = 1;
    public static final int STATE_FOCUSED       = 2;
    public static final int STATE_BLURRED       = 3;
    public static final int STATE_VALID         = 4;
    public static final int STATE_ERROR         = 5;
    public static final int STATE_FOCUSED_ERROR = 6;
    /**
     * Holds the look last applied, as one of the STATE_ constants. It starts at 0, which matches
     * none of them, so the first background setter always builds.
     */
    protected int mState;

    protected int  mOnFocusIconId = 0;
    protected int  mDefaultIconId = 0;
    /**
     * The fraction of the floating hint's height that is drawn above the top of the text area, as
     * used in onDraw.
     */
    protected float mHintHeight = .5f;
    /**
     * The result of the last validate call. The focus listener uses it to choose between the
     * focused and the focused-error look.
     */
    protected boolean mValidState = true;
    /**
     * A single-line layout of the hint at 10sp, built once in the constructor. It is null when the
     * field has no hint, which turns the floating hint off.
     */
    protected StaticLayout mHintLayout;
    protected boolean mManagedUI;
    protected String mValidationId;
    protected boolean mShowValidationMessage;

    public NflEditText(Context context, AttributeSet attrs){
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NflEditText);
        int attrCount = attributes.getIndexCount();
        // getIndex returns positions in the NflEditText styleable array. The case numbers below
        // are those positions, named by their trailing comments.
        for (int idx = 0; idx < attrCount; idx++) {
            int attr = attributes.getIndex(idx);
            switch (attr) {
                case 5: // default icon
                    mDefaultIconId = attributes.getResourceId(attr, 0);
                    break;
                case 6: // on-focus icon
                    mOnFocusIconId = attributes.getResourceId(attr, 0);
                    break;
                case 7: // managed UI
                    mManagedUI = attributes.getBoolean(attr, false);
                    if ( mManagedUI ) {
                        this.setOnFocusChangeListener(new OnFocusChangeListener(){
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // On losing focus the field first resets to the default look.
                                // validate may then replace that with the valid or error look and
                                // show the toast.
                                if ( !hasFocus ) {
                                    setDefaultBackground();
                                    validate(true);
                                } else {
                                    if (mValidState) {
                                        setOnFocusBackground(true);
                                    } else {
                                        setOnFocusErrorBackground(true);
                                    }
                                }
                            }
                        });
                        this.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence s, int start, int before,
									int count) {
                                // Typing switches to the focused look when there is any text and
                                // to the focused-error look when the text is empty, without the
                                // padding animation.
                                if ( s.length() > 0 ) {
                                    setOnFocusBackground(false);
                                } else {
                                    setOnFocusErrorBackground(false);
                                }
								
							}
							
							@Override
							public void beforeTextChanged(CharSequence s, int start, int count,
									int after) {							
							}
							
							@Override
							public void afterTextChanged(Editable s) {
							}
						});
                    }

                    break;
                case 2: // hint height
                    this.mHintHeight = attributes.getFloat(attr, mHintHeight);
                    break;
                case 1: // validation id
                    mValidationId = attributes.getString(attr);
                    break;
                case 4: // show validation message
                    mShowValidationMessage = attributes.getBoolean(attr, false);
                    break;
                case 0: // font asset
                    // This is skipped in layout editors, where isInEditMode is true.
                    if (!isInEditMode()) {
                        Typeface tf = this.getTypeface();
                        // Only the bold and italic bits of the current style are kept, so the
                        // asset font keeps them. For a bold italic face the flags are 1 | 2 = 3.
                        final int styleFlags = (tf != null ? tf.getStyle() : Typeface.NORMAL) & (Typeface.BOLD | Typeface.ITALIC);
                        setTypeface(NflFontResolver.getFont(context, attributes.getString(attr)), styleFlags);
                    }
                    break;

            }
        }
        attributes.recycle();
        // This runs after the loop so that mDefaultIconId has already been read, whatever order
        // the attributes came in.
        if ( mManagedUI ) {
            setDefaultBackground();
        }

        CharSequence hint = this.getHint();
        if (hint != null) {
            TextPaint textPaint = new TextPaint(this.getPaint());
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
            // The width is the hint's desired width rounded up, so the hint stays on one line
            // unless it contains line breaks.
            mHintLayout = new StaticLayout(hint, textPaint, (int) Math.ceil(Layout.getDesiredWidth(hint, textPaint)), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        }

    }

    @Override
    public int getCompoundPaddingTop() {
        // While text is present, extra top padding equal to the hint layout's height pushes the
        // text down to make room for the floating hint.
        if (mManagedUI && mHintLayout != null && getText().length() > 0) {
            return super.getCompoundPaddingTop() + mHintLayout.getHeight();
        } else {
            return super.getCompoundPaddingTop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)  {
        super.onDraw(canvas);

        if (mManagedUI && mHintLayout != null && getText().length() > 0) {
            // Adding getScrollX keeps the label fixed while the text scrolls sideways. The
            // vertical shift lifts the label by mHintHeight of its own height. For example, a 20
            // px layout with the default 0.5 starts 10 px above the text area's top, inside the
            // extra top padding.
            canvas.translate(this.getCompoundPaddingLeft() + getScrollX(), this.getExtendedPaddingTop() - mHintLayout.getHeight() * mHintHeight);

            // The label is recoloured on every draw so it follows the hint colour for the current
            // drawable state.
            mHintLayout.getPaint().setColor(this.getCurrentHintTextColor());
            mHintLayout.draw(canvas);
            canvas.save();
            canvas.restore();
        }
    }

    public boolean isValidState() {
    	return mValidState;
    }

    public boolean validate(boolean showValidationMessage){
    	return validate(mValidationId, showValidationMessage);
    }
    
    /**
     * A null id counts as valid and changes no background. Otherwise the text is trimmed and each
     * id split on '|' is run, and the field is valid if any one of them passes. For example, with
     * "a|b", passing b alone is enough. The -1 limit keeps empty parts, so a trailing '|' adds an
     * empty id, which is also passed to the validator.
     */
    public boolean validate(String validationId, boolean showValidationMessage) {
    	if ( validationId != null ) {
    		trim();
            String[] validationIds = validationId.split("\\|", -1);
            boolean[] validationResults = new boolean[validationIds.length];
            NflUserInputValidator inputValidator = NflUserInputValidator.getInstance(getContext());
            // All ids are checked before any result is read, so every validator runs even when an
            // early one passes.
            for(int i = 0; i < validationIds.length; ++i) {
                Log.d(TAG, String.format("Will validate with %s", validationIds[i]));
                validationResults[i] = inputValidator.validateInput(this, validationIds[i]);
            }

            for(int i =0; i < validationResults.length; ++i){
                if ( validationResults[i] ) {
                    Log.d(TAG, String.format("%s is valid", this));
                    setValidBackground();
                    mValidState = true;
                    return true;
                }
            }
            Log.d(TAG, String.format("%s is invalid", this));
            mValidState = false;
            // A focused field gets the focused-error look with its animation, and an unfocused
            // field gets the plain error look.
            if ( this.hasFocus() ) {
                setOnFocusErrorBackground(true);
            } else {
                setErrorBackground();
            }
            // The toast appears only when both the caller's flag and the show-validation-message
            // attribute are true. It uses the message for the first id only. Because of the cast,
            // the view's context must be an Activity.
            if (showValidationMessage && mShowValidationMessage) {
            	NflErrorToast.showErrorToast((Activity)this.getContext(), inputValidator.getValidationErrorMessage(validationIds[0]), this);
            }
            
            return false;
        } else {
        	mValidState = true;
        	return true;
        }

    }

    /**
     * The layers, from the bottom, are a border stroke, a fill inset by 1 px on each side so the
     * border shows, and an optional left icon inset by UiUtil's value for 5. The method does
     * nothing when the default look is already applied.
     */
    public void setDefaultBackground() {
        if ( mState != STATE_DEFAULT ) {
            mState = STATE_DEFAULT;

            ArrayList<Drawable> layers = new ArrayList<>();
            int iconLayerIndex = 0;
            layers.add(getBorder(R.color.form_input_border_color));

            layers.add(getDefaultBackground());

            if (mDefaultIconId != 0) {
                BitmapDrawable icon = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), mDefaultIconId));
                icon.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                layers.add(icon);
                iconLayerIndex = 2;
            }

            LayerDrawable composite = generateCompositeLayers(layers);
            adjustDefaultLayersInset(composite, iconLayerIndex);

            applyBackground(composite);
            setDefaultPadding();
        }
    }    

    /**
     * This is the same stack as the default look, but with a red border and the default icon
     * tinted red. SRC_ATOP keeps the icon's alpha and paints its opaque pixels red.
     */
    public void setErrorBackground() {
        if ( mState != STATE_ERROR ) {
            mState = STATE_ERROR;

            ArrayList<Drawable> layers = new ArrayList<>();
            int iconLayerIndex = 0;
            layers.add(getBorder(R.color.red));

            layers.add(getDefaultBackground());

            if (mDefaultIconId != 0) {
                BitmapDrawable icon = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), mDefaultIconId));
                int highlightColor = getResources().getColor(R.color.red);
                PorterDuffColorFilter filter = new PorterDuffColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
                icon.setColorFilter(filter);
                icon.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                layers.add(icon);
                iconLayerIndex = 2;
            }

            LayerDrawable composite = generateCompositeLayers(layers);
            adjustDefaultLayersInset(composite, iconLayerIndex);

            applyBackground(composite);
            setDefaultPadding();
        }
    }

    /**
     * The layers are a red border, a full red fill, the background fill, and the on-focus icon
     * tinted red. The background fill is inset by 5 on the left and 1 elsewhere, so a red bar
     * shows on the left. With no on-focus icon the index stays 0 and no icon inset is set.
     */
    public void setOnFocusErrorBackground(boolean enableAnim) {
        if ( mState != STATE_FOCUSED_ERROR ) {
            mState = STATE_FOCUSED_ERROR;

            ArrayList<Drawable> layers = new ArrayList<>();
            int iconLayerIndex = 0;
            layers.add(getBorder(R.color.red));

            // Create two shapes.  One for our thick red bar on the left and
            // one for our default background
            ShapeDrawable border1 = new ShapeDrawable(new RectShape());
            Paint border1Paint = border1.getPaint();
            border1Paint.setColor(getResources().getColor(R.color.red));
            border1Paint.setStyle(Paint.Style.FILL);
            layers.add(border1);

            layers.add(getDefaultBackground());

            if (mOnFocusIconId != 0) {
                BitmapDrawable icon = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), mOnFocusIconId));
                int highlightColor = getResources().getColor(R.color.red);
                PorterDuffColorFilter filter = new PorterDuffColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
                icon.setColorFilter(filter);
                icon.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                layers.add(icon);
                iconLayerIndex = 3;
            }

            LayerDrawable composite = generateCompositeLayers(layers);
            adjustFocusedLayersInset(composite, iconLayerIndex);
            applyBackground(composite);

            setFocusedPadding(enableAnim);
        }
    }

    /**
     * This is the same stack as the focused-error look, but with the normal border, an active blue
     * bar and an untinted on-focus icon.
     */
    public void setOnFocusBackground(boolean enableAnim) {
        if ( mState != STATE_FOCUSED ) {
            mState = STATE_FOCUSED;

            ArrayList<Drawable> layers = new ArrayList<>();
            int iconLayerIndex = 0;
            layers.add(getBorder(R.color.form_input_border_color));

            ShapeDrawable border1 = new ShapeDrawable(new RectShape());
            Paint border1Paint = border1.getPaint();
            border1Paint.setColor(getResources().getColor(R.color.active_blue));
            border1Paint.setStyle(Paint.Style.FILL);
            layers.add(border1);

            layers.add(getDefaultBackground());

            if (mOnFocusIconId != 0) {
                BitmapDrawable icon = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), mOnFocusIconId));
                icon.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                layers.add(icon);
                iconLayerIndex = 3;
            }

            LayerDrawable composite = generateCompositeLayers(layers);
            adjustFocusedLayersInset(composite, iconLayerIndex);

            applyBackground(composite);
            setFocusedPadding(enableAnim);
        }
    }

    /**
     * The layers are the border, the fill, the tabular_select_active icon at the right edge at
     * index 2, and the default icon at index 3 when one is set. The right icon is inset by 5 on
     * the right, and setValidPadding reserves 40 on the right so the text stops before it.
     */
    public void setValidBackground() {
        if ( mState != STATE_VALID ) {
            mState = STATE_VALID;
            Context context = getContext();

            ArrayList<Drawable> layers = new ArrayList<>();
            int iconLayerIndex = 0;
            layers.add(getBorder(R.color.form_input_border_color));

            layers.add(getDefaultBackground());

            BitmapDrawable icon = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.tabular_select_active));
            icon.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            layers.add(icon);

            if (mDefaultIconId != 0) {
                icon = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), mDefaultIconId));
                icon.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                layers.add(icon);
                iconLayerIndex = 3;
            }

            LayerDrawable composite = generateCompositeLayers(layers);
            adjustDefaultLayersInset(composite, iconLayerIndex);
            composite.setLayerInset(2, 0, 0, UiUtil.getDimensionInPx(context, 5), 0);

            applyBackground(composite);
            setValidPadding();

        }
    }

    /**
     * In the default, error and valid stacks, index 1 is the fill. Its 1 px inset lets the 1-wide
     * border stroke show around it. An iconLayerIndex of 0 means there is no left icon.
     */
    private void adjustDefaultLayersInset(LayerDrawable composite, int iconLayerIndex) {
        Context context = getContext();
        composite.setLayerInset(1, 1, 1, 1, 1);
        if (iconLayerIndex > 0) {
            composite.setLayerInset(iconLayerIndex, UiUtil.getDimensionInPx(context, 5), 0, 0, 0);
        }
    }

    private void setDefaultPadding() {
        Context context = getContext();
        if ( mDefaultIconId != 0 ) {
            this.setPadding(UiUtil.getDimensionInPx(context, 50), 0, UiUtil.getDimensionInPx(context, 5), 0);
        } else {
            this.setPadding(UiUtil.getDimensionInPx(context, 10), 0, UiUtil.getDimensionInPx(context, 5), 0);
        }
    }

    private void setValidPadding() {
        Context context = getContext();
        this.setPadding(UiUtil.getDimensionInPx(context, ((mDefaultIconId != 0) ? 50 : 10) ), 0, UiUtil.getDimensionInPx(context, 40), 0);
    }

    /**
     * In the focused stacks, index 1 is the coloured fill and index 2 is the background, inset by
     * 5 on the left. The exposed strip of the coloured fill forms the left bar. Left icons move in
     * by 10 so they sit past the bar.
     */
    private void adjustFocusedLayersInset(LayerDrawable composite, int iconLayerIndex) {
        Context context = getContext();
        composite.setLayerInset(1, 1, 1, 1, 1);
        composite.setLayerInset(2, UiUtil.getDimensionInPx(context, 5), 1, 1, 1);
        if (iconLayerIndex > 0) {
            composite.setLayerInset(iconLayerIndex, UiUtil.getDimensionInPx(context, 10), 0, 0, 0);
        }
    }

    private void setFocusedPadding(boolean enableAnim) {
        Context context = getContext();
        // Focusing grows the left padding by 10, from 50 to 60 with a default icon or from 10 to
        // 20 without one, to make room for the bar.
        final int initialPaddingLeft = UiUtil.getDimensionInPx(context, (mDefaultIconId != 0) ? 50 : 10);
        final int targetPadding = UiUtil.getDimensionInPx(context, (mDefaultIconId != 0) ? 60 : 20);

        final int destinationPaddingRight = UiUtil.getDimensionInPx(context, 5);

        if ( enableAnim ) {
            // The animation starts from the unfocused left padding, so it begins where the default
            // look left the text.
            setPadding(initialPaddingLeft, 0, destinationPaddingRight, 0);

            // Each frame moves the padding toward the target by the elapsed fraction of the
            // distance left. For example, going from 20 px to a 40 px target, a frame at 0.5 gives
            // 20 + round(20 * 0.5) = 30, and the frame at 1.0 gives 30 + round(10 * 1.0) = 40, so
            // the end value is exact.
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    int currentPadding = NflEditText.this.getPaddingLeft();
                    int increment = currentPadding + Math.round( (targetPadding - currentPadding) * interpolatedTime );
                    NflEditText.this.setPadding(increment, 0, destinationPaddingRight, 0);
                }
            };
            animation.setDuration(500);
            startAnimation(animation);
        } else {
            setPadding(targetPadding, 0, destinationPaddingRight, 0);
        }
    }

    /**
     * Copies the list into the array that LayerDrawable needs. List order becomes drawing order,
     * with the first layer drawn at the bottom.
     */
    private LayerDrawable generateCompositeLayers(ArrayList<Drawable> layers) {
        Drawable[] drawableLayers = new Drawable[layers.size()];
        for(int i=0; i < layers.size(); ++i){
            drawableLayers[i] = layers.get(i);
        }
        return new LayerDrawable(drawableLayers);
    }

    private ShapeDrawable getBorder(int resId) {
        // With no shape given, ShapeDrawable draws a rectangle over its bounds, here stroked 1
        // pixel wide in the given colour.
        ShapeDrawable d = new ShapeDrawable();
        Paint p = d.getPaint();
        p.setColor(getResources().getColor(resId));
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(1);
        return d;

    }

    private ShapeDrawable getDefaultBackground() {
        ShapeDrawable middle = new ShapeDrawable(new RectShape());
        Paint middlePaint = middle.getPaint();
        middlePaint.setColor(getResources().getColor(R.color.form_input_background_color));
        middlePaint.setStyle(Paint.Style.FILL);
        return middle;
    }

    @SuppressLint("NewApi")
    private void applyBackground(LayerDrawable composite) {
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            setBackgroundDrawable(composite);
        } else {
            setBackground(composite);
        }
    }
    
    /**
     * Replacing the text fires the managed TextWatcher. It also removes leading and trailing
     * whitespace before the validators read the text.
     */
    public void trim(){
    	String currentText = this.getText().toString();
    	this.setText(currentText.trim());
    }
}
