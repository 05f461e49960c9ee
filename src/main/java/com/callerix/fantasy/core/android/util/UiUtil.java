package com.callerix.fantasy.core.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.styles.NflTextView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import uk.co.senab.actionbarpulltorefresh.library.Options;

public class UiUtil {
    
    public static final String TAG = UiUtil.class.getSimpleName();

    /**
     * Passed to the pull-to-refresh Options builder as its scroll distance.
     */
    public static final float PULL_TO_REFRESH_SCROLL_DISTANCE = 0.4f;

    /**
     * Matched exactly and case-sensitively against Build.MANUFACTURER.
     */
    public static final String DEVICE_MANUFACTURER_AMAZON = "Amazon";
    /**
     * Sets orientation to landscape for tablets, otherwise sets to portrait
     */
    public static void setOrientation(Activity activity) {
        boolean isTablet = UiUtil.isTablet(activity);
        if (isTablet) {
            // landscape only on tablet devices
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // default orientation to portrait
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Helper that determines if the device is a tablet based on
     * a boolean resource from the values/bools.xml
     *
     * @param context
     * @return
     */
    public static boolean isTablet(Context context) {
        // The value comes from resources, so it follows whatever resource qualifiers set
        // is_tablet.
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Get current dimensions of the device display for the Activity indicated.
     *
     * @param activity
     */
    @SuppressLint("NewApi")
    public static Point getDisplayDimensions(Activity activity) {
        Point size = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Display.getSize exists from API 13. Older releases use the deprecated width and height
        // getters. Both give pixels.
        if (Build.VERSION.SDK_INT >= 13) {
            display.getSize(size);
        } else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }

        return size;
    }

    /**
     * Pads short input with spaces up to maxLength. Otherwise it keeps maxLength - 2 characters
     * and appends "...". With maxLength 5, "abc" becomes "abc  " and "abcde" becomes "abc...",
     * which is six characters long.
     */
    public static String ellipsize(String input, int maxLength){
        if (input == null || input.length() < maxLength) {
            String spaces = "";
            int length = input == null ? 0 : input.length();
            //Add spaces to be same length
            for (int i = 0; i < maxLength-length; i++) {
                spaces += " ";
            }

            return (input == null ? "" : input) + spaces;
        }

        return input.substring(0, maxLength - 2) + "...";
    }

    /**
     * Capitalizes the first letter of the input.
     *
     * @param input
     * @return input with the first letter capitalized. The rest of the word will be unchanged.
     */

    public static String capitalize(String input) {
        // Never returns null: null and empty input both give "". toUpperCase uses the default
        // locale.
        if (input == null || input.length() == 0) {
            return "";
        } else {
            return input.substring(0, 1).toUpperCase() + input.substring(1);
        }
    }

    /**
     * Convenience method.  Calls the full initDrawerActionBar with null for the optional subtitle.
     *
     * @param activity
     * @param actionBar
     * @param title
     */
    public static void initDrawerActionBar(Activity activity, ActionBar actionBar, String title) {
        initDrawerActionBar(activity, actionBar, title, null);
    }

    /**
     * Sets up the ActionBar of a drawer activity based on information provided.
     * Uses the default fantasy logo if no title is provided.
     *
     * @param activity
     * @param actionBar
     * @param title
     * @param subTitle
     */
    public static void initDrawerActionBar(Activity activity, ActionBar actionBar, String title, String subTitle) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Without a title the subtitle is ignored and only the logo layout is shown.
        if (title == null) {
            actionBar.setCustomView(R.layout.action_bar_fantasy_logo_only);
        } else {
            if (subTitle != null) {
                // option using the shared ActionBar template that has subtitle
                actionBar.setCustomView(R.layout.action_bar_league);
            } else {
                // option using the shared ActionBar template that has title only
                actionBar.setCustomView(R.layout.action_bar_title_only);
            }
            // Runs after setCustomView because both helpers look up their fields inside the
            // current custom view.
            UiUtil.setCustomTitle(actionBar, title);
            if (subTitle != null) {
                UiUtil.setCustomSubTitle(actionBar, subTitle);
            }
        }
    }

    /**
     * Sets up the action bar with the specified title.
     *
     * @param activity
     * @param actionBar
     * @param title
     * @param hasMenuOptions Set to true if the menu will have options otherwise false
     */
    public static void initTitleOnlyActionBar(Activity activity, ActionBar actionBar, String title, Boolean hasMenuOptions) {
        if (title == null) {
            title = activity.getTitle().toString().toUpperCase();
        }

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.action_bar_title_only);
        // The action_bar_title_only layout must hold an action_bar_title view.
        NflTextView titleTextView = (NflTextView)actionBar.getCustomView().findViewById(R.id.action_bar_title);
        titleTextView.setText(title);

        // Without menu options, add a little extra padding to the right to better align the title
        if (!hasMenuOptions) {
            // hasMenuOptions is unboxed above, so it must not be null. The padding is 50 raw
            // pixels, not dp.
            titleTextView.setPadding(0, 0, 50, 0);
        }
    }

