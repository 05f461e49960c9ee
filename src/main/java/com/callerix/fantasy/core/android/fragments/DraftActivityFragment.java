/*
 * Shows the draft's activity feed as a list filtered to one kind (all, chat, LM or picks) and lets
 * the user post chat messages from a text box below it. The filter starts from a saved preference
 * and can later be changed through setView, and every refresh reads the matching list from the
 * shared draft client into one adapter. Between onResume and onPause the fragment is registered on
 * the client's Otto event bus, and each draft event it receives re-runs updateActivity. Focus
 * changes in the chat box hide the activity's draft navigation view while typing and show it again
 * afterwards.
 */
package com.callerix.fantasy.core.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyApplication;
import com.callerix.fantasy.core.android.NflFantasyDraftActivity;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.DraftActivityAdapter;
import com.callerix.fantasy.core.android.dialogs.DraftActivityFilterDialog;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.callerix.fantasy.core.android.views.ExtendedEditText;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DraftActivityFragment extends Fragment {
    /**
     * Integer codes for the filter, used as switch labels for both the stored preference value and
     * the argument of setView; each maps to the ViewType constant of the same name.
     */
    public final static int ALL = 0;
    public final static int MESSAGE = 1;
    public final static int PICK = 2;
    public final static int LM = 3;
    public enum ViewType {
        ALL,
        MESSAGE,
        PICK,
        LM,
    };
    /**
     * Current filter; it stays ALL unless a recognised code is read or passed in.
     */
    private ViewType mViewType = ViewType.ALL;
    private static final String TAG = "DraftActivityFragment";
    private ListView mActivitiesListView;
    private DraftActivityAdapter mEventAdapter;

    /**
     * Replaced wholesale by the client's list on each refresh, then handed to the adapter.
     */
    private List<NflFantasyDraftActivity> mEventList = new ArrayList<NflFantasyDraftActivity>();
    private NflFantasyDraftClient mDraftClient;
    private ExtendedEditText mPostMessage;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_draft_activities, null);
        mActivitiesListView = (ListView) rootView.findViewById(R.id.listViewActivities);

        // The stored filter is text; a default of "0" selects ALL when nothing has been saved.
        String valueString = NflFantasyApplication.getApp().getPreference("com.callerix.fantasy.core.android.keyActivityFilter", "0");
        Integer i = Integer.decode(valueString);
        // A code outside 0 to 3 matches no case and leaves mViewType at its previous value.
        switch (i) {
            case ALL:
                mViewType = ViewType.ALL;
                break;
            case MESSAGE:
                mViewType = ViewType.MESSAGE;
                break;
            case PICK:
                mViewType = ViewType.PICK;
                break;
            case LM:
                mViewType = ViewType.LM;
                break;
        }
        mPostMessage = (ExtendedEditText) rootView.findViewById(R.id.post_message);
        mDraftClient = NflFantasyDraftClient.getInstance();
        mEventAdapter = new DraftActivityAdapter(rootView.getContext(), mEventList);
        mActivitiesListView.setAdapter(mEventAdapter);
        // Fills the list right away only if the client already has server data; otherwise the
        // LoginSuccess event or onResume fills it later.
        if (mDraftClient.isServerDataInitialized()) {
            updateActivity();
        }
        /*
        here handling the post button (share)
         */
        rootView.findViewById(R.id.post_message_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendCurrentMessage();
            }
        });
        /*
        for tablets
         */
        if (UiUtil.isTablet(getActivity())) {
            // this listens for clicks in the activity type (all, chat, LM, pick) if in tablet.
            rootView.findViewById(R.id.current_activity_type_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                    FragmentTransaction ft = fragmentManager.beginTransaction();
                        // With the transaction on the back stack, pressing back pops the filter
                        // dialog.
                        ft.addToBackStack(null);

                    // Create and show the dialog.
                    DialogFragment newFragment = new DraftActivityFilterDialog();
                    newFragment.show(ft, "filterDialog");
                }
            });
        }
        mPostMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action sends; returning false below leaves the action unconsumed
                // so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Consts.DEBUG_LOG(TAG, String.format("done hit"));
                    sendCurrentMessage();
                    mPostMessage.clearFocus();
                    View nav = getActivity().findViewById(R.id.draft_nav);
                    nav.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        mPostMessage.setOnEditTextImeBackListener(new ExtendedEditText.EditTextImeBackListener() {
            @Override
            public void onImeBack(ExtendedEditText editText, String text) {
                Consts.DEBUG_LOG(TAG, String.format("onImeBack"));
                mPostMessage.clearFocus();
                View nav = getActivity().findViewById(R.id.draft_nav);
                nav.setVisibility(View.VISIBLE);
            }
        });

        mPostMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // Tapping into the box hides the navigation view to leave room while typing.
               View nav =  getActivity().findViewById(R.id.draft_nav);
                nav.setVisibility(View.GONE);
            }
        });

        mPostMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                View nav = getActivity().findViewById(R.id.draft_nav);
                if(hasFocus)
                {
                    Consts.DEBUG_LOG(TAG, String.format("HAS FOCUS"));
                    if (nav != null) {
                        nav.setVisibility(View.GONE);
                    }
                }
                else
                {
                    Consts.DEBUG_LOG(TAG, String.format("DOES NOT HAS FOCUS"));
                    // Losing focus, whether from Done, IME back or elsewhere, closes the soft
                    // keyboard.
                    DraftActivityFragment.this.hideKeyboard(v);
                    if (nav != null) {
                        nav.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means no events arrive while paused, so onResume refreshes to catch
        // up on anything missed.
        mDraftClient.getEventBus().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration must happen before the refresh so no event can slip in between unseen.
        mDraftClient.getEventBus().register(this);
        updateActivity();
    }

    /**
     * function created to send chat message with whatever in the
     * chat text box
     */
    private void sendCurrentMessage() {
        // Whitespace-only input trims to an empty string and is not sent; the box keeps its text
        // in that case.
        String t = mPostMessage.getText().toString().trim();
        if (t != null && !t.equals("")) {
            mDraftClient.sendChat(t);
            // reset the entry text
            mPostMessage.setText("");
        }
    }

    /**
     * This function is to hide the keyboard after done typing a message,
     * using the window token of the given view.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests no special hide behaviour; the token ties the request to the window
        // holding the given view.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * This function is looking if we have updates in the list of
     * activities from client and make sure we set screen in send
     * to proper scroll position
     *
     */
    public void updateActivity() {
        // Chooses which of the client's four lists to show; the adapter then receives the whole
        // list again.
        if (mViewType == ViewType.ALL) {
            mEventList = mDraftClient.getActivities();
        } else if (mViewType == ViewType.LM) {
            mEventList = mDraftClient.getLmActivities();
        } else if (mViewType == ViewType.PICK) {
            mEventList = mDraftClient.getPickActivities();
        } else if (mViewType == ViewType.MESSAGE) {
            mEventList = mDraftClient.getMessageActivities();
        }
        mEventAdapter.updateDataSet(mEventList);
        /* look for the 3rd line from end of the list and make sure if we are in the range of the
            scroll -> show the last 3 lines and then scroll to 1line after that
        */
        int secondToLast = mEventAdapter.getCount() - 3;
        int firstVisible = mActivitiesListView.getFirstVisiblePosition();
        int lastVisible = mActivitiesListView.getLastVisiblePosition();
        // Auto-scroll only when that row is on screen, so a user reading older entries is not
        // pulled down; with 10 rows and rows 3 to 8 visible, the list jumps to row 8.
        if (firstVisible <= secondToLast && lastVisible >= secondToLast) {
            mActivitiesListView.setSelection(secondToLast + 1);
       }
    }

    /**
     * Takes the same 0 to 3 codes as the preference; it needs a created view because the header
     * lookup calls getView().
     */
    public void setView(int view) {
        switch (view) {
            case ALL:
                mViewType = ViewType.ALL;
                updateActivityTypeHeader(R.string.draft_filter_activity_all);
                break;
            case MESSAGE:
                mViewType = ViewType.MESSAGE;
                updateActivityTypeHeader(R.string.draft_filter_activity_chat);
                break;
            case PICK:
                mViewType = ViewType.PICK;
                updateActivityTypeHeader(R.string.draft_filter_activity_draft_results);
                break;
            case LM:
                mViewType = ViewType.LM;
                updateActivityTypeHeader(R.string.draft_filter_activity_lm_activity);
                break;
        }
        // Unlike an event-driven refresh, a filter change always jumps to the last row whatever
        // the scroll position.
        updateActivity();
        mActivitiesListView.setSelection(mEventAdapter.getCount() -1);
    }

    /**
     * For when the fragment is on the left side of 2-panel view
     * we need to update the title bar on the top of the panel with
     * whatever label we select from the context filter menu.
     *
     * @param id string resource of the label to show
     */
    private void updateActivityTypeHeader(int id) {
        // The header view is looked up on every layout, but its text changes only on tablets.
        TextView header = (TextView) getView().findViewById(R.id.current_activity_type_text);
        if (UiUtil.isTablet(getActivity())) {
            header.setText(id);
        }
    }


    /******************************************************************************
    * event bus handlers: refresh the activity list on draft events
    *******************************************************************************/
    @Subscribe
    public void onDraftLoginSucces(NflFantasyDraftBusEvent.LoginSuccess event) {
        updateActivity();
    }

    @Subscribe
    public void handleDraftChat(NflFantasyDraftBusEvent.Message event) {
        updateActivity();
    }

    @Subscribe
    public void handleDraftPlayerPicked(NflFantasyDraftBusEvent.PlayerPicked event) {
        updateActivity();
    }

    @Subscribe
    public void handleDraftLm(NflFantasyDraftBusEvent.Lm event) {
        updateActivity();
    }

    @Subscribe
    public void onDraftUndoPick(NflFantasyDraftBusEvent.UndoPick event) {
        updateActivity();
    }
}
