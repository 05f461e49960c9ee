/*
 * Fragment that only inflates its fixed call-to-action layout and returns it unattached for the
 * framework to place; it holds no state and reacts to no events.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callerix.fantasy.core.android.R;

public class FantasyHomeCallToActionFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fantasy_home_call_to_action, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
