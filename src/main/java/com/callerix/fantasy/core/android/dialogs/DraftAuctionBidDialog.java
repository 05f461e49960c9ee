/*
 * Shows a keypad dialog for entering an auction bid. Digit and backspace buttons edit the string
 * in mBidAmount, which is mirrored in a text view. The bid button dismisses the dialog and passes
 * the parsed amount to the header fragment, which it finds by tag. Typing is limited to the number
 * of digits in the user team's maximum auction bid, and a leading zero is refused. onCreateView
 * wires every button to one shared listener and places the window: on tablets it sits below the
 * activity's bid amount container and is centred on it; otherwise it is pinned to the bottom at
 * full display width.
 */
package com.callerix.fantasy.core.android.dialogs;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.DraftAuctionHeaderFragment;
import com.callerix.fantasy.core.android.util.NumberUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

public class DraftAuctionBidDialog extends DialogFragment {
	public static final String TAG = DraftAuctionBidDialog.class.getSimpleName();

	/**
	 * The digits typed so far. It starts empty, and because the listener refuses a leading zero it
	 * never begins with 0.
	 */
	private String mBidAmount = "";

	private TextView mBidAmountView;

	private OnClickListener mButtonListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// This stays null for the backspace and bid buttons, so the digit-appending block
			// after the switch is skipped for them.
			Integer addDigit = null;
			NflFantasyDraftClient client = NflFantasyDraftClient.getInstance();
			switch (view.getId()) {
			case R.id.auction_button_backspace:
				// do nothing if the amount string is empty
				if (mBidAmount.length() == 0) {
					return;
				}
				// Drops the last digit, so "125" becomes "12".
				mBidAmount = mBidAmount.substring(0, mBidAmount.length() - 1);
				mBidAmountView.setText(mBidAmount);
				break;
			// The dialog is dismissed before the empty check, so pressing bid with no digits still
			// closes it without bidding.
			case R.id.auction_button_bid:
				// make the bid here...
				dismiss();
				if (mBidAmount == null || mBidAmount.length() == 0) {
					return;
				}
				int bidAmount = NumberUtil.parseInt(mBidAmount);
				// The header fragment must be registered in the activity's fragment manager under
				// exactly this tag.
				DraftAuctionHeaderFragment headerFragment = (DraftAuctionHeaderFragment) getActivity()
						.getSupportFragmentManager().findFragmentByTag("com.callerix.fantasy.core.android.fragment.header");
				headerFragment.bidOnPlayer(bidAmount);
				break;
				// handle digit presses here to limit length of the bid
			case R.id.auction_button_0:
				addDigit = 0;
				break;
			case R.id.auction_button_1:
				addDigit = 1;
				break;
			case R.id.auction_button_2:
				addDigit = 2;
				break;
			case R.id.auction_button_3:
				addDigit = 3;
				break;
			case R.id.auction_button_4:
				addDigit = 4;
				break;
			case R.id.auction_button_5:
				addDigit = 5;
				break;
			case R.id.auction_button_6:
				addDigit = 6;
				break;
			case R.id.auction_button_7:
				addDigit = 7;
				break;
			case R.id.auction_button_8:
				addDigit = 8;
				break;
			case R.id.auction_button_9:
				addDigit = 9;
				break;
			}
			if (addDigit != null) {
				// The limit is a count of digits, not a value. With a maximum bid of 200 the cap
				// is 3 digits, so "150" can be typed but a fourth digit is refused. Below, a 0
				// pressed while the string is empty is also refused.
				int maxAuctionBid = client.getUserTeam().getMaxAuctionBid();
				String maxString = String.valueOf(maxAuctionBid);
				int maxLength = maxString.length();
				// do not exceed length
				if (mBidAmount.length() == maxLength) {
					return;
				}
				// prevent starting with an initial 0
				if (addDigit == 0 && mBidAmount.length() == 0) {
					return;
				}
				mBidAmount += String.valueOf(addDigit);
				mBidAmountView.setText(mBidAmount);
			}
		}
	};

	/**
	 * Create the dialog's view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// One listener handles all twelve buttons and tells them apart by view id.
		View mView = inflater.inflate(R.layout.dialog_draft_auction_bid, container, false);

		// connect listeners to click events
		mView.findViewById(R.id.auction_button_0).setOnClickListener(mButtonListener);
		mView.findViewById(R.id.auction_button_1).setOnClickListener(mButtonListener);
		mView.findViewById(R.id.auction_button_2).setOnClickListener(mButtonListener);
		mView.findViewById(R.id.auction_button_3).setOnClickListener(mButtonListener);
		mView.findViewById(R.id.auction_button_4).setOnClickListener(mButtonListener);
		mView.findViewById(R.id.auction_button_5).setOnClickListener(mButtonListener);
		mView.findViewById(R.id.auction_button_6).setOnClickListener(mButtonListener);
		mView.findViewById(R.id.auction_button_7).setOnClickListener(mButtonListener);
		mView.findViewById(R.id.auction_button_8).setOnClickListener(mButtonListener);
		mView.findViewById(R.id.auction_button_9).setOnClickListener(mButtonListener);
		mView.findViewById(R.id.auction_button_backspace).setOnClickListener(mButtonListener);
		mView.findViewById(R.id.auction_button_bid).setOnClickListener(mButtonListener);

		mBidAmountView = ((TextView) mView.findViewById(R.id.bid_amount));

		// Set the background to transparent
		Window window = getDialog().getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams windowAttributes = window.getAttributes();
		View mainView = mView.findViewById(R.id.dialog_draft_auction_bid);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainView.getLayoutParams();
		Point dimensions = UiUtil.getDisplayDimensions(getActivity());
		if (UiUtil.isTablet(getActivity())) {
			// This view is looked up in the activity's layout, not the dialog's, so tablet layouts
			// of the host activity must contain it.
			View amountContainer = getActivity().findViewById(R.id.bid_amount_container);
			RelativeLayout.LayoutParams containerLayoutParams = (android.widget.RelativeLayout.LayoutParams) amountContainer
					.getLayoutParams();
			// The division is done on ints before multiplying, so a 1200 px wide display gives 400
			// and then a width of 360.
			layoutParams.width = (int) ((dimensions.x / 3) * 0.9);
			int[] amountCoordinates = new int[2];
			amountContainer.getLocationOnScreen(amountCoordinates);

			windowAttributes.gravity = Gravity.TOP | Gravity.LEFT;
			// Places the dialog 18 dimension units, converted to pixels, below the container's top
			// edge on screen.
			windowAttributes.y = amountCoordinates[1] + UiUtil.getDimensionInPx(getActivity(), 18);
			// Centres the dialog over the container. With the container at x 500 and 200 wide, and
			// a dialog 360 wide, x = 500 - 180 + 100 = 420.
			windowAttributes.x = amountCoordinates[0] - layoutParams.width / 2 + containerLayoutParams.width / 2;
		} else {
			// On phones only gravity and width are set, so the window keeps its default x and y.
			windowAttributes.gravity = Gravity.BOTTOM;
			layoutParams.width = dimensions.x;
		}
		mView.setLayoutParams(layoutParams);
		window.setAttributes(windowAttributes);

		return mView;
	}

}
