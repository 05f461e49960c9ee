package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callerix.fantasy.core.android.R;

/**
 * Custom Fragment TabHost that supports custom tab layouts.
 */
public class NflFragmentTabHost extends FragmentTabHost {

    /**
     * Specifies the custom layout to use for the tabs.
     */
    private int mTabLayoutId;

    /**
     * Creates an Extended Tab Host with the given context.
     *
     * @param context activity that is using this NflFragmentTabHost
     */
    public NflFragmentTabHost(Context context) {
        // Delegates with no attributes, so the tab layout falls back to the default.
        this(context, null);
    }

    /**
     * Creates an Extended Tab Host with the given context and attributes.
     *
     * @param context activity that is using this NflFragmentTabHost
     * @param attrs attributes to apply before returning the Fragment Tab Host
     */
    public NflFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load in custom attributes load in from the given XML
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NflTabHost);
        // Reads index 0 of NflTabHost; 0 means the attribute was not set.
        mTabLayoutId = a.getResourceId(0, 0);
        a.recycle();

        // A missing or zero layout attribute uses the shared default tab layout.
        if (mTabLayoutId == 0) {
            mTabLayoutId = R.layout.tab_layout;
        }
    }

    /**
     * Adds a tab (specified by texts) to the navigation bar.
     *
     * @param tag    for guiding control flow
     * @param label  to displayed on the respective tab
     * @param clss   tab's container
     * @param extras to associate with the tab
     */
    public void addTab(String tag, int label, Class<?> clss, Bundle extras) {
        // Passing the tab widget as parent gives the view its layout params; attachToRoot is false
        // because the tab host attaches the indicator itself.
        View tabView = LayoutInflater.from(getContext()).inflate(mTabLayoutId, getTabWidget(), false);

        // The tab layout must contain a TextView with id title, and label must be a string
        // resource id.
        TextView title = (TextView) tabView.findViewById(R.id.title);
        title.setText(label);

        addTab(newTabSpec(tag).setIndicator(tabView), clss, extras);
    }
}
