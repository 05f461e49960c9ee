/*
 * Drives the draft header: countdown clock, round and pick, the team on the clock, a status
 * message, an upcoming-picks strip and a fade-in overlay for each pick made. The clock rests on
 * two cached values, mCurrentTime and mCurrentPickTime, which updatePickTimes pulls from the
 * shared draft client or which bus events set; updateTimer subtracts the client's current time
 * from mCurrentPickTime. Handlers run only while the fragment is registered on the Otto bus
 * between onResume and onPause, and onResume resyncs everything or switches straight to the ended
 * state. On phones the picks strip is hidden behind a toggle button; on tablets it is always
 * shown.
 */
package com.callerix.fantasy.core.android.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyApplication;
import com.callerix.fantasy.core.android.NflFantasyDraftActivityPick;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyDraftPlayer;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.DraftPickOrderAdapter;
import com.callerix.fantasy.core.android.helpers.DraftHelper;
import com.callerix.fantasy.core.android.styles.NflHeadshot;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.callerix.fantasy.core.android.views.HorizontalListView;
import com.squareup.otto.Subscribe;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DraftHeaderFragment extends Fragment {

	private static final String TAG = "DraftHeaderFragment";
	
	protected NflFantasyDraftClient mDraftClient;

	protected NetworkImageView mTeamLogo;
	protected TextView mTimeView;
	protected TextView mRoundPick;
	protected TextView mTeamName;
	protected TextView mStatusMsg;
	protected RelativeLayout mPlayerDrafted;
	protected RelativeLayout mDraftOrderFlyout;
	protected View mBlueTransparency;
	protected TextView mOnTheClock;
	protected View mOnTheClockAuto;
	protected ImageView mClock;
	/**
	 * Guards the end-of-draft sound so it plays at most once per fragment instance, even though
	 * onDraftEnded is reached both from onResume and from the bus.
	 */
	protected Boolean mHasPlayedEndSound = false;

	protected Long mCurrentTime = 0l;
	protected Long mCurrentPickTime = 0l;

	protected List<NflFantasyDraftActivityPick> mFuturePicks = null;
	protected HorizontalListView mFuturePicksListView;
	protected DraftPickOrderAdapter mFuturePicksAdapter;
	/**
	 * Whether the picks strip is showing; updateCurrentPick refreshes the strip only when this is
	 * true.
	 */
	protected boolean mVisibleDraft = false;

	/**
	 * Should run before updateTimer in each refresh sequence so the countdown uses the newest pick
	 * deadline.
	 */
	public void updatePickTimes() {
		mCurrentTime = mDraftClient.getCurrentTime();
		mCurrentPickTime = mDraftClient.getCurrentPickTime();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View agFragmentView = inflater.inflate(R.layout.fragment_draft_header, container, false);

		mTimeView = (TextView) agFragmentView.findViewById(R.id.tv_clock_time);
		mRoundPick = (TextView) agFragmentView.findViewById(R.id.tv_clock_round_pick);
		mTeamName = (TextView) agFragmentView.findViewById(R.id.team_name);
		mTeamLogo = (NetworkImageView) agFragmentView.findViewById(R.id.on_the_clock_team_logo);
		mStatusMsg = (TextView) agFragmentView.findViewById(R.id.status_msg);
		mPlayerDrafted = (RelativeLayout) agFragmentView.findViewById(R.id.player_drafted);
		mBlueTransparency = agFragmentView.findViewById(R.id.blue_transparency);
		mOnTheClock = (TextView) agFragmentView.findViewById(R.id.on_the_clock);
		mOnTheClockAuto = agFragmentView.findViewById(R.id.on_the_clock_autopick_indicator);
		mClock = (ImageView) agFragmentView.findViewById(R.id.clock_icon);
		mDraftOrderFlyout = (RelativeLayout) agFragmentView.findViewById(R.id.rl_clock_draft_order);

		mDraftClient = NflFantasyDraftClient.getInstance();
		
		// Before server data exists, the header stays blank until a login-success event or
		// onResume fills it.
		if (mDraftClient.isServerDataInitialized()) {
			updatePickTimes();
			updateTimer();
			updateCurrentPick();
		}

		// The adapter is built after the first refresh above; updateNextPicks skips its work while
		// the adapter is still null.
		mFuturePicksAdapter = new DraftPickOrderAdapter(getActivity(), mFuturePicks);
		mFuturePicksListView = (HorizontalListView) agFragmentView.findViewById(R.id.draft_order_flyout);
		mFuturePicksListView.setAdapter(mFuturePicksAdapter);
		
	    // set show/hide mechanism for draft order
		if (!UiUtil.isTablet(getActivity())) {
			// Phones start with the strip hidden and mVisibleDraft false.
			mDraftOrderFlyout.setVisibility(View.GONE);
	    	
	    	View draftOrderToggle = agFragmentView.findViewById(R.id.ib_clock_expand);
	    	draftOrderToggle.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v)
				{
					// Flips the flag and mirrors it as the button's selected state; the picks are
					// refetched before the strip is shown.
					mVisibleDraft = !mVisibleDraft;
					v.setSelected(mVisibleDraft);
					if (mVisibleDraft) {
						updateNextPicks();
						mDraftOrderFlyout.setVisibility(View.VISIBLE);
					} else {
						mDraftOrderFlyout.setVisibility(View.GONE);
					}
				}
	    	});
	    } else {
	    	// always display picks on tablet
	    	mVisibleDraft = true;
			updateNextPicks();
	    }
		
		return agFragmentView;
	}
	
	public void updateCurrentPick() {

		// Falls back to the last pick when no pick is current, and returns before touching any
		// view when neither exists.
		NflFantasyDraftActivityPick pick = mDraftClient.getCurrentPick();
		if (pick == null) {
			pick = mDraftClient.getLastPick();
			if (pick == null) {
				// no pick data available yet
				return;
			}
		}
		
		DraftHelper.setStatusMessage(mStatusMsg, mDraftClient);
		DraftHelper.setRoundPick(mDraftClient, mRoundPick, pick.getRound(), pick.getId());

		NflFantasyDraftLeagueTeam team = pick.getTeam();
		
		// Before the draft, the header shows the user's own team rather than the pick's team, and
		// the on-the-clock label and blue overlay are left as they are.
		if (mDraftClient.getDraftStatus() == NflFantasyDraftClient.DraftStatus.PREDRAFT) {
			NflFantasyDraftLeagueTeam userTeam = mDraftClient.getUserTeam();
			mTeamName.setText(UiUtil.ellipsize(userTeam.getName(), 18));
			mTeamLogo.setImageUrl(userTeam.getImageUrlLarge(), NflFantasyVolley.getImageLoader(getActivity()));
			if (userTeam.isAutopick()) {
				mOnTheClockAuto.setVisibility(View.VISIBLE);
			} else {
				mOnTheClockAuto.setVisibility(View.GONE);
			}
		} else {
			// The blue overlay and white label mark that the user's team is drafting.
			boolean onTheClock = mDraftClient.isUserDrafting();
			mOnTheClock.setText(R.string.draft_on_the_clock);
			
			if (onTheClock) {
				mBlueTransparency.setVisibility(View.VISIBLE);
				mOnTheClock.setTextColor(getResources().getColor(R.color.white));
			} else {
				mBlueTransparency.setVisibility(View.GONE);
				mOnTheClock.setTextColor(getResources().getColor(R.color.clock_on_the_clock));
			}
			
			mTeamName.setText(UiUtil.ellipsize(team.getName(), 18));
			mTeamLogo.setImageUrl(team.getImageUrlLarge(), NflFantasyVolley.getImageLoader(getActivity()));
			if (team.isAutopick()) {
				mOnTheClockAuto.setVisibility(View.VISIBLE);
			} else {
				mOnTheClockAuto.setVisibility(View.GONE);
			}
		}
		
		if (mVisibleDraft) {
			updateNextPicks();
		}
	}

	public void updateTimer() {
		// Example: pick time 75000 and client time 60000 leave 15000 ms, shown as "00:15". At
		// 10000 ms it shows "00:10" in red with the expiring clock icon, since anything up to
		// 10001 ms counts as expiring.
		Long remainingTime = mCurrentPickTime-mDraftClient.getCurrentTime();
		Consts.DEBUG_LOG(TAG, "Updating timer with remaining time: " + remainingTime);
		
		// At zero or below the text becomes "00:00", but the color and icon keep their last state;
		// after the draft the text is not touched at all.
		if (remainingTime <= 0) {
			if (mDraftClient.getDraftStatus() != NflFantasyDraftClient.DraftStatus.POSTDRAFT) {
				mTimeView.setText("00:00");
			}
		} else if (mDraftClient.getDraftStatus() != NflFantasyDraftClient.DraftStatus.POSTDRAFT) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat("mm:ss", Locale.US);
			// A UTC formatter turns the millisecond count into minutes and seconds with no zone
			// offset. Because "mm" is minute-of-hour, 3660000 ms shows as "01:00".
			dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date d = new Date(remainingTime);
			mTimeView.setText(dateFormatter.format(d));
			if (remainingTime <= 10001L) {
				
				mTimeView.setTextColor(getResources().getColor(R.color.clock_clock_text_red));
				mClock.setImageResource(R.drawable.draft_clock_expiring);
			}
			else {
				mTimeView.setTextColor(getResources().getColor(R.color.clock_clock_text));
				mClock.setImageResource(R.drawable.draft_clock);
			}
		}
	}

	public void updateNextPicks()
	{
		// The null guard covers calls made before onCreateView has built the adapter.
		if (mFuturePicksAdapter != null) {
			mFuturePicks = mDraftClient.getFuturePicks();
			mFuturePicksAdapter.setList(mFuturePicks);
			mFuturePicksAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mDraftClient.getEventBus().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		mDraftClient.getEventBus().register(this);
		// updatePaused looks up views through getView, so it depends on the view already being
		// created.
		updatePaused(mDraftClient.isDraftPaused());
		
		Consts.DEBUG_LOG(TAG, "onResume");
		if (mDraftClient.getDraftStatus() == NflFantasyDraftClient.DraftStatus.POSTDRAFT) {
			// The event parameter is never read, so passing null is enough to apply the ended
			// state.
			onDraftEnded(null);
		} else {
			updatePickTimes();
			updateTimer();
			updateCurrentPick();
			updateNextPicks();
		}
	}
	
	@Subscribe
	public void onTick(NflFantasyDraftBusEvent.Tick tick) {
		updateTimer();
	}

	@Subscribe
	public void onDraftSetAutopick(NflFantasyDraftBusEvent.SetAutopick setAutopick) {
		// Only redraws the strip with its current list; updateCurrentPick then refetches the list
		// if the strip is visible.
		mFuturePicksAdapter.notifyDataSetChanged();
		updateCurrentPick();

	}
	
	@Subscribe
	public void onDraftLoginSucces(NflFantasyDraftBusEvent.LoginSuccess loginSuccess) {
		Consts.DEBUG_LOG(TAG, "onDraftLoginSuccess: updating pick and time info");
		updatePickTimes();
		updateCurrentPick();
		updateTimer();
	}
	
	@Subscribe
	public void onDraftPlayerPicked(NflFantasyDraftBusEvent.PlayerPicked playerPicked) {
		// Clock and current pick refresh only while the draft is running, but the pick overlay is
		// shown in every status.
		if (mDraftClient.getDraftStatus() == NflFantasyDraftClient.DraftStatus.DRAFT) {
			updatePickTimes();
			updateCurrentPick();
			updateTimer();
		}
		showPlayerPickOverlay(playerPicked.getPick());
	}
	
	@Subscribe
	public void onDraftStarted(NflFantasyDraftBusEvent.DraftStarted draftStarted) {
		updateCurrentPick();
	}

	@Subscribe
	public void onDraftEnded(NflFantasyDraftBusEvent.DraftEnded draftEnded) {
		mRoundPick.setText(getActivity().getString(R.string.draft_complete));
		mTimeView.setTextColor(getResources().getColor(R.color.clock_clock_text));
		mTimeView.setText(getActivity().getString(R.string.draft_empty_time));
		mClock.setImageResource(R.drawable.draft_clock);
		
		// The phone strip toggle is removed, together with the user's clock row and the strip
		// itself.
		if (!UiUtil.isTablet(getActivity())) {
			getView().findViewById(R.id.ib_clock_expand).setVisibility(View.GONE);
		}
		getView().findViewById(R.id.rl_clock_user).setVisibility(View.GONE);
		
		mDraftOrderFlyout.setVisibility(View.GONE);
		mBlueTransparency.setVisibility(View.GONE);
		DraftHelper.setStatusMessage(mStatusMsg, mDraftClient);
		
		NflFantasyApplication app = NflFantasyApplication.getApp();
		// Sound stays on unless the user preference is set to false.
		boolean isSoundOn = app.getPreference("com.callerix.fantasy.core.android.keySettingSound", true);
		if (isSoundOn && !this.mHasPlayedEndSound) {
			// The flag is set before playback starts, and the player releases itself when the clip
			// finishes.
			MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.thanks_for_attending);
			mHasPlayedEndSound = true;
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();
		}
		
	}

	protected void showPlayerPickOverlay(NflFantasyDraftActivityPick pick) {
		NflFantasyDraftPlayer player = pick.getPlayer();
		// A pick without a player shows no overlay.
		if (player != null) {
			View agFragmentView = getView();
			// Tablets get one HTML-formatted line built from the team name, the player's short
			// name and the position-team text; phones fill separate name, position, headshot, team
			// name and logo views.
			if (UiUtil.isTablet(getActivity())) {
				String pick_message = String.format(getActivity().getString(R.string.draft_pick_single_line),
						pick.getTeam().getName(), player.getShortName(), player.getPositionTeam());
				TextView messageView = (TextView)agFragmentView.findViewById(R.id.player_drafted_message);
				messageView.setText(Html.fromHtml(pick_message));
			} else {
				TextView player_drafted_name = (TextView)agFragmentView.findViewById(R.id.player_drafted_name);
				player_drafted_name.setText(player.getShortName());
				
				TextView player_drafted_pos_team = (TextView)agFragmentView.findViewById(R.id.player_drafted_pos_team);
				player_drafted_pos_team.setText(player.getPositionTeam());
				
				NflHeadshot player_drafted_image = (NflHeadshot)agFragmentView.findViewById(R.id.player_drafted_image);
				player_drafted_image.setPlayer(player);
				
				TextView draft_player_team_name = (TextView)agFragmentView.findViewById(R.id.draft_player_team_name);
				draft_player_team_name.setText(UiUtil.ellipsize(pick.getTeam().getName(), 14));
				
				NetworkImageView player_drafted_team_image_medium = (NetworkImageView)agFragmentView.findViewById(R.id.draft_player_team_logo);
				player_drafted_team_image_medium.setImageUrl(pick.getTeam().getImageUrl(), NflFantasyVolley.getImageLoader(getActivity()));
			 }
	
			// Fades in over 500 ms, then the fade-out starts at a 3000 ms offset and lasts 500 ms,
			// so one pick's overlay runs for about 3.5 s.
			int duration = 500;
			AlphaAnimation inAnim = new AlphaAnimation(0, 1);
			inAnim.setDuration(duration);
			AlphaAnimation outAnim = new AlphaAnimation(1, 0);
			outAnim.setDuration(duration);
	
			int delay = 3000;
			outAnim.setStartOffset(delay);
			// Passing false lets each child animation keep its own interpolator.
			AnimationSet animSet = new AnimationSet(false);
			animSet.addAnimation(inAnim);
			animSet.addAnimation(outAnim);
			mPlayerDrafted.startAnimation(animSet);
		}
	}
	
	@Subscribe
	public void onDraftUndoPick(NflFantasyDraftBusEvent.UndoPick undoPick) {
		// An undone pick moves the clock back to an earlier pick, so times, pick and timer are all
		// refreshed in the same order as on login.
		updatePickTimes();
		updateCurrentPick();
		updateTimer();
	}
	
	@Subscribe
	public void onDraftTime(NflFantasyDraftBusEvent.Time time) {
		if (mDraftClient.getDraftStatus() == NflFantasyDraftClient.DraftStatus.DRAFT) {
			// Stores the pushed time only while the draft is running; updateTimer itself still
			// reads the client's time.
			mCurrentTime = time.getTime();
			updateTimer();
		}
	}
	
	@Subscribe
	public void onDraftTimeForPick(NflFantasyDraftBusEvent.TimeForPick timeForPick) {
		// Sets both cached values from the event before redrawing the clock.
		mCurrentTime = timeForPick.getCurrentTime();
		mCurrentPickTime = timeForPick.getPickTime();
		updateTimer();
	}
	
	@Subscribe
	public void onPaused(NflFantasyDraftBusEvent.Paused paused) {
		updatePaused(paused.isPaused());
	}
	
	private void updatePaused(boolean isPaused) {
		if (isPaused) {
			// INVISIBLE keeps the clock's space so the paused label can show without shifting the
			// layout; the status message is refreshed in both cases.
			getView().findViewById(R.id.clock).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.tv_draft_paused).setVisibility(View.VISIBLE);
		} else {
			getView().findViewById(R.id.clock).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.tv_draft_paused).setVisibility(View.INVISIBLE);
		}
		DraftHelper.setStatusMessage(mStatusMsg, mDraftClient);
	}
}
