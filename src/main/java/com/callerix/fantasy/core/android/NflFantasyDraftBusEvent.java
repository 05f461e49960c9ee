/*
 * Groups the draft event types as static nested classes, each a small holder whose fields are set
 * only in its constructor and read through getters. Classes with no fields, such as LoginSuccess,
 * Tick, UndoPick, ConnectionLost, SetDuration, DraftStarted and DraftEnded, carry meaning by their
 * type alone. Several events hold references to draft activity or player objects rather than
 * copies of their data.
 */
package com.callerix.fantasy.core.android;

import java.util.ArrayList;

public class NflFantasyDraftBusEvent {
    public static String TAG = "NflFantasyDraftBusEvent";

    public static class LoginSuccess {
    }

    /**
     * Wraps a MESSAGE activity; its team, text and side are reached through getMessage.
     */
    public static class Message {
        private NflFantasyDraftActivityMessage mMessage;

        public Message(NflFantasyDraftActivityMessage message) {
            mMessage = message;
        }

        public NflFantasyDraftActivityMessage getMessage() {
            return mMessage;
        }
    }

    /**
     * Same shape as Error: an error code and text, both stored as given and possibly null.
     */
    public static class Failure {
        private Integer mErrorCode;
        private String mErrorMessage;

        public Failure(Integer errorCode, String errorMessage) {
            mErrorCode = errorCode;
            mErrorMessage = errorMessage;
        }

        public Integer getErrorCode() {
            return mErrorCode;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }
    }

    /**
     * Carries an LM activity; the message text is reached through getLmEvent.
     */
    public static class Lm {
        private NflFantasyDraftActivityLm mLmEvent;

        public Lm(NflFantasyDraftActivityLm lmEvent) {
            mLmEvent = lmEvent;
        }

        public NflFantasyDraftActivityLm getLmEvent() {
            return mLmEvent;
        }
    }

    public static class Tick {
    }

    /**
     * Holds the player this event refers to; a null player is stored as given.
     */
    public static class AutopickPlayer {
        private NflFantasyDraftPlayer mPlayer;

        public AutopickPlayer(NflFantasyDraftPlayer player) {
            mPlayer = player;
        }

        public NflFantasyDraftPlayer getPlayer() {
            return mPlayer;
        }
    }

    /**
     * Pairs the bidding team with its bid amount; neither value is checked.
     */
    public static class BidOnPlayer {
        private NflFantasyDraftLeagueTeam mTeam;
        private Integer mBid;

        public BidOnPlayer(NflFantasyDraftLeagueTeam team, Integer bid) {
            mTeam = team;
            mBid = bid;
        }

        public NflFantasyDraftLeagueTeam getTeam() {
            return mTeam;
        }

        public Integer getBid() {
            return mBid;
        }
    }

    public static class PlayerNominated {
        private NflFantasyDraftPlayer mPlayer;

        public PlayerNominated(NflFantasyDraftPlayer player) {
            mPlayer = player;
        }

        public NflFantasyDraftPlayer getPlayer() {
            return mPlayer;
        }
    }

    /**
     * Holds a single Long time value, in whatever unit the sender supplied.
     */
    public static class Time {
        private Long mTime;

        public Time(Long time) {
            mTime = time;
        }

        public Long getTime() {
            return mTime;
        }
    }

    public static class UndoPick {
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getPositions.
     */
    public static class PositionsAvailable {
        private ArrayList<String> mPositions;

        public PositionsAvailable(ArrayList<String> positions) {
            mPositions = positions;
        }

        public ArrayList<String> getPositions() {
            return mPositions;
        }
    }

    public static class ConnectionLost {
    }

    /**
     * Wraps the pick activity, whose setters can still change it after the event is built.
     */
    public static class PlayerPicked {
        private NflFantasyDraftActivityPick mPick;

        public PlayerPicked(NflFantasyDraftActivityPick pick) {
            mPick = pick;
        }

        public NflFantasyDraftActivityPick getPick() {
            return mPick;
        }
    }

    /**
     * The flag is kept as a primitive boolean, so passing a null Boolean throws
     * NullPointerException in the constructor; isPaused boxes it again.
     */
    public static class Paused {
        private boolean mPaused;

        public Paused(Boolean paused) {
            mPaused = paused;
        }

        public Boolean isPaused() {
            return mPaused;
        }
    }

    /**
     * Pairs a player with an Integer position, both stored without checks.
     */
    public static class QueueChanged {
        private NflFantasyDraftPlayer mPlayer;
        private Integer mPosition;

        public QueueChanged(NflFantasyDraftPlayer player, Integer position) {
            mPlayer = player;
            mPosition = position;
        }

        public NflFantasyDraftPlayer getPlayer() {
            return mPlayer;
        }

        public Integer getPosition() {
            return mPosition;
        }
    }

    /**
     * Reports one team's online state as a Boolean that may be null.
     */
    public static class TeamOnline {
        private NflFantasyDraftLeagueTeam mTeam;
        private Boolean mOnline;

        public TeamOnline(NflFantasyDraftLeagueTeam team, Boolean online) {
            mTeam = team;
            mOnline = online;
        }

        public NflFantasyDraftLeagueTeam getTeam() {
            return mTeam;
        }

        public Boolean isOnline() {
            return mOnline;
        }
    }

    /**
     * Reports whether autopick is on for one team, as a Boolean that may be null.
     */
    public static class SetAutopick {
        private NflFantasyDraftLeagueTeam mTeam;
        private Boolean mAutopick;

        public SetAutopick(NflFantasyDraftLeagueTeam team, Boolean autopick) {
            mTeam = team;
            mAutopick = autopick;
        }

        public NflFantasyDraftLeagueTeam getTeam() {
            return mTeam;
        }

        public Boolean isAutopick() {
            return mAutopick;
        }
    }

    public static class SetDuration {
    }

    /**
     * Holds two Long values, a current time and a pick time; TimeForBids has the same two fields.
     */
    public static class TimeForPick {
        private Long mCurrentTime;
        private Long mPickTime;

        public TimeForPick(Long currentTime, Long pickTime) {
            mCurrentTime = currentTime;
            mPickTime = pickTime;
        }

        public Long getCurrentTime() {
            return mCurrentTime;
        }

        public Long getPickTime() {
            return mPickTime;
        }
    }

    public static class TimeForBids {
        private Long mCurrentTime;
        private Long mPickTime;

        public TimeForBids(Long currentTime, Long pickTime) {
            mCurrentTime = currentTime;
            mPickTime = pickTime;
        }

        public Long getCurrentTime() {
            return mCurrentTime;
        }

        public Long getPickTime() {
            return mPickTime;
        }
    }

    public static class DraftStarted {
    }

    public static class DraftEnded {
    }

    /**
     * Same fields as Failure; receivers tell the two apart only by class.
     */
    public static class Error {
        private Integer mErrorCode;
        private String mErrorMessage;

        public Error(Integer errorCode, String errorMessage) {
            mErrorCode = errorCode;
            mErrorMessage = errorMessage;
        }

        public Integer getErrorCode() {
            return mErrorCode;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }
    }
}
