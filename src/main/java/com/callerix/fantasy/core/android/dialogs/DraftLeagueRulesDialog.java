/*
 * Builds an alert dialog whose message is the current draft league's rules, read from the
 * NflFantasyDraftClient singleton when the dialog is created; its one button closes it.
 */
package com.callerix.fantasy.core.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;

import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftLeague;

/**
 * Shows the draft rules of the league being drafted.
 */
public class DraftLeagueRulesDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

		NflFantasyDraftLeague league = NflFantasyDraftClient.getInstance().getLeague();
		// With no league, or a league without rules, the dialog opens with an empty message
		// instead of failing.
		String rules = league != null ? league.getDraftRules() : null;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The rules text is parsed as HTML.
		builder.setTitle("League Rules")
				.setMessage(rules != null ? Html.fromHtml(rules) : "")
				.setPositiveButton("Done", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dismiss();
					}
				});

		return builder.create();
	}
}
