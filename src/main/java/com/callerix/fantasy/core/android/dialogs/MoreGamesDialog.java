/*
 * Builds a dialog listing the games that MoreGamesAdapter supplies. Tapping a row hands that
 * game's link to the host activity when it implements WebViewLinkClickListener, or else starts an
 * ACTION_VIEW intent for it, and then closes the dialog.
 */
package com.callerix.fantasy.core.android.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.callerix.fantasy.core.android.MoreGameItem;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.MoreGamesAdapter;
import com.callerix.fantasy.core.android.interfaces.WebViewLinkClickListener;

/**
 * Lists the other games; a tap opens the game's link.
 */
public class MoreGamesDialog extends DialogFragment {

	// Creates a new instance
	public static MoreGamesDialog getInstance() {
		return new MoreGamesDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

		final MoreGamesAdapter adapter = new MoreGamesAdapter(getActivity(), R.layout.listview_item_more_game);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("More Games")
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped row's position, so it indexes the same adapter the
						// list shows.
						MoreGameItem game = adapter.getItem(which);
						Activity activity = getActivity();
						// The host activity routes links (deep link, browser or in-app web view)
						if (activity instanceof WebViewLinkClickListener) {
							((WebViewLinkClickListener) activity).onWebViewLinkClick(game.link);
						} else if (activity != null) {
							// With no listening host, the system picks an app for the link. When
							// the fragment is no longer attached, getActivity is null and the tap
							// only closes the dialog.
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.link)));
						}
						dismiss();
					}
				})
				.setNegativeButton("Done", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dismiss();
					}
				});

		return builder.create();
	}
}
