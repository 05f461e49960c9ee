/*
 * Drives the header of an auction draft screen: the pick clock, round and pick, the team on the
 * clock or holding the top bid, the bid amount, the user's bank and max bid, and the nominated
 * player card. Views are bound once in onCreateView, and every later update reads state from the
 * shared NflFantasyDraftClient singleton in response to Otto bus events, so onCreateView must run
 * before any handler touches a view. The inherited mCurrentTime and mCurrentPickTime feed
 * updateTimer, and mBidDisabled, together with the client's BID pick status, gates every bid the
 * user can send.
 */
package com.callerix.fantasy.core.android.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyApplication;
import com.callerix.fantasy.core.android.NflFantasyDraftActivityPick;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent.BidOnPlayer;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent.DraftEnded;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent.DraftStarted;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent.LoginSuccess;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent.Paused;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent.PlayerNominated;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent.Tick;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent.Time;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent.TimeForBids;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent.TimeForPick;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent.UndoPick;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftClient.DraftFormat;
import com.callerix.fantasy.core.android.NflFantasyDraftClient.DraftStatus;
import com.callerix.fantasy.core.android.NflFantasyDraftClient.PickStatus;
import com.callerix.fantasy.core.android.NflFantasyDraftLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyDraftPlayer;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.dialogs.DraftAuctionBidDialog;
import com.callerix.fantasy.core.android.helpers.DraftHelper;
import com.callerix.fantasy.core.android.helpers.PlayerHelper;
import com.callerix.fantasy.core.android.styles.NflHeadshot;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.squareup.otto.Subscribe;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DraftAuctionHeaderFragment extends DraftHeaderFragment {

  private static final String TAG = "DraftAuctionHeaderFragment";

  protected TextView mBidAmount;

  protected TextView mBankMax;

  protected TextView mTeamMax;
  
  protected ImageButton mBidHistoryToggle;
  
  protected Button mBidPlusOne;
  
  /**
   * Starts true and is only changed by disableBidding and enableBidding. bidOnPlayer and the
   * bid-amount click check it so that bids are ignored while the user holds the top bid, the draft
   * is paused, a pick was just made, or the user cannot afford the next increment.
   */
  private boolean mBidDisabled = true;
  
  @Override
  public void updatePickTimes() {

    // Copies the client's clock values into the inherited fields. updateTimer subtracts from
    // mCurrentPickTime, so this must run before it whenever the pick deadline may have moved.
    mCurrentTime = mDraftClient.getCurrentTime();
    mCurrentPickTime = mDraftClient.getCurrentPickTime();

  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }  
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_draft_auction_header, container, false);

    mTimeView = (TextView) rootView.findViewById(R.id.tv_clock_time);
    mRoundPick = (TextView) rootView.findViewById(R.id.tv_clock_round_pick);
    mTeamName = (TextView) rootView.findViewById(R.id.team_name);
    mTeamLogo = (NetworkImageView) rootView.findViewById(R.id.on_the_clock_team_logo);
    mStatusMsg = (TextView) rootView.findViewById(R.id.status_msg);
    mPlayerDrafted = (RelativeLayout) rootView.findViewById(R.id.player_drafted);
    mBlueTransparency = rootView.findViewById(R.id.blue_transparency);
    mOnTheClock = (TextView) rootView.findViewById(R.id.on_the_clock);
    mClock = (ImageView) rootView.findViewById(R.id.clock_icon);
    mBidAmount = (TextView) rootView.findViewById(R.id.bid_amount);
    mBankMax = (TextView) rootView.findViewById(R.id.bank_max);
    mTeamMax = (TextView) rootView.findViewById(R.id.team_max_bid);
    mBidHistoryToggle = (ImageButton) rootView.findViewById(R.id.bid_history_toggle);
    mBidPlusOne = (Button) rootView.findViewById(R.id.btn_bid_plus_one);

    // The client is fetched before the update calls below, because each of them reads from it.
    mDraftClient = NflFantasyDraftClient.getInstance();

    // Before server data arrives there is nothing to show; the LoginSuccess handler runs the same
    // four updates once it does.
    if (mDraftClient.isServerDataInitialized()) {
      updatePickTimes();
      updateTimer();
      updateCurrentPick();
      updateBankMax();
    }
    
    // Guarded because findViewById returns null when the inflated layout has no view with that id.
    if (mBidHistoryToggle != null) {
      mBidHistoryToggle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The tag must match the one the history fragment was added under, or the lookup returns
          // null and the click does nothing.
          final DraftAuctionOrderHistoryFragment fragment = 
              (DraftAuctionOrderHistoryFragment) getActivity().getSupportFragmentManager().findFragmentByTag("com.callerix.fantasy.core.android.fragment.orderHistory");
          if (fragment != null) {
            fragment.onBidHistoryToggle(mBidHistoryToggle);
          }
        }
      });
    }
    
    mBidPlusOne.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Treats the first entry as the standing bid and offers one more, e.g. a top bid of 12
        // sends 13. The amount still goes through bidOnPlayer, so the enabled flag, the phase and
        // the max-bid checks all apply; with no bids yet the click does nothing.
        List<BidOnPlayer> bids = mDraftClient.getCurrentBids();
        if (bids.size() > 0) {
          int newBid = bids.get(0).getBid();
          ++newBid;
          bidOnPlayer(newBid);
        }
     }
    });
    
    View bidAmountContainer = rootView.findViewById(R.id.bid_amount_container);
    
    bidAmountContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog opens only in the bid phase with bidding enabled, so it cannot be raised
        // during nomination, while paused, or while the user already leads.
        if(!mBidDisabled && mDraftClient.getPickStatus() == PickStatus.BID){
          DraftAuctionBidDialog bidDialog = new DraftAuctionBidDialog();

          bidDialog.setStyle(DraftAuctionBidDialog.STYLE_NO_TITLE, 0);
          bidDialog.show(getActivity().getSupportFragmentManager(), "draftAuctionBidDialog");
        }
      }
    });
    
    // Bidding starts disabled whatever the draft state; it is only turned on by a rival's bid in
    // updateLatestBid or by unpausing in the bid phase.
    disableBidding();

    return rootView;
  }
  
  /**
   * Sends a bid only when bidding is enabled and the client is in the BID phase; otherwise the
   * call is silently dropped. Against a standing bid, the amount must be above it and no more than
   * the user's max: with a top bid of 12 and a max of 20, 12 shows the too-low toast, 21 shows the
   * too-high toast, and 13 to 20 go through. When the bid list is empty, any amount is passed
   * straight to the client.
   */
  public void bidOnPlayer(int amount) {
    if (!mBidDisabled && mDraftClient.getPickStatus() == PickStatus.BID) {
      List<BidOnPlayer> bids = mDraftClient.getCurrentBids();
      if (bids.size() > 0) {
        int currentBid = bids.get(0).getBid();
        if (amount <= currentBid) {
          Toast.makeText(getActivity(), R.string.draft_bid_low, Toast.LENGTH_LONG).show();
          return;
        } 
        else if (amount > mDraftClient.getUserTeam().getMaxAuctionBid()) {
          Toast.makeText(getActivity(), R.string.draft_bid_high, Toast.LENGTH_LONG).show();
          return;
        }
      }
      mDraftClient.bidOnPlayer(amount);
    }
  }

  @Override
  public void updateCurrentPick() {

    NflFantasyDraftActivityPick pick = mDraftClient.getCurrentPick();

    // Between picks there may be no current pick, so the last pick is shown instead; with neither
    // there is nothing to draw and the views stay as they were.
    if (pick == null) {
      // Get last pick, for display
      pick = mDraftClient.getLastPick();

      if (pick == null) {
        return;
      }
    }

    DraftHelper.setRoundPick(mDraftClient, mRoundPick, pick.getRound(), pick.getId());

    NflFantasyDraftLeagueTeam team = pick.getTeam();

    // Before the draft the header shows the user's own team and, in auction format, that team's
    // max bid, rather than whoever is on the clock.
    if (mDraftClient.getDraftStatus() == DraftStatus.PREDRAFT) {

      // Set team logo, team name, and max amount to bid
      NflFantasyDraftLeagueTeam userTeam = mDraftClient.getUserTeam();
      mTeamName.setText(userTeam.getName());

      mTeamLogo.setImageUrl(userTeam.getImageUrlLarge(), NflFantasyVolley.getImageLoader(getActivity()));

      if (mDraftClient.getDraftFormat() == DraftFormat.AUCTION) {
        String maxBidString = String.format(getString(R.string.draft_max), mDraftClient.getUserTeam().getMaxAuctionBid());
        mTeamMax.setText(maxBidString);
      }

    } else {

      boolean userOnClock = mDraftClient.isUserDrafting();

      mOnTheClock.setText(R.string.draft_on_the_clock);

      if (userOnClock) {
        // The blue overlay marks that the user must act. It shows when the user is on the clock in
        // a standard draft or during nomination, and it is hidden during the user's own bid phase,
        // where the bid controls take over.
        if (mDraftClient.getDraftFormat() == NflFantasyDraftClient.DraftFormat.STANDARD || mDraftClient.getPickStatus() == NflFantasyDraftClient.PickStatus.NOMINATE) {
          mBlueTransparency.setVisibility(View.VISIBLE);
        } else {
          mBlueTransparency.setVisibility(View.GONE);

        }
        mOnTheClock.setTextColor(getResources().getColor(R.color.white));
      } else {
        mBlueTransparency.setVisibility(View.GONE);
        mOnTheClock.setTextColor(getResources().getColor(R.color.clock_on_the_clock));
      }

      mTeamName.setText(team.getName());

      mTeamLogo.setImageUrl(team.getImageUrlLarge(), NflFantasyVolley.getImageLoader(getActivity()));
    }

  }

  @Override
  public void updateTimer() {

    // The remaining time is measured against the client's current time, not mCurrentTime. Example:
    // a pick time of 125000 and a client time of 60000 leave 65000 ms, which formats as "01:05".
    Long remainingTime = mCurrentPickTime - mDraftClient.getCurrentTime();
    Consts.DEBUG_LOG(TAG, "Updating timer with remaining time: " + remainingTime);

    // Once time runs out the clock is pinned at 00:00. After the draft the text set by
    // onDraftEnded is kept.
    if (remainingTime <= 0) {
      if (mDraftClient.getDraftStatus() != DraftStatus.POSTDRAFT) {
        mTimeView.setText("00:00");
      }
    } else {
      if (mDraftClient.getDraftStatus() != DraftStatus.POSTDRAFT) {

        SimpleDateFormat displayFormat = new SimpleDateFormat("mm:ss", Locale.US);
        // Formatting the duration as a UTC instant turns the milliseconds into minutes and seconds
        // without a local-offset shift. The mm field counts minutes within the hour, so 3,660,000
        // ms would show as "01:00".
        displayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = new Date(remainingTime);

        mTimeView.setText(displayFormat.format(d));

        // With 10001 ms or fewer left, the clock turns red and uses the expiring icon. Above that
        // it goes back to the normal colour and icon, so each tick resets the look after a new
        // deadline.
        if (remainingTime <= 10001L) {
          if (mDraftClient.getPickStatus() == PickStatus.NOMINATE) {
            Consts.DEBUG_LOG(TAG, "UPDATE TIMER NOMINATE");
          } else {
            Consts.DEBUG_LOG(TAG, "UPDATE TIMER BID");
          }
          mTimeView.setTextColor(getResources().getColor(R.color.clock_clock_text_red));
          mClock.setImageResource(R.drawable.draft_clock_expiring);
        } else {
          mTimeView.setTextColor(getResources().getColor(R.color.clock_clock_text));
          mClock.setImageResource(R.drawable.draft_clock);
        }
      }
    }
  }

  @Override
  @Subscribe
  public void onDraftPlayerPicked(NflFantasyDraftBusEvent.PlayerPicked event) {

    // Times and the on-clock team are refreshed only while the draft is running. The bid amount is
    // cleared and bidding disabled in every state, so no bid can be sent against the player who
    // was just taken.
    if (mDraftClient.getDraftStatus() == DraftStatus.DRAFT) {
      updatePickTimes();
      updateCurrentPick();
      updateTimer();
    }
    
    mBidAmount.setText("");
    disableBidding();

    showPlayerPickOverlay(event.getPick());
  }

  @Override
  @Subscribe
  public void onTick(Tick e) {

    updateTimer();

  }

  @Override
  @Subscribe
  public void onDraftLoginSucces(LoginSuccess e) {

    Consts.DEBUG_LOG(TAG, "onDraftLoginSuccess: updating pick and time info");

    // Runs the same refresh as onCreateView does when data is already present, for the case where
    // the view was built before login finished.
    updatePickTimes();
    updateCurrentPick();
    updateTimer();
    updateBankMax();
  }

  @Override
  @Subscribe
  public void onDraftStarted(DraftStarted e) {

    updateCurrentPick();

  }

  @Override
  @Subscribe
  public void onDraftEnded(DraftEnded e) {

    // Bidding is shut off first. The rest swaps the clock and bid areas for the status message
    // container.
    disableBidding();
    
    mRoundPick.setText(getActivity().getString(R.string.draft_complete));
    mTimeView.setTextColor(getResources().getColor(R.color.clock_clock_text));
    mTimeView.setText(getActivity().getString(R.string.draft_empty_time));
    mClock.setImageResource(R.drawable.draft_clock);
    getView().findViewById(R.id.rl_clock_user).setVisibility(View.GONE);
    getView().findViewById(R.id.bid_header_container).setVisibility(View.GONE);
    if (mBidHistoryToggle != null) {
      mBidHistoryToggle.setVisibility(View.GONE);
    }
    getView().findViewById(R.id.status_msg_container).setVisibility(View.VISIBLE);

    DraftHelper.setStatusMessage(mStatusMsg, mDraftClient);

    NflFantasyApplication app = NflFantasyApplication.getApp();
    // Sound plays unless the user turned the preference off; a missing preference counts as on.
    boolean playSound = app.getPreference("com.callerix.fantasy.core.android.keySettingSound", true);

    if (playSound) {
      MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.thanks_for_attending);
      // Each player is released when its clip finishes, so repeated draft-end events do not hold
      // media resources.
      mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
          player.release();
        }
      });
      mp.start();
    }

  }

  @Override
  @Subscribe
  public void onDraftUndoPick(UndoPick e) {

    // An undone pick may change the deadline, the on-clock team and the user's budget, so all of
    // them are recomputed. Bidding is disabled until a new bid event decides otherwise.
    updatePickTimes();
    updateCurrentPick();
    updateTimer();
    updateBankMax();
    
    disableBidding();
  }

  @Override
  @Subscribe
  public void onDraftTime(Time event) {

    // Time events outside the DRAFT status are ignored.
    if (mDraftClient.getDraftStatus() == DraftStatus.DRAFT) {
      mCurrentTime = event.getTime();
      updateTimer();
    }

  }

  @Override
  @Subscribe
  public void onDraftTimeForPick(TimeForPick e) {

    // A new nomination window takes its deadline from the event rather than from the client, then
    // swaps the header back to the nomination prompt.
    mCurrentTime = e.getCurrentTime();
    mCurrentPickTime = e.getPickTime();

    updateTimer();
    updateBankMax();

    getView().findViewById(R.id.nomination_header).setVisibility(View.VISIBLE);
    getView().findViewById(R.id.player_nominated_header).setVisibility(View.INVISIBLE);
  }

  @Subscribe
  public void onDraftTimeForBids(TimeForBids e) {

    // Unlike onDraftTimeForPick, the headers are left alone here; the PlayerNominated event
    // switches them to the player card.
    mCurrentTime = e.getCurrentTime();
    mCurrentPickTime = e.getPickTime();

    updateTimer();
    updateBankMax();
  }
  
  private void disableBidding() {
    mBidDisabled = true;
    mBidPlusOne.setEnabled(false);
  }
  
  private void enableBidding() {
    // Bidding is only enabled when the user's roster still has room; otherwise this leaves the
    // current state unchanged.
    NflFantasyDraftLeagueTeam team = mDraftClient.getUserTeam();
    if (!team.isRosterFull()) {
      mBidDisabled = false;
      mBidPlusOne.setEnabled(true);
    }
  }

  @Subscribe
  public void onPlayerNominated(PlayerNominated e) {

    updatePlayerNominated();

  }

  /**
   * Picks one of three header states: both hidden before the draft, the nomination prompt during
   * the NOMINATE phase, and otherwise the nominated player card read from the client.
   */
  private void updatePlayerNominated() {
    
    if (mDraftClient.getDraftStatus() == DraftStatus.PREDRAFT) {
      getView().findViewById(R.id.nomination_header).setVisibility(View.INVISIBLE);
      getView().findViewById(R.id.player_nominated_header).setVisibility(View.INVISIBLE);
    } else if (mDraftClient.getPickStatus() == NflFantasyDraftClient.PickStatus.NOMINATE) {
      getView().findViewById(R.id.nomination_header).setVisibility(View.VISIBLE);
      getView().findViewById(R.id.player_nominated_header).setVisibility(View.INVISIBLE);
    } else {

      NflFantasyDraftPlayer player = mDraftClient.getPlayerNominated();

      showPlayerNominated(player);

      getView().findViewById(R.id.nomination_header).setVisibility(View.INVISIBLE);
      getView().findViewById(R.id.player_nominated_header).setVisibility(View.VISIBLE);

    }
  }

  private void showPlayerNominated(NflFantasyDraftPlayer player) {

    View rootView = getView();

    NflHeadshot headshot = (NflHeadshot) rootView.findViewById(R.id.player_headshot);
    headshot.setPlayer(player);

    // Tablets get the full card with five stats. Other devices show an abbreviated name and a
    // single info line built from position, team and auction value.
    if (UiUtil.isTablet(getActivity())) {
      
      TextView playerName = (TextView) rootView.findViewById(R.id.player_name);
      playerName.setText(player.getName());

      TextView header1 = (TextView) rootView.findViewById(R.id.stat1_header);
      header1.setText(R.string.draft_player_rank_title);

      TextView stat1 = (TextView) rootView.findViewById(R.id.stat1);
      stat1.setText(Integer.toString(player.getDraftRank()));

      NflFantasyGame game = NflFantasyGame.getDefaultInstance();
      Integer previousSeason = game.getPreviousSeason();
      Integer currentSeason = game.getSeason();

      TextView header2 = (TextView) rootView.findViewById(R.id.stat2_header);
      header2.setText(R.string.draft_player_projpts_title);

      TextView stat2 = (TextView) rootView.findViewById(R.id.stat2);
      // Projected points use the current season, while season points use the previous season's
      // actual stats.
      stat2.setText(player.getStat("projectedStats", "pts", currentSeason, null));

      TextView header3 = (TextView) rootView.findViewById(R.id.stat3_header);
      header3.setText(R.string.draft_player_seasonpts_title);

      TextView stat3 = (TextView) rootView.findViewById(R.id.stat3);
      stat3.setText(player.getStat("stats", "pts", previousSeason, null));

      TextView header4 = (TextView) rootView.findViewById(R.id.stat4_header);
      header4.setText(R.string.draft_player_avgval_title);

      TextView stat4 = (TextView) rootView.findViewById(R.id.stat4);
      stat4.setText("$" + Integer.toString(player.getDraftAuctionValue()));

      TextView header5 = (TextView) rootView.findViewById(R.id.stat5_header);
      header5.setText(R.string.draft_player_bye_title);

      Integer byeWeek = player.getByeWeek();
      TextView stat5 = (TextView) rootView.findViewById(R.id.stat5);
      // A player without a bye week shows "-".
      stat5.setText(byeWeek != null ? Integer.toString(player.getByeWeek()) : "-");

      String jerseyNumber = player.getJerseyNumber();
      String positionTeam = PlayerHelper.getPositionTeam(player);

      TextView playerInfo = (TextView) rootView.findViewById(R.id.player_info);

      // The jersey number is prepended through the format string only when the player has one;
      // otherwise the line is just position and team.
      if (jerseyNumber != null) {
        positionTeam = String.format(getString(R.string.draft_header_player_info), jerseyNumber,
            positionTeam);
      }

      playerInfo.setText(positionTeam);
      
    } else {
      TextView playerName = (TextView) rootView.findViewById(R.id.player_name);
      playerName.setText(PlayerHelper.getAbbreviatedName(player));
      
      TextView playerInfo = (TextView) rootView.findViewById(R.id.player_info);
      playerInfo.setText(String.format(getString(R.string.draft_header_player_info_narrow), PlayerHelper.getPositionTeam(player), player.getDraftAuctionValue()));
    }

    

    // Nominating a player refreshes the bank line, since the user's budget may have changed since
    // the last pick.
    updateBankMax();
  }

  public void updateBankMax() {

    // Only auction drafts have a budget, so in other formats the bank view is left untouched.
    if (mDraftClient.getDraftFormat() == DraftFormat.AUCTION) {
      String bankMaxString =
          String.format(getString(R.string.draft_bank_max), mDraftClient.getUserTeam()
              .getRemainingAuctionBudget(), mDraftClient.getUserTeam().getMaxAuctionBid());
      mBankMax.setText(bankMaxString);
    }
  }

  @Subscribe
  public void onBidOnPlayer(NflFantasyDraftBusEvent.BidOnPlayer e) {

    updateLatestBid(e.getTeam());
  }

  private void updateLatestBid(NflFantasyDraftLeagueTeam team) {
    
    // A null team means there is no bid yet, as on resume before anyone bids, and the header is
    // left unchanged.
    if (team != null) {
   
      mBlueTransparency.setVisibility(View.GONE);

      NflFantasyDraftLeagueTeam userTeam = mDraftClient.getUserTeam();    
      Integer bid = team.getCurrentAuctionBid();

      // Teams are matched by id. When the user leads, bidding is disabled so they cannot outbid
      // themselves.
      if (team.getId() == userTeam.getId()) {
        mOnTheClock.setText(getString(R.string.draft_you_highest_bidder));
        mOnTheClock.setTextColor(getResources().getColor(R.color.active_blue));
        
        disableBidding();
      } else {
        mOnTheClock.setText(getString(R.string.draft_highest_bidder));
        mOnTheClock
            .setTextColor(getResources().getColor(R.color.draft_default_gray_text_color));

        /*
         * If your maxAuctionBid is less than the current bid + 1,
         * you will not be able to bid (all bid buttons will be disabled)
         */
        if (userTeam.getMaxAuctionBid() < bid + 1) {
          disableBidding();
        } else {
          enableBidding();
        }

      }

      mTeamName.setText(team.getName());
      mTeamLogo.setImageUrl(team.getImageUrlLarge(),NflFantasyVolley.getImageLoader(getActivity()));

      View rootView = getView();

      // The max shown is the bidding team's own, so it switches to the new leader's figure on
      // every bid.
      String team_max_bid = getString(R.string.draft_max, team.getMaxAuctionBid());
      TextView teamMax = (TextView) rootView.findViewById(R.id.team_max_bid);
      teamMax.setText(team_max_bid);
      
      mBidAmount.setText(String.valueOf(bid));
    }
  }

  @Override
  @Subscribe
  public void onPaused(Paused event) {

    updatePaused(event.isPaused());
  }

  /**
   * The header is rebuilt from the client's current state on resume: the nomination, then the
   * current pick, then the highest bidder.
   */
  @Override
  public void onResume() {

    super.onResume();

    updatePlayerNominated();
    updateCurrentPick();
    // The current bid team comes from the client, so a resumed screen restores the leader; with no
    // bid yet, updateLatestBid does nothing.
    updateLatestBid(mDraftClient.getCurrentBidTeam());

  }

  private void updatePaused(boolean isPaused) {

    // Pausing hides the clock and disables bidding. Resuming re-enables bidding in the bid phase
    // unless the user holds the top bid, subject to the roster check in enableBidding.
    if (isPaused) {
      disableBidding();
      getView().findViewById(R.id.clock).setVisibility(View.INVISIBLE);
      getView().findViewById(R.id.tv_draft_paused).setVisibility(View.VISIBLE);
    } else {
      NflFantasyDraftLeagueTeam bidTeam = mDraftClient.getCurrentBidTeam();
      // Bidding is re-enabled only in the bid phase and only when no bid exists or another team
      // leads. If the user holds the top bid, it stays disabled.
      if (mDraftClient.getPickStatus() == PickStatus.BID
          && (bidTeam == null || bidTeam.getId() != mDraftClient.getUserTeam().getId())) {
        enableBidding();
      }
      getView().findViewById(R.id.clock).setVisibility(View.VISIBLE);
      getView().findViewById(R.id.tv_draft_paused).setVisibility(View.INVISIBLE);
    }

  }

}
