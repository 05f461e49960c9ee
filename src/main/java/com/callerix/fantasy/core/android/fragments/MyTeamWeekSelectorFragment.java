/*
 * Makes week-pager pages whose index travels in the arguments bundle under ARG_POSITION, so it
 * survives the system recreating the fragment.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Page of the week pager; it holds the page's index.
 */
public class MyTeamWeekSelectorFragment extends Fragment {
    public static final String ARG_POSITION = "position";

    public static MyTeamWeekSelectorFragment newInstance(int position) {
        MyTeamWeekSelectorFragment fragment = new MyTeamWeekSelectorFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }
}
