/*
 * Shows a draft settings dialog with two toggles and a link. The autopick toggle starts from the
 * host DraftMainActivity's state and reports changes through DraftSettingsListener. The sound
 * toggle reads and writes an application preference directly. The league rules row opens another
 * dialog. onAttach sets the listener before onCreateDialog runs, and the host must be both a
 * DraftMainActivity and a DraftSettingsListener, or one of the casts fails.
 */
package com.callerix.fantasy.core.android.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.callerix.fantasy.core.android.NflFantasyApplication;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.DraftMainActivity;
import com.callerix.fantasy.core.android.interfaces.DraftSettingsListener;

public class DraftSettingsDialog extends DialogFragment {

	private View mLeagueRules;
	private ImageButton mAutopick;
	private ImageButton mSound;


	// The object that receives this fragment's events
	private DraftSettingsListener mListener;

	// Creates a new instance
	public static DraftSettingsDialog newInstance() {
		DraftSettingsDialog f = new DraftSettingsDialog();
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View v = inflater.inflate(R.layout.fragment_draft_settings, null);

		
		// Element: Autopick Toggle
		boolean isAutopick = ((DraftMainActivity) getActivity()).isAutopick();
		// The button's selected state is the on/off value shown to the user.
		mAutopick = (ImageButton) v.findViewById(R.id.draft_settings_autopick_btn);
		mAutopick.setSelected(isAutopick);
		mAutopick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the state and passes the new value to the listener, so the activity is
				// told "true" when the toggle turns on.
				boolean isOn =  !mAutopick.isSelected();
	    		mAutopick.setSelected(isOn);
	    		mListener.onAutopickChanged(isOn);
			}
		});

		
		// Element: Sound Toggle
		final NflFantasyApplication app = NflFantasyApplication.getApp(); 
		// Reads the same key that the click handler below writes, with true given as the fallback
		// value.
		boolean includeSound = app.getPreference("com.callerix.fantasy.core.android.keySettingSound", true);
		mSound = (ImageButton) v.findViewById(R.id.draft_settings_sound_btn);
		mSound.setSelected(includeSound);
		mSound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isOn =  !mSound.isSelected();
				mSound.setSelected(isOn);
				// The choice is stored at once, so the next time the dialog opens, the button
				// starts in this state.
				app.setPreference("com.callerix.fantasy.core.android.keySettingSound", isOn);
			}
		});
				

		// Element: League Rules
		mLeagueRules = v.findViewById(R.id.draft_settings_league_rules);
		mLeagueRules.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // The rules dialog is shown on top of this one and does not dismiss it.
               DialogFragment leagueRulesDialog = new DraftLeagueRulesDialog();
               
               FragmentManager fm = getActivity().getSupportFragmentManager();
               FragmentTransaction ft = fm.beginTransaction();
               // The show transaction goes on the back stack, so Back can pop the rules dialog.
               ft.addToBackStack(null);
               leagueRulesDialog.show(ft, "leagueRulesDialog");
               
            
            }
         });
        
		
		builder.setView(v)
				.setPositiveButton("Done", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dismiss();
					}
				});

		return builder.create();
	}

	// Check to see if listener was implemented, else throw exception
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host without DraftSettingsListener fails here with a message that names the interface.
		try {
			mListener = (DraftSettingsListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Must Implement DraftSettingsListener");
		}

	}


}