    /**
     * Sets up the league action bar with the specified title and subtitle.
     *
     * @param activity
     * @param actionBar
     * @param title
     * @param subTitle shown in a smaller text under the title
     */
    public static void initSubtitleActionBar(Activity activity, ActionBar actionBar, String title, String subTitle) {
        if (title == null) {
            title = activity.getTitle().toString().toUpperCase();
        }

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.action_bar_league);

        setCustomTitle(actionBar, title);
        setCustomSubTitle(actionBar, subTitle);
    }

    /**
     * Sets the custom title on the action bar.  Title is automatically in all caps.
     *
     * @param actionBar ActionBar whose custom view has the title field
     * @param title String intended for the title field
     *
     */
    public static void setCustomTitle(ActionBar actionBar, String title) {
        // title must not be null and is upper-cased with the default locale. The current custom
        // view must contain action_bar_title.
        final NflTextView actionBarTitleNflTextView = (NflTextView)actionBar.getCustomView().findViewById(R.id.action_bar_title);
        actionBarTitleNflTextView.setText(title.toUpperCase());
    }

    /**
     * Sets the custom subtitle on the action bar.
     *
     * @param actionBar ActionBar whose custom view has a subtitle field
     * @param subTitle String intended for the subtitle field
     *
     */
    public static void setCustomSubTitle(ActionBar actionBar, String subTitle) {
        // The current custom view must contain action_bar_subtitle, as action_bar_league does.
        final NflTextView actionBarSubTitleNflTextView = (NflTextView)actionBar.getCustomView().findViewById(R.id.action_bar_subtitle);
        actionBarSubTitleNflTextView.setText(subTitle);
    }


    /**
     * Displays or conceals the network activity progress bar.
     * 
     * @param activity
     * @param toggleVisible
     */
    public static void toggleNetworkActivityProgressBar(Activity activity, boolean toggleVisible) {
        
        // Looks the bar up by the platform progress id, so a bar the layout already includes is
        // reused.
        SmoothProgressBar networkActivityIndeterminateProgressBar = (SmoothProgressBar)activity.findViewById(android.R.id.progress);
        
        // Create the progress bar when the layout does not include one.
        if (networkActivityIndeterminateProgressBar == null) {
            Log.d(TAG, "Network Activity Indeterminate Progress Bar is not available. Creating one now.");
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The height is 4 raw pixels, not dp. The new bar starts invisible and is brought in
            // front of the content view's other children.
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                                                       4);
            params.setMargins(0, 0, 0, 0);
            networkActivityIndeterminateProgressBar = (SmoothProgressBar) inflater.inflate(R.layout.network_activity_progress_bar, null);
            networkActivityIndeterminateProgressBar.setLayoutParams(params);
            networkActivityIndeterminateProgressBar.setVisibility(View.INVISIBLE);
            ViewGroup layout = (ViewGroup)activity.findViewById(android.R.id.content);
            layout.addView(networkActivityIndeterminateProgressBar);
            layout.bringChildToFront(networkActivityIndeterminateProgressBar);
        }
       
        if (toggleVisible) {
            Animation animation = android.view.animation.AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
            networkActivityIndeterminateProgressBar.startAnimation(animation);
            networkActivityIndeterminateProgressBar.setVisibility(View.VISIBLE);
        } else {
            // Hiding slides the bar out toward the right instead of fading it.
            Animation animation = android.view.animation.AnimationUtils.makeOutAnimation(activity, true);
            networkActivityIndeterminateProgressBar.startAnimation(animation);
            networkActivityIndeterminateProgressBar.setVisibility(View.INVISIBLE);
        }
    }
    
    
    /**
     * Conceals or reveals the color-themed "no network" message bar.
     * 
     * Looks up the message bar by view id so that an extra one
     * is not created.
     * 
     * @param activity
     * @param showInfoBar
     */
    public static void toggleNoNetworkMessage(Activity activity, boolean showInfoBar) {

        NflTextView noNetworkInfoNflTextView = (NflTextView)activity.findViewById(R.id.no_network_info_bar);

        // Create message bar if it does not exist yet
        if (noNetworkInfoNflTextView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                                                       ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 50);
            // Starts GONE so it takes no space until shown. The bottom margin is 50 raw pixels.
            noNetworkInfoNflTextView = (NflTextView) inflater.inflate(R.layout.no_network_info_bar, null);
            noNetworkInfoNflTextView.setLayoutParams(params);
            noNetworkInfoNflTextView.setVisibility(View.GONE);
            ViewGroup layout = (ViewGroup)activity.findViewById(android.R.id.content);
            layout.addView(noNetworkInfoNflTextView);
            layout.bringChildToFront(noNetworkInfoNflTextView);
        }

        if (showInfoBar && !noNetworkInfoNflTextView.isShown()) {
            noNetworkInfoNflTextView.clearAnimation();
            Animation animation = android.view.animation.AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
            noNetworkInfoNflTextView.startAnimation(animation);
            noNetworkInfoNflTextView.setVisibility(View.VISIBLE);
        } else if (!showInfoBar) {
            noNetworkInfoNflTextView.setVisibility(View.GONE);
        }
    }

    /**
     * On API 14 and later, replaces the checkbox with a Switch at the same position in its parent,
     * keeping the layout params and checked state of the checkbox.
     *
     * @param activity
     * @param checkbox
     * @param onText
     * @param offText
     */
    @SuppressLint("NewApi")
    public static void swapCheckboxWithSwitchButton(final Activity activity, final CheckBox checkbox, final String onText, final String offText, final CompoundButton.OnCheckedChangeListener onChangeListener) {
        // Below API 14 nothing changes and the checkbox stays in place.
        if (Build.VERSION.SDK_INT >= 14) {
            final Switch readyToDraftSwitch = new Switch(activity);
            readyToDraftSwitch.setSwitchTextAppearance(activity, R.style.NflSwitchTextColor);

            // setThumbResource exists from API 16, so older releases keep the default thumb.
            if (Build.VERSION.SDK_INT >= 16) {
                readyToDraftSwitch.setThumbResource(checkbox.isChecked() ? R.drawable.switch_thumb_on_state : R.drawable.switch_thumb_off_state);
            }
            readyToDraftSwitch.setTextOn(onText);
            readyToDraftSwitch.setTextOff(offText);

            readyToDraftSwitch.setLayoutParams(checkbox.getLayoutParams());

            // The state is copied before the listener is attached, so setting it does not fire the
            // callback.
            readyToDraftSwitch.setChecked(checkbox.isChecked());

            readyToDraftSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        readyToDraftSwitch.setThumbResource(isChecked ? R.drawable.switch_thumb_on_state : R.drawable.switch_thumb_off_state);
                    }

                    // The caller's listener receives the Switch as buttonView, not the checkbox.
                    // Listeners set on the checkbox are not carried over.
                    if (onChangeListener != null) {
                        onChangeListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            });

            // Reinserting at the same index keeps the sibling order. The checkbox must already
            // have a parent.
            ViewGroup parent = (ViewGroup) checkbox.getParent();
            int index = parent.indexOfChild(checkbox);
            parent.removeView(checkbox);
            parent.addView(readyToDraftSwitch, index);
        }
    }

    /**
     * Get the actual display pixels from a density independent dp value provided by
     * dimens.xml using the current device display resolution.
     *
     * @param context
     * @param dimension set in terms of dp in dimens.xml
     * @return The actual calculated display pixels
     */
    public static int getDimensionInPx(Context context, int dimension) {
        float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dimension * scale + 0.5f);
    }

    /**
     * Converts a pixel value to sp.
     * @param context
     * @param pixelValue
     * @return float sp equivalent of pixel value passed in
     */
    public static float pixelsToSp(Context context, float pixelValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Example: 30 px at scaled density 2.0 gives 15 sp.
        return pixelValue/scaledDensity;
    }

    /**
     * requestWindowFeature must run before setContentView, so call this early in onCreate.
     */
    public static void showAsPopup(Activity activity){
        //request the action bar
        activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);

        // dim what is behind the popup
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        //Set the desired dimensions.
        android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();

        // Sizes are raw pixels, so the popup covers a different share of the screen on each
        // device. alpha 0.5 makes the window itself half transparent, while dimAmount darkens what
        // is behind it, which FLAG_DIM_BEHIND enables.
        params.height = 850;
        params.width = 850;
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;

        activity.getWindow().setAttributes(params);
    }

    /**
     * Create a options to use with the Pull to Refresh Library.  Sets the scroll distance and applies
     * the mask view of the activity.
     *
     * @param activity
     * @return the options set on the scroll distance
     */
    public static Options getPullToRefreshOptions(Activity activity) {
        Options.Builder builder = Options.create();
        // The mask view is looked up in the current layout, so call this after setContentView.
        builder.mask(activity.findViewById(R.id.mask));
        builder.scrollDistance(PULL_TO_REFRESH_SCROLL_DISTANCE);
        return builder.build();
    }

    /**
     * Use to shrink the text in the TextView (if needed) to fit on the screen.  Use minimumScaleFactor to indicate the
     * smallest that the text is allowed to be (i.e. 0.8d is 80% which will give 20% off the top)
     *
     * @param textView
     * @param minimumScaleFactor
     *
     */
    public static void shrinkTextToFit(TextView textView, double minimumScaleFactor, CharSequence elipsizableText, CharSequence postElipsizableText) {
        // Null text does nothing. A non-empty suffix is stored in view tags for the shrinking
        // task. Otherwise the old suffix tag is cleared so a stale one is not reused.
        if(elipsizableText != null) {

            if(postElipsizableText != null && postElipsizableText.length() != 0){
                textView.setTag(R.id.TAG_TEXTVIEW_ELIPSIZABLE_TEXT, elipsizableText);
                textView.setTag(R.id.TAG_TEXTVIEW_POST_ELIPSIZABLE_TEXT, postElipsizableText);
            }else{
                // clear old data left on the text view
                textView.setTag(R.id.TAG_TEXTVIEW_POST_ELIPSIZABLE_TEXT, null);
            }

            shrinkTextToFit(textView, minimumScaleFactor);
        }
    }

    @SuppressLint("NewApi")
    public static void shrinkTextToFit(final TextView textView, final double minimumScaleFactor) {

        // Sizes are kept in sp because setTextSize(float) takes sp while getTextSize returns
        // pixels.
        final Runnable shrinkingTask = new Runnable() {

            @Override
            public void run() {
                // Remember the original size so that repeated shrinking starts from it
                Float defaultTextSize = (Float)textView.getTag(R.id.TAG_DEFAULT_TEXT_SIZE);
                Float currentTextSize = pixelsToSp(textView.getContext(), textView.getTextSize());

                // The first measured size is stored as the default. Every later run starts from
                // it, so repeated calls never compound the shrinking.
                if (defaultTextSize == null) {
                    defaultTextSize = currentTextSize;
                    textView.setTag(R.id.TAG_DEFAULT_TEXT_SIZE, defaultTextSize);
                }
                // The view is hidden while its size is reset and recomputed, so the intermediate
                // size is not drawn.
                if (!currentTextSize.equals(defaultTextSize)) {
                    textView.setVisibility(View.INVISIBLE);
                }
                
                // Always set to the default size so that we do not start with previously set text size.
                textView.setTextSize(defaultTextSize);

                // Get the available width (width of the layout minus padding)
                int availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                CharSequence wholeText = textView.getText();
                // The width is zero until the view is laid out. With no width or no text, no
                // shrinking happens.
                if (availableWidth > 0 && wholeText.length() != 0) {
                    // The minimum is the default size times minimumScaleFactor: 20 sp with 0.8
                    // gives 16 sp.
                    TextPaint paint = textView.getPaint();
                    // Compute the new text size
                    float minimumTextSize = (float)(defaultTextSize * minimumScaleFactor);
                    // This is a reference comparison. TextUtils.ellipsize returns a different,
                    // shortened sequence while the text does not fit, so the loop shrinks by 1 sp
                    // until it fits.
                    while (wholeText != TextUtils.ellipsize(wholeText, paint, availableWidth, TextUtils.TruncateAt.END)) {
                        // The size is lowered before the bound check. Once it falls under the
                        // minimum, the last size applied stays.
                        currentTextSize--;
                        
                        // Do not allow it too small
                        if (currentTextSize < minimumTextSize) {
                            //If they want to truncate, we need to replace text so that they can add stuff at the end, not elipsize
                            CharSequence elipsizableText = (CharSequence)textView.getTag(R.id.TAG_TEXTVIEW_POST_ELIPSIZABLE_TEXT);
                            CharSequence postElipsizableText;

                            // Without a stored suffix the whole text is cut. Otherwise the suffix
                            // tag becomes the tail and the ELIPSIZABLE tag gives the part to cut.
                            if(elipsizableText == null || elipsizableText.length() == 0){
                                postElipsizableText = "";
                                elipsizableText = wholeText;
                            }else{
                                postElipsizableText = elipsizableText;
                                elipsizableText = (CharSequence)textView.getTag(R.id.TAG_TEXTVIEW_ELIPSIZABLE_TEXT);
                            }
                            // Truncate based on the average width of a character
                            final float textWidth = paint.measureText(wholeText.toString());
                            final float widthPerCharacter = textWidth / wholeText.length();

                            int postElipsizableTextSize = postElipsizableText.length();
                            if (postElipsizableTextSize > 0) {
                                postElipsizableTextSize++;  //add a space in between
                            }
                            // Example: a width of 200 px and text of 400 px over 40 characters
                            // gives 10 px each, so 20 characters fit. A 4-character suffix
                            // reserves 5, leaving 15, so 13 characters plus "..." plus the suffix
                            // are shown.
                            int maxElipsizableCharacters = (int)Math.floor(availableWidth / widthPerCharacter) - postElipsizableTextSize;
                            // With fewer than 3 free characters, or text already within that
                            // count, the text stays unchanged at the smallest size tried.
                            if (maxElipsizableCharacters >= 3 && elipsizableText.length() > maxElipsizableCharacters) {
                                //replace the end of the text with ellipses
                                elipsizableText = elipsizableText.subSequence(0, maxElipsizableCharacters - 2);
                                elipsizableText = TextUtils.concat(elipsizableText, "...", postElipsizableText);
                                textView.setText(elipsizableText);
                            }

                            // Stops after the first cut. The text is not measured again.
                            break;
                        }
                        textView.setTextSize(currentTextSize);
                    }
                    textView.setVisibility(View.VISIBLE);

                } else if (!currentTextSize.equals(defaultTextSize)) {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        };

        // Wait for the first layout before shrinking; afterwards run the task directly
        Boolean doShrink = (Boolean) textView.getTag(R.id.TAG_TEXTVIEW_LAID_OUT_BEFORE);
        // The first call waits for a global layout so the width is known. The tag makes later
        // calls post the task directly.
        if (doShrink == null) {
            textView.setTag(R.id.TAG_TEXTVIEW_LAID_OUT_BEFORE, true);
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // The listener is removed on its first callback so it runs once. The
                    // non-deprecated removal method exists from API 16.
                    if (Build.VERSION.SDK_INT>15) {
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // Posted so the task runs after the current layout pass finishes.
                    textView.post(shrinkingTask);
                }
            });
        } else {
            textView.post(shrinkingTask);
        }
    }

    /**
     * Method to programmatically determine if the current device is from Amazon
     */
    public static boolean isDeviceAmazon() {
        return android.os.Build.MANUFACTURER.equals(DEVICE_MANUFACTURER_AMAZON);
    }
}
