package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callerix.fantasy.core.android.R;

/**
 * Fragment that shows a nice graphic to help walk the user through the app
 */
public class IntroImageFragment extends Fragment
{
    /**
     * Initialize a fragment with an intro images dependant upon the parms sent in
     */
    public static IntroImageFragment newInstance(int introImageId)
    {
        // The image id travels in the arguments bundle rather than a field, so the framework can
        // rebuild this fragment with the same image after recreation.
        IntroImageFragment fragment = new IntroImageFragment();

        Bundle args = new Bundle();
        args.putInt("imageId", introImageId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The framework re-creates fragments through this empty public constructor, so any setup must
     * go through newInstance arguments.
     */
    public IntroImageFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View vw = inflater.inflate(R.layout.fragment_intro_slide, container, false);
        ImageView fragmentIntroImageView = (ImageView) vw.findViewById(R.id.intro_slide);
        // The id from newInstance is used as a background resource, so it must name a drawable or
        // color resource.
        fragmentIntroImageView.setBackgroundResource(getArguments().getInt("imageId"));
        return vw;
    }
}
