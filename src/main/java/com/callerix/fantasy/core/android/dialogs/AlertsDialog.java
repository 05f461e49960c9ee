/*
 * Shows a dialog pinned at the top right, just below the action bar's custom view, with a tab area
 * three quarters of the display high and two child-fragment tabs for waiver requests and trades.
 * onCreateView places the window, sizes the tab area and sets up the tab host. onActivityCreated
 * then relabels the trades tab with a count when the host activity supplies a league team. The tab
 * host is kept in a field so that the interface getter and onActivityCreated use the same
 * instance, which means onCreateView must run before either of them.
 */
package com.callerix.fantasy.core.android.dialogs;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.AlertsFragments;
import com.callerix.fantasy.core.android.interfaces.FragmentTabHostInterface;
import com.callerix.fantasy.core.android.styles.NflFragmentTabHost;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.UiUtil;

public class AlertsDialog extends DialogFragment implements FragmentTabHostInterface {

	public static final String TAG = AlertsDialog.class.getSimpleName();

	private NflFragmentTabHost mTabHost;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_alerts, container, false);
		// The host activity must be an ActionBarActivity whose support action bar has a custom
		// view, because its height is read below.
		ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();

		// displays the dialog right below the alerts button in the action bar
		Window window = getDialog().getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.TOP | Gravity.RIGHT;
		// The vertical offset equals the custom view's height, so the dialog starts where the bar
		// ends. The offset is 0 if the bar has not been laid out yet.
		wlp.y = actionBar.getCustomView().getHeight();
		wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.x = 10;
		window.setAttributes(wlp);

		// make the tabs container 75% of screen height (pixels)
		Point dimensions = UiUtil.getDisplayDimensions(getActivity());
		// The display height comes in pixels and is cut to an int, so a 1920 px tall display gives
		// a 1440 px tab area.
		int theight = Double.valueOf(dimensions.y * 0.75).intValue();
        LinearLayout tabsContainerLayout = (LinearLayout) view.findViewById(R.id.tabs_container);
        ViewGroup.LayoutParams lp = tabsContainerLayout.getLayoutParams();
        lp.height = theight;
        tabsContainerLayout.setLayoutParams(lp);

		// setup fragments that contain the content
		mTabHost = (NflFragmentTabHost) view.findViewById(android.R.id.tabhost);
		// The child fragment manager keeps the tab fragments nested inside this dialog rather than
		// in the activity.
		mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
		mTabHost.addTab("waivers", R.string.alerts_waiver_requests, AlertsFragments.AlertsWaiversFragment.class, null);
		mTabHost.addTab("trades", R.string.alerts_trades, AlertsFragments.AlertsTradesFragment.class, null);

		return mTabHost;
	}

	@Override
	public NflFragmentTabHost getFragmentTabHost() {
		return mTabHost;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ActionBarActivity activity = (ActionBarActivity) getActivity();
		// The label is only changed when the activity implements the interface. Child tab 1 is the
		// trades tab because it was added second.
		if (activity instanceof AlertsFragments.LeagueTeamInterface) {
			NflFantasyLeagueTeam leagueTeam = ((AlertsFragments.LeagueTeamInterface) activity).getLeagueTeam();
			// With three action trades, the label is the trades string followed by " (3)".
			String tradesLabel = String.format("%s (%d)", getResources().getString(R.string.alerts_trades),
					leagueTeam.getActionTrades().size());
			((NflTextView) mTabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.title)).setText(tradesLabel);
		}
	}
}
