/*
 * Renders draft state from an NflFantasyDraftClient into text views. setStatusMessage chooses
 * wording and colour from the draft status, the pause flag, the remaining picks and the distance
 * to the user's turn. setRoundPick updates the round and pick label only while a draft is running.
 * Both methods read from the client and from string and colour resources, and keep no state.
 */
package com.callerix.fantasy.core.android.helpers;

import android.text.Html;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftClient.DraftFormat;
import com.callerix.fantasy.core.android.NflFantasyDraftClient.DraftStatus;
import com.callerix.fantasy.core.android.R;

public class DraftHelper {

	/**
	 * Checks run in a fixed order, and the first match wins: predraft, postdraft, paused, no picks
	 * remaining, then on the clock or picks away. A paused draft therefore never shows the
	 * on-the-clock text. A null view does nothing, but draftClient must be non-null.
	 */
	public static void setStatusMessage(TextView statusMessage, NflFantasyDraftClient draftClient) {
		if (statusMessage != null) {
			// Read before the branches but used only in the last one. It must be non-null there,
			// because comparing it with 0 unboxes it.
			Integer numberOfPicksAway = draftClient.getNumberOfPicksAway();
			
			if (draftClient.getDraftStatus() == DraftStatus.PREDRAFT) {
				statusMessage.setTextColor(statusMessage.getResources().getColor(R.color.nfl_mobile_text_color_light));
				statusMessage.setText(R.string.draft_status_loaded);
			} else if (draftClient.getDraftStatus() == DraftStatus.POSTDRAFT) {
				statusMessage.setTextColor(statusMessage.getResources().getColor(R.color.active_blue));
				statusMessage.setText(R.string.draft_status_finished);
			} else if (draftClient.isDraftPaused()) {
				statusMessage.setTextColor(statusMessage.getResources().getColor(R.color.active_blue));
				statusMessage.setText(R.string.draft_status_paused);
			} else if (draftClient.getNumberOfPicksRemaining() == 0) {
				statusMessage.setTextColor(statusMessage.getResources().getColor(R.color.nfl_mobile_text_color_light));
				statusMessage.setText(R.string.draft_status_done);
			} else {
				// Example: 0 picks away gives red on-the-clock text, in the standard or auction
				// wording. 1 gives the singular string, and 3 formats the plural string with 3.
				// Every text is parsed as HTML before display.
				if (numberOfPicksAway == 0) {
					statusMessage.setTextColor(statusMessage.getResources().getColor(R.color.red));

					if (draftClient.getDraftFormat() == DraftFormat.STANDARD) {
						statusMessage.setText(Html.fromHtml(statusMessage.getResources().getString(R.string.draft_status_on_the_clock)));
					} else {
						statusMessage.setText(Html.fromHtml(statusMessage.getResources().getString(R.string.draft_status_on_the_clock_auction)));
					}
				} else {
					statusMessage.setTextColor(statusMessage.getResources().getColor(R.color.nfl_mobile_text_color_light));
					
					String message = "";
					
					if (numberOfPicksAway == 1) {
						message = statusMessage.getResources().getString(R.string.draft_status_picks_away_single);
					} else {
						message = String.format(statusMessage.getResources().getString(R.string.draft_status_picks_away), numberOfPicksAway);
					}
					
					statusMessage.setText(Html.fromHtml(message));
				}
			}
		}
	}
	
	/**
	 * Outside DRAFT status the label is left unchanged. Auction drafts format only the pick
	 * number, and every other format fills in both round and pick.
	 */
	public static void setRoundPick(NflFantasyDraftClient draftClient, TextView roundPick, Integer round, Integer pick) {
		if (draftClient.getDraftStatus() == DraftStatus.DRAFT) {
			if (draftClient.getDraftFormat() == DraftFormat.AUCTION) {
				roundPick.setText(String.format(roundPick.getResources().getString(R.string.draft_pick), pick));
			} else {
				roundPick.setText(String.format(roundPick.getResources().getString(R.string.draft_round_pick), round, pick));
			}
		}
	}
}
