/*
 * Shows a dialog that lists three activity filter choices (all, chat and draft results) through an
 * adapter that also gets the host activity as its listener. Choices are therefore reported by the
 * adapter, not by this class. onAttach runs before onCreateDialog, so the listener is set by the
 * time the adapter is built. The Done button only dismisses the dialog.
 */
package com.callerix.fantasy.core.android.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.DraftActivityFilterAdapter;
import com.callerix.fantasy.core.android.interfaces.DraftActivityFilterListener;

public class DraftActivityFilterDialog extends DialogFragment {
	/**
	 * Set from the host activity in onAttach and passed to the adapter.
	 */
	DraftActivityFilterListener listener;
	ListView mListView;
	DraftActivityFilterAdapter mAdapter;

	// Creates a new instance
	public static DraftActivityFilterDialog newInstance() {
		DraftActivityFilterDialog f = new DraftActivityFilterDialog();
		return f;
	}

	// Check to see if listener was implemented, else throw exception
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host does not implement the listener, the cast fails here at attach time, and the
		// error is thrown again with a message that names the interface.
		try {
			listener = (DraftActivityFilterListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Must Implement DraftActivityFilterListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The view is inflated with no parent because the AlertDialog builder supplies its
		// container.
		final View v = inflater.inflate(R.layout.dialog_draft_activity_filter, null);

		// The rows appear in this order: all, chat, draft results.
		String[] options = new String[] { getString(R.string.draft_filter_activity_all),
				getString(R.string.draft_filter_activity_chat), getString(R.string.draft_filter_activity_draft_results) };

		mAdapter = new DraftActivityFilterAdapter(getActivity(), options, listener);
		mListView = (ListView) v.findViewById(R.id.lv_draft_activity_filter);
		mListView.setAdapter(mAdapter);

		builder.setView(v)
				.setPositiveButton("Done", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dismiss();
					}
				});

		return builder.create();
	}
}
