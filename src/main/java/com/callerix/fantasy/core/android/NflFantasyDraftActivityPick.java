/*
 * Mutable record of one draft pick, of activity type PICK, with one shared instance per pick id
 * obtained through getInstance. Setters fill in round, team, player, pick type, roster slot,
 * auction cost and related data after creation. Because instances are cached, a change made
 * through one reference is seen by every other holder of the same id.
 */
package com.callerix.fantasy.core.android;

import java.util.HashMap;
import java.util.Map;

public class NflFantasyDraftActivityPick extends NflFantasyDraftActivity {
    public static final String TAG = "NflFantasyDraftActivityPick";

    /**
     * Static cache of every pick requested through getInstance, keyed by pick id; nothing in this
     * class removes entries.
     */
    private static Map<Integer,NflFantasyDraftActivityPick> mInstances = new HashMap<>();

    public enum PickStatus {
        PICKED,
        NOTPICKED
    }

    public enum PickType {
        KEEPER,
        AUTO,
        PICK,
        USER,
        COMMISSIONER
    }

    private Integer mPickId;
    private Integer mRound;
    /**
     * A new pick starts as NOTPICKED and not first in its round; every other field stays null
     * until its setter is called.
     */
    private PickStatus mStatus = PickStatus.NOTPICKED;
    private NflFantasyDraftLeagueTeam mTeam;
    private PickType mPickType;
    private String mRosterSlotPosition;
    private NflFantasyDraftPlayer mAutopickPlayer;
    private NflFantasyDraftPlayer mPlayer;
    private Boolean mFirstInRound = false;
    private Integer mAuctionCost;

    private NflFantasyDraftActivityPick(Integer pickId) {
        mPickId = pickId;
        mType = NflFantasyDraftActivity.Type.PICK;
    }

    /**
     * Returns the cached pick for this id, or creates and caches one, so two calls with 17 return
     * the same object.
     */
    public static NflFantasyDraftActivityPick getInstance(Integer pickId) {
        NflFantasyDraftActivityPick newPick;
        if (mInstances.containsKey(pickId)) {
            newPick = mInstances.get(pickId);
        } else {
            newPick = new NflFantasyDraftActivityPick(pickId);
            mInstances.put(pickId, newPick);
        }
        return newPick;
    }

    public Integer getId() {
        return mPickId;
    }

    public Integer getRound() {
        return mRound;
    }

    public void setRound(Integer round) {
        mRound = round;
    }

    public PickStatus getStatus() {
        return mStatus;
    }

    public void setStatus(PickStatus status) {
        mStatus = status;
    }

    public NflFantasyDraftLeagueTeam getTeam() {
        return mTeam;
    }

    public void setTeam(NflFantasyDraftLeagueTeam team) {
        mTeam = team;
    }

    public NflFantasyDraftPlayer getPlayer() {
        return mPlayer;
    }

    public void setPlayer(NflFantasyDraftPlayer player) {
        mPlayer = player;
    }

    public PickType getPickType() {
        return mPickType;
    }

    public void setPickType(PickType pickType) {
        mPickType = pickType;
    }

    public String getRosterSlotPosition() {
        return mRosterSlotPosition;
    }

    public void setRosterSlotPosition(String rosterSlotPosition) {
        mRosterSlotPosition = rosterSlotPosition;
    }

    public NflFantasyDraftPlayer getAutopickPlayer() {
        return mAutopickPlayer;
    }

    public void setAutopickPlayer(NflFantasyDraftPlayer player) {
        mAutopickPlayer = player;
    }

    /**
     * Returns the boxed flag, which is null only if null was passed to setFirstInRound.
     */
    public Boolean isFirstInRound() {
        return mFirstInRound;
    }

    public void setFirstInRound(Boolean isFirstInRound) {
        mFirstInRound = isFirstInRound;
    }

    public Integer getAuctionCost() {
        return mAuctionCost;
    }

    public void setAuctionCost(Integer auctionCost) {
        mAuctionCost = auctionCost;
    }
}
