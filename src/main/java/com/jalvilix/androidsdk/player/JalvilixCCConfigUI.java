/*
 * Builds a closed caption style panel from the cc_settings layout and turns each user choice into
 * a call on a caption UI held through a weak reference. initViews inflates the layout, fills two
 * colour spinners through ColorSpinnerAdapter, and registers this object as listener for the
 * spinners, three radio groups and two seek bars. Spinner positions index straight into textColors
 * and backgroundColors. Radio ids map to fixed typefaces, edge types and sizes, and seek bar
 * progress is forwarded as opacity when a drag ends. setPlayerUI supplies the target of all these
 * calls.
 */
package com.jalvilix.androidsdk.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.jalvilix.androidsdk.R;
import com.jalvilix.androidsdk.util.AnvtLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Closed caption style panel: colour spinners, font, edge and size radio groups, and opacity seek
 * bars, each forwarding its choice to an JalvilixCCUI.
 */
public class JalvilixCCConfigUI extends LinearLayout implements AdapterView.OnItemSelectedListener,
        RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "JalvilixCCConfigUI";

    private RadioGroup fontSelectionGroup;
    private RadioGroup edgeSelectionGroup;
    private RadioGroup fontSizeSelectionGroup;

    private SeekBar opacitySeekBar;
    private SeekBar backgroundOpacitySeekBar;

    /**
     * Held weakly so the panel does not keep the caption UI alive; get() returns null once the
     * caption UI has been collected.
     */
    private WeakReference<JalvilixCCUI> playerUI;

    /**
     * Text palette. The text spinner's item count and positions come from this array, so
     * reordering it changes which colour each position sends.
     */
    private int[] textColors =  {
            Color.WHITE,
            Color.BLUE,
            Color.RED,
            Color.DKGRAY,
            Color.CYAN,
            Color.MAGENTA
    };


    /**
     * Background palette, indexed by position in the same way as textColors and painted into the
     * background spinner rows.
     */
    private int[] backgroundColors =  {
            Color.BLACK,
            Color.RED,
            Color.BLUE,
            Color.GREEN,
            Color.YELLOW,
            Color.MAGENTA
    };

    public JalvilixCCConfigUI(Context context) {
        super(context);
        initViews(context);
    }

    public JalvilixCCConfigUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public JalvilixCCConfigUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(21)
    public JalvilixCCConfigUI(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated without a parent and then added as the only child, so findViewById on this view
        // and on the inflated view both reach the layout's controls.
        View view = LayoutInflater.from(context).inflate(R.layout.cc_settings, null);
        addView((LinearLayout)view);

        Spinner spinner = (Spinner) findViewById(R.id.bgSpinner);


        // One empty label per colour: rows show no text, only the background that
        // ColorSpinnerAdapter paints, and the list length fixes how many positions the spinner
        // offers.
        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < backgroundColors.length;i++){
            list.add("");
        }

        ArrayAdapter<String> adapter = new ColorSpinnerAdapter(context,
                android.R.layout.simple_spinner_item, list,backgroundColors);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);


        list = new ArrayList<>();

        for (int i = 0; i < textColors.length;i++){
            list.add("");
        }

        spinner = (Spinner) findViewById(R.id.txtSpinner);
        adapter = new ColorSpinnerAdapter(context, android.R.layout.simple_spinner_item, list,textColors);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        fontSelectionGroup =(RadioGroup)view.findViewById(R.id.fontSelection);
        fontSelectionGroup.setOnCheckedChangeListener(this);

        edgeSelectionGroup =(RadioGroup)view.findViewById(R.id.edgeSelection);
        edgeSelectionGroup.setOnCheckedChangeListener(this);

        fontSizeSelectionGroup =(RadioGroup)view.findViewById(R.id.fontSizeSelection);
        fontSizeSelectionGroup.setOnCheckedChangeListener(this);


        opacitySeekBar =(SeekBar)view.findViewById(R.id.opacitySeekbar);
        opacitySeekBar.setOnSeekBarChangeListener(this);

        backgroundOpacitySeekBar =(SeekBar)view.findViewById(R.id.backgroundOpacitySeeker);


        backgroundOpacitySeekBar.setOnSeekBarChangeListener(this);


    }

    /**
     * Every handler assumes setPlayerUI has already been called and the referenced JalvilixCCUI is
     * still reachable.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Groups are told apart by view id. Within a group, the checked id is matched against each
        // option, and an id that matches none, such as -1 after a cleared check, changes nothing.
        if (radioGroup.getId() == fontSelectionGroup.getId()){
            if ( i == R.id.Serif){
                playerUI.get().setClosedCaptionTypeFace(Typeface.SERIF);
            }

            if (i == R.id.SansSerif){
                playerUI.get().setClosedCaptionTypeFace(Typeface.SANS_SERIF);
            }

            if (i == R.id.Monospace){
                playerUI.get().setClosedCaptionTypeFace(Typeface.MONOSPACE);
            }

        }else if (radioGroup.getId() == edgeSelectionGroup.getId()) {
            if (i == R.id.None) {
                // Every edge style is sent with the colour string black; only the edge type
                // varies.
                playerUI.get().setClosedCaptionEdgeStyle(JalvilixPlayerUI.ClosedCaptionEdgeType.NONE,"black");
            }

            if (i == R.id.Uniform) {
                playerUI.get().setClosedCaptionEdgeStyle(JalvilixPlayerUI.ClosedCaptionEdgeType.UNIFORM,"black");
            }

            if (i == R.id.Shadow) {
                playerUI.get().setClosedCaptionEdgeStyle(JalvilixPlayerUI.ClosedCaptionEdgeType.DROP_SHADOW ,"black");
            }


        }else if (radioGroup.getId() == fontSizeSelectionGroup.getId()){
            // Small, medium and large map to text sizes 10, 20 and 30.
            if (i == R.id.small_font){
                playerUI.get().setClosedCaptionTextSize(10);
            }

            if (i == R.id.medium_font){
                playerUI.get().setClosedCaptionTextSize(20);
            }

            if(i == R.id.largefont){
                playerUI.get().setClosedCaptionTextSize(30);
            }

        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the same palette the adapter painted. Integer.toHexString gives the
        // full ARGB value with alpha first, so Color.WHITE is sent as #ffffffff and Color.BLACK as
        // #ff000000.
        if (adapterView.getId() == R.id.txtSpinner) {
            playerUI.get().setClosedCaptionTextColor("#"+Integer.toHexString(textColors[i]));
        }else if (adapterView.getId() == R.id.bgSpinner){

            playerUI.get().setClosedCaptionBackgroundColor("#"+Integer.toHexString(backgroundColors[i]));

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Opacity is applied only in onStopTrackingTouch, so intermediate progress during a drag is
     * not forwarded.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // The bar's current progress is forwarded unchanged as the opacity value; its range is
        // whatever the layout sets for each seek bar.
        if (seekBar.getId() == opacitySeekBar.getId()){

            AnvtLog.e("caoni","setting highlight Opacity");

            playerUI.get().setClosedCaptionTextOpacity(opacitySeekBar.getProgress());

        }else if (seekBar.getId() == backgroundOpacitySeekBar.getId()){

            AnvtLog.e("caoni","setting background Opacity");

            playerUI.get().setClosedCaptionBackgroundOpacity(backgroundOpacitySeekBar.getProgress());
        }


    }

    public void setPlayerUI(JalvilixPlayerUI playerUI) {
        // Stores a reference to the player's ccUI field, not to the player, so the handlers call
        // the caption UI directly.
        this.playerUI = new WeakReference <JalvilixCCUI>(playerUI.ccUI);
    }

    /**
     * Paints each row, in both the closed spinner and its dropdown, with the palette colour at
     * that row's position. A position past the end of the array keeps the default background.
     */
    private class ColorSpinnerAdapter extends ArrayAdapter<String> {
        int colors[] ;
        public ColorSpinnerAdapter(Context context, int resource, List<String> objects,int colors[]) {
            super(context, resource, objects);

            this.colors = colors;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View mView = super.getDropDownView(position, convertView, parent);

            if (colors != null & colors.length > position){
                mView.setBackgroundColor(colors[position]);

                mView.invalidate();
            }

            return mView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View mView = super.getView(position, convertView, parent);

            if (colors != null & colors.length > position){
                mView.setBackgroundColor(colors[position]);

                mView.invalidate();
            }

            return mView;
        }
    }
}
