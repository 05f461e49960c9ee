/*
 * Builds and sends HTTP calls to the fantasy API and SSO services and reports results through
 * Volley listener interfaces, while the transfer itself runs on HttpURLConnection inside an
 * AsyncTask and the RequestQueue argument is only passed along. Each endpoint is a small
 * WebserviceRequest subclass that fixes its service name, path, host, GET or POST method, parsing
 * mode and required keys. The static helpers fill an Android Bundle and hand it, with such a
 * request object, to makeRequest. makeRequest logs in again when the stored token is invalid,
 * injects the token and app key, checks the required keys and builds the URL, then starts
 * ExecuteTask. ExecuteTask either streams the body into the shared NflFantasyDa singleton or
 * returns it as a JSONObject. A 4xx answer carrying an auth error clears the stored token time and
 * reruns the same call.
 */
package com.callerix.fantasy.core.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.Md5Util;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.apache.http.client.methods.HttpRequestBase;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.json.JSONException;
import org.json.JSONObject;

public class NflFantasyWebservice {

	public static final String EXTRA_RESULT_RECEIVER = ".nfl.fantasy.android.EXTRA_RESULT_RECEIVER";

	public static final String EXTRA_SERVICE_NAME = ".nfl.fantasy.android.SERVICE_NAME";

	public static final String EXTRA_PARAMS = ".nfl.fantasy.android.EXTRA_PARAMS";

	public static final String REST_RESULT = ".nfl.fantasy.android.REST_RESULT";

	public static final String STATUS_CODE = ".nfl.fantasy.android.STATUS_CODE";

	private static final String TAG = "NflFantasyWebservice";

	/**
	 * ExecuteTask uses this value, in milliseconds, for both the connect timeout and the read
	 * timeout. A slow server can therefore take up to 20 s to accept the connection and then up to
	 * 20 s between reads of the body before an IOException ends the call.
	 */
	private static final Integer SOCKET_TIMEOUT_MS = 20000;

	/**
	 * Token lifetime passed to NflFantasyLoginUser.isAuthTokenValid: 60*60*24*29 = 2,505,600
	 * seconds, which is 29 days. makeRequest divides the clock by 1000 before passing it to
	 * makeLoginRequest, which stores it with setAuthTokenTs. The stored times are therefore in
	 * seconds too, and this constant must stay in the same unit.
	 */
	private static final Long USER_AUTH_TOKEN_EXPIRE_INTERVAL = Long.valueOf(60*60*24*29);

	// optional parameter names
	private static final String PARAM_OPTIONAL_FORMAT = "format";

	private static final String PARAM_OPTIONAL_CALLBACK = "callback";

	private static final String PARAM_OPTIONAL_RETURNHTML = "returnHTML";

	// required parameter names
	public static final String PARAM_REQUIRED_APP_KEY = "appKey";

	/**
	 * Shared token key. Any request whose mRequiredParams holds this exact string counts as
	 * needing a token in WebserviceRequest.isAuthTokenRequired, and makeRequest writes the current
	 * token under this key before validation. Callers never put the token in the bundle
	 * themselves.
	 */
	public static final String PARAM_REQUIRED_AUTH_TOKEN = "authToken";


	// format param values
	private static final String FORMAT_JSON = "json";

	private static final String FORMAT_XML = "xml";

	/**
	 * Each nested request class below only configures its parent: the service name and path passed
	 * to the constructor, plus keys added to mRequiredParams, which areParamsValid checks, or to
	 * mOptionalParams, which makeRequest does not consult. GameState needs nothing beyond the app
	 * key that NflFantasyWebserviceRequest already requires, so a null or empty bundle is enough
	 * to call it.
	 */
	public static class GameState extends NflFantasyWebserviceRequest {

		public GameState() {
			super("gameState", "/v2/game/state");
		}
	}

	public static class GameStats extends NflFantasyWebserviceRequest {

		public GameStats() {
			super("gameStats", "/v2/game/stats");
		}
	}

	public static class GameNotifications extends NflFantasyWebserviceRequest {

		public GameNotifications() {
			super("gameNotifications", "/v2/game/notifications");
		}
	}

	public static class GamePromos extends NflFantasyWebserviceRequest {

		public GamePromos() {
			super("gamePromos", "/v2/game/promos");
		}
	}

	public static class GameSettings extends NflFantasyWebserviceRequest {

		public GameSettings() {
			super("gameSettings", "/v2/game/settings");
		}
	}

	/**
	 * mobileOnly must be a key in the bundle, even with a null value, or makeRequest reports a
	 * missing parameter to the error listener. No token is required, so this request never
	 * triggers the login path.
	 */
	public static class GameCenterpieces extends NflFantasyWebserviceRequest {

		public static String PARAM_REQUIRED_MOBILE_ONLY = "mobileOnly";

		public GameCenterpieces() {
			super("gameCenterpieces", "/v2/game/centerpieces");

			mRequiredParams.add(PARAM_REQUIRED_MOBILE_ONLY);
		}
	}

	/**
	 * draftFormat is optional. If the caller leaves it out, nothing under that name is appended to
	 * the query, because makeRequest sends only the keys actually present with non-null values.
	 */
	public static class MockDraftLeagues extends NflFantasyWebserviceRequest {

		public final static String PARAM_OPTIONAL_DRAFT_FORMAT = "draftFormat";

		public MockDraftLeagues() {
			super("mockDraftLeagues", "/v2/game/mockdraftleagues");

			mOptionalParams.add(PARAM_OPTIONAL_DRAFT_FORMAT);
		}
	}

	/**
	 * This is the first endpoint that adds authToken to its required list. That makes
	 * isAuthTokenRequired return true, so makeRequest either attaches a valid stored token or runs
	 * a login before sending. allGames is optional and is sent only when the caller puts it in the
	 * bundle.
	 */
	public static class UserLeagues extends NflFantasyWebserviceRequest {

		public final static String PARAM_OPTIONAL_ALL_GAMES = "allGames";

		public UserLeagues() {
			super("userLeagues", "/v2/user/leagues");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);

			mOptionalParams.add(PARAM_OPTIONAL_ALL_GAMES);
		}
	}

	public static class UserLeaguesMatchups extends NflFantasyWebserviceRequest {

		public final static String PARAM_OPTIONAL_INCLUDE_ROSTERS = "includeRosters";

		public final static String PARAM_OPTIONAL_WEEK = "week";

		public UserLeaguesMatchups() {
			super("userLeaguesMatchups", "/v2/user/leaguesmatchups");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);

			mOptionalParams.add(PARAM_OPTIONAL_INCLUDE_ROSTERS);
			mOptionalParams.add(PARAM_OPTIONAL_WEEK);
		}
	}

	/**
	 * count and offset are optional paging keys, and feedType is optional too. Leaving any of them
	 * out means no such query entry is sent. leagueId and the token are the only keys besides the
	 * app key that areParamsValid checks here.
	 */
	public static class LeagueFeed extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_OPTIONAL_FEED_TYPE = "feedType";

		public final static String PARAM_OPTIONAL_COUNT = "count";

		public final static String PARAM_OPTIONAL_OFFSET = "offset";

		public LeagueFeed() {
			super("leagueFeed", "/v2/league/feed");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);

			mOptionalParams.add(PARAM_OPTIONAL_FEED_TYPE);
			mOptionalParams.add(PARAM_OPTIONAL_COUNT);
			mOptionalParams.add(PARAM_OPTIONAL_OFFSET);
		}
	}

	public static class LeaguePlayerOwnership extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_PLAYER_ID = "playerId";

		public LeaguePlayerOwnership() {
			super("leaguePlayerOwnership", "/v2/league/playerownership");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_PLAYER_ID);
		}
	}

	public static class LeagueSchedule extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_OPTIONAL_WEEK = "week";

		public LeagueSchedule() {
			super("leagueSchedule", "/v2/league/schedule");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);

			mOptionalParams.add(PARAM_OPTIONAL_WEEK);
		}
	}

	public static class LeagueSettings extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public LeagueSettings() {
			super("leagueSettings", "/v2/league/settings");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
		}
	}

	public static class LeagueStandings extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public LeagueStandings() {
			super("leagueStandings", "/v2/league/standings");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
		}
	}

	/**
	 * All five keys are required. editTeamAlertsCallback supplies the league, team,
	 * notificationAppId and notificationIds, and makeRequest adds the token and the app key. A key
	 * put with a null value still passes the check but is not sent.
	 */
	public static class LeagueTeamEditAlerts extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_REQUIRED_APP_ID = "notificationAppId";

		public final static String PARAM_REQUIRED_NOTIFICATION_IDS = "notificationIds";

		public LeagueTeamEditAlerts() {
			super("leagueTeamEditAlerts", "/v2/league/team/editalerts");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);
			mRequiredParams.add(PARAM_REQUIRED_APP_ID);
			mRequiredParams.add(PARAM_REQUIRED_NOTIFICATION_IDS);
		}
	}

	/**
	 * Only the fixed keys are listed. editTeamRoster adds one extra entry per roster change, named
	 * by a numeric id. Those entries pass through unchecked because areParamsValid only looks for
	 * required keys and never rejects extra ones.
	 */
	public static class LeagueTeamEditRoster extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_REQUIRED_WEEK = "week";

		public LeagueTeamEditRoster() {
			super("leagueTeamEditRoster", "/v2/league/team/editroster");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);
			mRequiredParams.add(PARAM_REQUIRED_WEEK);
		}
	}

	/**
	 * teamName and timezone are optional. editTeamSettingsCallback puts each one only when it is
	 * non-null, so an unchanged setting is absent from the request instead of being sent as an
	 * empty value.
	 */
	public static class LeagueTeamEditSettings extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_OPTIONAL_TEAM_NAME = "teamName";

		public final static String PARAM_OPTIONAL_TIMEZONE = "timezone";

		public LeagueTeamEditSettings() {
			super("leagueTeamEditSettings", "/v2/league/team/editsettings");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);
			
			mOptionalParams.add(PARAM_OPTIONAL_TEAM_NAME);
			mOptionalParams.add(PARAM_OPTIONAL_TIMEZONE);
		}
	}

	public static class LeagueTeamMatchup extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_OPTIONAL_WEEK = "week";

		public LeagueTeamMatchup() {
			super("leagueTeamMatchup", "/v2/league/team/matchup");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);

			mOptionalParams.add(PARAM_OPTIONAL_WEEK);	
		}
	}

	public static class LeagueTeamRoster extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_OPTIONAL_WEEK = "week";

		public final static String PARAM_OPTIONAL_STATS = "stats";

		public LeagueTeamRoster() {
			super("leagueTeamRoster", "/v2/league/team/roster");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);

			mOptionalParams.add(PARAM_OPTIONAL_WEEK);	
			mOptionalParams.add(PARAM_OPTIONAL_STATS);	
		}
	}

	/**
	 * teamAddPlayer always supplies the id of the player to add. It puts the drop player id and
	 * the waiver bid only when they are non-null, so a plain add sends neither optional key.
	 */
	public static class LeagueTeamAddPlayer extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_REQUIRED_ADD_PLAYER_ID = "addPlayerId";

		public final static String PARAM_OPTIONAL_DROP_PLAYER_ID = "dropPlayerId";

		public final static String PARAM_OPTIONAL_WAIVER_BID = "waiverBid";

		public LeagueTeamAddPlayer() {
			super("leagueTeamAddPlayer", "/v2/league/team/addplayer");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);
			mRequiredParams.add(PARAM_REQUIRED_ADD_PLAYER_ID);

			mOptionalParams.add(PARAM_OPTIONAL_DROP_PLAYER_ID);	
			mOptionalParams.add(PARAM_OPTIONAL_WAIVER_BID);	
		}
	}

	public static class LeagueTeamDropPlayer extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_REQUIRED_DROP_PLAYER_ID = "dropPlayerId";

		public LeagueTeamDropPlayer() {
			super("leagueTeamDropPlayer", "/v2/league/team/dropplayer");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);

			mOptionalParams.add(PARAM_REQUIRED_DROP_PLAYER_ID);	
		}
	}

	/**
	 * The four ids and both player lists are required. The lists arrive as comma-joined strings
	 * from getPlayerIdList. An empty player list yields an empty string, which still satisfies the
	 * required-key check because only the key's presence is tested.
	 */
	public static class LeagueTeamProposeTrade extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TRADER_TEAM_ID = "traderTeamId";

		public final static String PARAM_REQUIRED_TRADEE_TEAM_ID = "tradeeTeamId";

		public final static String PARAM_REQUIRED_TRADER_PLAYER_IDS = "traderPlayerIds";

		public final static String PARAM_REQUIRED_TRADEE_PLAYER_IDS = "tradeePlayerIds";

		public final static String PARAM_OPTIONAL_TRADER_DROP_PLAYER_IDS = "traderDropPlayerIds";

		public final static String PARAM_OPTIONAL_TRADER_COMMENTS = "traderComments";

		public LeagueTeamProposeTrade() {
			super("leagueTeamProposeTrade", "/v2/league/team/proposetrade");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TRADER_TEAM_ID);
			mRequiredParams.add(PARAM_REQUIRED_TRADEE_TEAM_ID);
			mRequiredParams.add(PARAM_REQUIRED_TRADER_PLAYER_IDS);
			mRequiredParams.add(PARAM_REQUIRED_TRADEE_PLAYER_IDS);

			mOptionalParams.add(PARAM_OPTIONAL_TRADER_DROP_PLAYER_IDS);	
			mOptionalParams.add(PARAM_OPTIONAL_TRADER_COMMENTS);	
		}
	}

	public static class LeagueTeamProposedTrades extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public LeagueTeamProposedTrades() {
			super("leagueTeamProposedTrades", "/v2/league/team/proposedtrades");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);
		}
	}

	public static class LeagueAcceptedTrades extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public LeagueAcceptedTrades() {
			super("leagueAcceptedTrades", "/v2/league/acceptedtrades");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
		}
	}

	public static class LeagueTeamCancelTrade extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_REQUIRED_TRADE_ID = "tradeId";

		public LeagueTeamCancelTrade() {
			super("leagueTeamCancelTrade", "/v2/league/team/canceltrade");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);
			mRequiredParams.add(PARAM_REQUIRED_TRADE_ID);
		}
	}

	/**
	 * tradeeDropPlayerIds and tradeeComments are optional. teamAcceptTrade adds them only when the
	 * drop list is non-empty and the comment is non-empty.
	 */
	public static class LeagueTeamAcceptTrade extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_REQUIRED_TRADE_ID = "tradeId";

		public final static String PARAM_OPTIONAL_TRADEE_DROP_PLAYER_IDS = "tradeeDropPlayerIds";

		public final static String PARAM_OPTIONAL_TRADEE_COMMENTS = "tradeeComments";

		public LeagueTeamAcceptTrade() {
			super("leagueTeamAcceptTrade", "/v2/league/team/accepttrade");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);
			mRequiredParams.add(PARAM_REQUIRED_TRADE_ID);

			mOptionalParams.add(PARAM_OPTIONAL_TRADEE_DROP_PLAYER_IDS);
			mOptionalParams.add(PARAM_OPTIONAL_TRADEE_COMMENTS);

		}
	}

	public static class LeagueTeamRejectTrade extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_REQUIRED_TRADE_ID = "tradeId";

		public final static String PARAM_OPTIONAL_TRADEE_COMMENTS = "tradeeComments";

		public LeagueTeamRejectTrade() {
			super("leagueTeamRejectTrade", "/v2/league/team/rejecttrade");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);			
			mRequiredParams.add(PARAM_REQUIRED_TRADE_ID);

			mOptionalParams.add(PARAM_OPTIONAL_TRADEE_COMMENTS);
		}
	}

	public static class LeagueTeamVoteAgainstTrade extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_REQUIRED_TRADE_ID = "tradeId";

		public LeagueTeamVoteAgainstTrade() {
			super("leagueTeamVoteAgainstTrade", "/v2/league/team/voteagainsttrade");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);			
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);			
			mRequiredParams.add(PARAM_REQUIRED_TRADE_ID);			
		}
	}

	public static class LeagueApproveTrade extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TRADE_ID = "tradeId";

		public LeagueApproveTrade() {
			super("leagueApproveTrade", "/v2/league/approvetrade");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TRADE_ID);
		}
	}

	public static class LeagueVetoTrade extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TRADE_ID = "tradeId";

		public LeagueVetoTrade() {
			super("leagueVetoTrade", "/v2/league/vetotrade");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TRADE_ID);
		}
	}

	public static class LeaguePreActivate extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public LeaguePreActivate() {
			super("leaguePreActivate", "/v2/league/preactivate");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
		}
	}

	public static class LeagueTeamSchedule extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public LeagueTeamSchedule() {
			super("leagueTeamSchedule", "/v2/league/team/schedule");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);			
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);			
		}
	}

	public static class LeagueTeamSettings extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public LeagueTeamSettings() {
			super("leagueTeamSettings", "/v2/league/team/settings");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);			
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);			
		}
	}

	/**
	 * A read-only listing of a team's waiver requests. It needs the token, league and team.
	 * Deleting and reordering those requests are the two classes that follow.
	 */
	public static class LeagueTeamWaiverRequests extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public LeagueTeamWaiverRequests() {
			super("leagueTeamWaiverRequests", "/v2/league/team/waiverrequests");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);			
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);			
		}
	}

	public static class LeagueTeamDeleteWaiverRequest extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_REQUIRED_WAIVER_REQUEST_ID = "waiverRequestId";

		public LeagueTeamDeleteWaiverRequest() {
			super("leagueTeamDeleteWaiverRequest", "/v2/league/team/deletewaiverrequest");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);			
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);	
			mRequiredParams.add(PARAM_REQUIRED_WAIVER_REQUEST_ID);	
		}
	}

	public static class LeagueTeamReorderWaiverRequests extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public final static String PARAM_REQUIRED_WAIVER_REQUEST_IDS = "waiverRequestIds";

		public LeagueTeamReorderWaiverRequests() {
			super("leagueTeamRejectTrade", "/v2/league/team/reorderwaiverrequests");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);			
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);			
			mRequiredParams.add(PARAM_REQUIRED_WAIVER_REQUEST_IDS);			
		}
	}

	public static class LeagueDraftInfo extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public LeagueDraftInfo() {
			super("leagueDraftInfo", "/v2/league/draftinfo");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);			
		}
	}

	public static class LeagueMatchups extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_WEEK = "week";

		public LeagueMatchups() {
			super("leagueMatchups", "/v2/league/matchups");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);			
			mRequiredParams.add(PARAM_REQUIRED_WEEK);			
		}
	}

	public static class LeagueFeedItemComments extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_FEED_ITEM_ID = "feedItemId";

		public LeagueFeedItemComments() {
			super("leagueFeedItemComments", "/v2/league/feeditemcomments");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);			
			mRequiredParams.add(PARAM_REQUIRED_FEED_ITEM_ID);			
		}
	}

	public static class LeaguePostMessage extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_MESSAGE_BODY = "messageBody";

		public final static String PARAM_OPTIONAL_PARENT_FEED_ITEM_ID = "parentFeedItemId";

		public LeaguePostMessage() {
			super("leaguePostMessage", "/v2/league/postmessage");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);			
			mRequiredParams.add(PARAM_REQUIRED_MESSAGE_BODY);			
			
			mOptionalParams.add(PARAM_OPTIONAL_PARENT_FEED_ITEM_ID);
		}
	}

	/**
	 * With mParseResponse true, ExecuteTask streams the body into NflFantasyDa and the success
	 * listener receives an empty placeholder JSONObject. Callers of joinLiveDraftLobbyLeague must
	 * therefore read the results from the data-access singleton, not from the listener argument.
	 */
	public static class JoinLiveDraftLobbyLeague extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_DRAFT_FORMAT = "draftFormat";

		public JoinLiveDraftLobbyLeague() {
			super("joinLiveDraftLobbyLeague", "/v2/game/joinlivedraftlobbyleague");

			mParseResponse = true;

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_DRAFT_FORMAT);
		}
	}
	
	
	/**
	 * Like the class above, this parses into NflFantasyDa, so the listener passed to leaveLeague
	 * receives an empty JSONObject on success.
	 */
	public static class LeaveLeague extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public LeaveLeague() {
			super("leaveLeague", "/v2/user/leaveleague");

			mParseResponse = true;

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
		}
	}

	public static class JoinMockLeagueDraft extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_MOCK_LEAGUE_ID = "mockLeagueId";

		public final static String PARAM_REQUIRED_TEAM_ID = "teamId";

		public JoinMockLeagueDraft() {
			super("joinMockLeagueDraft", "/v2/game/joinmockdraftleague");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_MOCK_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_ID);
		}
	}

	/**
	 * Needs only playerId plus the app key, and no token, so it can be sent before any login has
	 * happened.
	 */
	public static class PlayerDetails extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_PLAYER_ID = "playerId";

		public PlayerDetails() {
			super("playerDetails", "/v2/player/details");

			mRequiredParams.add(PARAM_REQUIRED_PLAYER_ID);
		}
	}

	public static class PlayersDraftClient extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_POSITION_CATEGORIES = "positionCategories";

		public PlayersDraftClient() {
			super("playersDraftClient", "/v2/players/draftclient");

			mRequiredParams.add(PARAM_REQUIRED_POSITION_CATEGORIES);
		}
	}

	/**
	 * This request is configured apart from the others in the fantasy group. It drops the app key
	 * requirement and disables parsing, so the listener gets the full response body as a
	 * JSONObject instead of the empty placeholder.
	 */
	public static class PlayersWeekStats extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_SEASON = "season";

		public final static String PARAM_REQUIRED_WEEK = "week";

		public final static String PARAM_OPTIONAL_STAT_UPDATE_ID = "statUpdateId";

		public PlayersWeekStats() {
			super("playersWeekStats", "/v2/players/weekstats");

			// Removing the key from the required list means makeRequest neither adds nor checks an
			// app key for this request. The key is also not sent unless the caller puts it in the
			// bundle.
			mRequiredParams.remove(PARAM_REQUIRED_APP_KEY);
			mParseResponse = false;

			mRequiredParams.add(PARAM_REQUIRED_SEASON);
			mRequiredParams.add(PARAM_REQUIRED_WEEK);
			
			mOptionalParams.add(PARAM_OPTIONAL_STAT_UPDATE_ID);
		}
	}

	/**
	 * season and week are both optional, so an empty bundle is valid here.
	 */
	public static class NflSchedule extends NflFantasyWebserviceRequest {

		public final static String PARAM_OPTIONAL_SEASON = "season";

		public final static String PARAM_OPTIONAL_WEEK = "week";

		public NflSchedule() {
			super("nflSchedule", "/v2/nfl/schedule");

			mOptionalParams.add(PARAM_OPTIONAL_SEASON);
			mOptionalParams.add(PARAM_OPTIONAL_WEEK);
		}
	}

	public static class Leaderboard extends NflFantasyWebserviceRequest {

		public final static String PARAM_OPTIONAL_SITE_ID = "siteId";

		public final static String PARAM_OPTIONAL_COUNT = "count";

		public final static String PARAM_OPTIONAL_OFFSET = "offset";

		public Leaderboard() {
			super("leaderboard", "/v2/leaderboard");

			mOptionalParams.add(PARAM_OPTIONAL_SITE_ID);
			mOptionalParams.add(PARAM_OPTIONAL_COUNT);
			mOptionalParams.add(PARAM_OPTIONAL_OFFSET);
		}
	}

	/**
	 * The constant PARAM_OPTIONAL_ROSTER_SLOT_ID is sent under the key position. Every optional
	 * key here is appended only if the caller puts it in the bundle.
	 */
	public static class LeaguePlayers extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public final static String PARAM_OPTIONAL_QUERY = "query";

		public final static String PARAM_OPTIONAL_STATS = "stats";

		public final static String PARAM_OPTIONAL_SORT = "sort";

		public final static String PARAM_OPTIONAL_PLAYER_STATUS = "playerStatus";

		public final static String PARAM_OPTIONAL_ROSTER_SLOT_ID = "position";

		public final static String PARAM_OPTIONAL_COUNT = "count";

		public final static String PARAM_OPTIONAL_OFFSET = "offset";

		public LeaguePlayers() {
			super("leaguePlayers", "/v2/league/players");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);

			mOptionalParams.add(PARAM_OPTIONAL_QUERY);
			mOptionalParams.add(PARAM_OPTIONAL_STATS);
			mOptionalParams.add(PARAM_OPTIONAL_SORT);
			mOptionalParams.add(PARAM_OPTIONAL_PLAYER_STATUS);
			mOptionalParams.add(PARAM_OPTIONAL_ROSTER_SLOT_ID);
			mOptionalParams.add(PARAM_OPTIONAL_COUNT);
			mOptionalParams.add(PARAM_OPTIONAL_OFFSET);
		}
	}

	public static class AutopickEditDraftStatus extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_AUTOPICK_ID = "autopickId";

		public final static String PARAM_REQUIRED_IS_READY = "isReady";

		public AutopickEditDraftStatus() {
			super("autopickEditDraftStatus", "/v2/autopick/editdraftstatus");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_AUTOPICK_ID);
			mRequiredParams.add(PARAM_REQUIRED_IS_READY);
		}
	}

	/**
	 * Needs only the app key, so an empty bundle passes validation.
	 */
	public static class RegistrationDraftTimes extends NflFantasyWebserviceRequest {

		public RegistrationDraftTimes() {
			super("registrationDraftTimes", "/v2/registration/drafttimes");

		}
	}

	/**
	 * mParseResponse is false here, so createLeague's listener receives the response body itself.
	 * Draft date and time are optional, and createLeague sets them only when they are non-null.
	 */
	public static class RegistrationCreateLeague extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_LEAGUE_NAME = "leagueName";

		public final static String PARAM_REQUIRED_LEAGUE_PASSWORD = "leaguePassword";

		public final static String PARAM_REQUIRED_MAX_TEAMS = "maxTeams";

		public final static String PARAM_REQUIRED_TEAM_NAME = "teamName";

		public final static String PARAM_OPTIONAL_EMAIL_EVENTS = "emailEvents";

		public final static String PARAM_REQUIRED_DRAFT_FORMAT = "draftFormat";

		public final static String PARAM_REQUIRED_DRAFT_TYPE = "draftType";

		public final static String PARAM_OPTIONAL_DRAFT_DATE = "draftDate";

		public final static String PARAM_OPTIONAL_DRAFT_TIME = "draftTime";

		public RegistrationCreateLeague() {
			super("registrationCreateLeague", "/v2/registration/createleague");

			mParseResponse = false;

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_NAME);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_PASSWORD);
			mRequiredParams.add(PARAM_REQUIRED_MAX_TEAMS);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_NAME);
			mRequiredParams.add(PARAM_REQUIRED_DRAFT_FORMAT);
			mRequiredParams.add(PARAM_REQUIRED_DRAFT_TYPE);

			mOptionalParams.add(PARAM_OPTIONAL_DRAFT_DATE);			
			mOptionalParams.add(PARAM_OPTIONAL_DRAFT_TIME);

			mOptionalParams.add(PARAM_OPTIONAL_EMAIL_EVENTS);
		}
	}

	/**
	 * joinLeague uses this request when it is given no league id. It sends the draft format and
	 * the emailEvents flag alongside the token.
	 */
	public static class RegistrationCreateAutopick extends NflFantasyWebserviceRequest {

		public final static String PARAM_OPTIONAL_TEAM_NAME = "teamName";

		public final static String PARAM_OPTIONAL_DRAFT_FORMAT = "draftFormat";

		public final static String PARAM_OPTIONAL_EMAIL_EVENTS = "emailEvents";

		public RegistrationCreateAutopick() {
			super("registrationCreateAutopick", "/v2/registration/createautopick");

			mParseResponse = false;

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);

			mOptionalParams.add(PARAM_OPTIONAL_TEAM_NAME);
			mOptionalParams.add(PARAM_OPTIONAL_DRAFT_FORMAT);

			mOptionalParams.add(PARAM_OPTIONAL_EMAIL_EVENTS);
		}
	}

	/**
	 * timezone is required. joinLeague fills it with TimeZone.getDefault().getID(), so the server
	 * receives the device's current zone id. Parsing is off, so the listener gets the response
	 * body.
	 */
	public static class RegistrationJoinLeague extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_TEAM_NAME = "teamName";

		public final static String PARAM_OPTIONAL_TEAM_ID = "teamId";

		public final static String PARAM_REQUIRED_TIMEZONE = "timezone";

		public final static String PARAM_OPTIONAL_LEAGUE_PASSWORD = "leaguePassword";

		public final static String PARAM_OPTIONAL_INVITE_CODE = "inviteCode";

		public final static String PARAM_OPTIONAL_EMAIL_EVENTS = "emailEvents";

		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public RegistrationJoinLeague() {
			super("registrationLeagueJoin", "/v2/registration/joinleague");

			mParseResponse = false;

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
			mRequiredParams.add(PARAM_REQUIRED_TEAM_NAME);
			mRequiredParams.add(PARAM_REQUIRED_TIMEZONE);

			mOptionalParams.add(PARAM_OPTIONAL_TEAM_ID);
			mOptionalParams.add(PARAM_OPTIONAL_LEAGUE_PASSWORD);
			mOptionalParams.add(PARAM_OPTIONAL_INVITE_CODE);
			mOptionalParams.add(PARAM_OPTIONAL_EMAIL_EVENTS);
		}
	}

	public static class RegistrationLeagueActivate extends NflFantasyWebserviceRequest {
		public final static String PARAM_REQUIRED_LEAGUE_ID = "leagueId";

		public RegistrationLeagueActivate() {
			super("registrationLeagueActivate", "/v2/registration/activateleague");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_LEAGUE_ID);
		}
	}

	/**
	 * Every filter and paging key is optional and no token is required. An empty bundle returns
	 * the unfiltered directory, and each key the caller sets is forwarded as a query parameter.
	 */
	public static class RegistrationLeagueDirectory extends NflFantasyWebserviceRequest {

		public final static String PARAM_OPTIONAL_LEAGUE_TYPE = "leagueType";

		public final static String PARAM_OPTIONAL_FILTER_DRAFT_TYPE = "filterDraftType";

		public final static String PARAM_OPTIONAL_FILTER_DRAFT_FORMAT = "filterDraftFormat";

		public final static String PARAM_OPTIONAL_FILTER_DRAFT_DATE = "filterDraftDate";

		public final static String PARAM_OPTIONAL_FILTER_PUBLIC_SCORING = "filterPublicScoring";

		public final static String PARAM_OPTIONAL_FILTER_PUBLIC_POSITIONS = "filterPublicPositions";

		public final static String PARAM_OPTIONAL_SEARCH_QUERY = "searchQuery";

		public final static String PARAM_OPTIONAL_FILTER_KEEPERS = "filterKeepers";

		public final static String PARAM_OPTIONAL_FILTER_IDP = "filterIdp";

		public final static String PARAM_OPTIONAL_FILTER_PPR = "filterPpr";

		public final static String PARAM_OPTIONAL_FILTER_IPKR = "filterIpkr";

		public final static String PARAM_OPTIONAL_FILTER_LARGE_LEAGUE = "filterLargeLeague";

		public final static String PARAM_OPTIONAL_FILTER_NO_WAIVERS = "filterNoWaivers";

		public final static String PARAM_OPTIONAL_FILTER_NO_TRADE_DEADLINE = "filterNoTradeDeadline";

		public final static String PARAM_OPTIONAL_FILTER_ROSTER_OPTIONS = "filterRosterOptions";

		public final static String PARAM_OPTIONAL_OFFSET = "offset";

		public final static String PARAM_OPTIONAL_COUNT = "count";

		public RegistrationLeagueDirectory() {
			super("registrationLeagueDirectory", "/v2/registration/leagueDirectory");

			mOptionalParams.add(PARAM_OPTIONAL_LEAGUE_TYPE);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_DRAFT_TYPE);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_DRAFT_FORMAT);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_DRAFT_DATE);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_PUBLIC_SCORING);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_PUBLIC_POSITIONS);
			mOptionalParams.add(PARAM_OPTIONAL_SEARCH_QUERY);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_KEEPERS);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_IDP);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_PPR);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_IPKR);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_LARGE_LEAGUE);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_NO_WAIVERS);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_NO_TRADE_DEADLINE);
			mOptionalParams.add(PARAM_OPTIONAL_FILTER_ROSTER_OPTIONS);
			mOptionalParams.add(PARAM_OPTIONAL_OFFSET);
			mOptionalParams.add(PARAM_OPTIONAL_COUNT);
		}
	}

	public static class RegistrationLeagueDirectoryDraftDates extends NflFantasyWebserviceRequest {

		public final static String PARAM_OPTIONAL_LEAGUE_TYPE = "leagueType";


		public RegistrationLeagueDirectoryDraftDates() {
			super("registrationDraftTimes", "/v2/registration/leaguedirectorydraftdates");

			mOptionalParams.add(PARAM_OPTIONAL_LEAGUE_TYPE);
		}
	}

	/**
	 * createFantasyUserRequest combines APP_KEY and APP_SECRET with the credentials and timestamp
	 * to form the MD5 signature. Only APP_KEY and the digest are put in the bundle; the secret
	 * itself is never sent.
	 */
	public static class CreateUser extends NflFantasyWebserviceRequest {

		public final static String APP_KEY = "YOUR_APP_KEY";

		public final static String APP_SECRET = "YOUR_APP_SECRET";


		public final static String PARAM_REQUIRED_USERNAME = "username";

		public final static String PARAM_REQUIRED_PASSWORD = "password";

		public final static String PARAM_REQUIRED_TIMESTAMP = "timestamp";

		public final static String PARAM_REQUIRED_SIGNATURE = "signature";

		public final static String PARAM_OPTIONAL_TIMEZONE = "timezone";

		public CreateUser() {
			super("createUser", "/v2/auth/createuser");

			// use secure https for authentication request
			NflFantasyEnvironment environment = NflFantasyEnvironment.getInstance();
			// Replaces the general API host set by the parent constructor with the environment's
			// secure host. https is used only when the environment says so; otherwise makeRequest
			// builds an http URL for this host.
			mHostName = environment.getSecureApiHost();
			if (environment.useHttpsForSecureHost()) {
				setRequestTypeSecure(true);
			}

			// authToken is not required here. This keeps makeRequest from starting a login while
			// creating the account that the login would need.
			mRequiredParams.add(PARAM_REQUIRED_USERNAME);
			mRequiredParams.add(PARAM_REQUIRED_PASSWORD);
			mRequiredParams.add(PARAM_REQUIRED_TIMESTAMP);
			mRequiredParams.add(PARAM_REQUIRED_SIGNATURE);
		}
	}

	/**
	 * Same host switching and signing scheme as CreateUser. makeLoginRequest computes the
	 * signature and stores the returned token on the login user.
	 */
	public static class AuthLogin extends NflFantasyWebserviceRequest {

		public final static String APP_KEY = "YOUR_APP_KEY";

		public final static String APP_SECRET = "YOUR_APP_SECRET";

		public final static String PARAM_REQUIRED_USERNAME = "username";

		public final static String PARAM_REQUIRED_PASSWORD = "password";

		public final static String PARAM_REQUIRED_TIMESTAMP = "timestamp";

		public final static String PARAM_REQUIRED_SIGNATURE = "signature";

		public AuthLogin() {
			super("authLogin", "/v2/auth/login");

			// use secure https for authentication request
			NflFantasyEnvironment environment = NflFantasyEnvironment.getInstance();
			mHostName = environment.getSecureApiHost();
			if (environment.useHttpsForSecureHost()) {
				setRequestTypeSecure(true);
			}

			// authToken is deliberately absent, so makeRequest sends the login directly. If it
			// were required, the login call would start another login before the token it needs
			// could exist.
			mRequiredParams.add(PARAM_REQUIRED_USERNAME);
			mRequiredParams.add(PARAM_REQUIRED_PASSWORD);
			mRequiredParams.add(PARAM_REQUIRED_TIMESTAMP);
			mRequiredParams.add(PARAM_REQUIRED_SIGNATURE);
		}
	}

	
	/**
	 * PARAM_OPTIONAL_AUTH_TOKEN has the value authToken and is added to mRequiredParams. As a
	 * result isAuthTokenRequired returns true, and makeRequest attaches a token, logging in first
	 * if needed. leagueId stays optional.
	 */
	public static class CustomerSupportFeedback extends NflFantasyWebserviceRequest {

		public final static String PARAM_OPTIONAL_AUTH_TOKEN = "authToken";

		public final static String PARAM_OPTIONAL_LEAGUE_ID = "leagueId";

		public final static String PARAM_REQUIRED_EMAIL = "emailAddress";

		public final static String PARAM_REQUIRED_FEEDBACK_CATEGORY = "feedbackCategory";

		public final static String PARAM_REQUIRED_MESSAGE_SUBJECT = "messageSubject";

		public final static String PARAM_REQUIRED_MESSAGE_BODY = "messageBody";

		public CustomerSupportFeedback() {
			super("registrationLeagueJoin", "/v2/game/sendfeedback");
			
			mRequiredParams.add(PARAM_OPTIONAL_AUTH_TOKEN);
			mRequiredParams.add(PARAM_REQUIRED_FEEDBACK_CATEGORY);
			mRequiredParams.add(PARAM_REQUIRED_MESSAGE_SUBJECT);
			mRequiredParams.add(PARAM_REQUIRED_MESSAGE_BODY);

			mOptionalParams.add(PARAM_OPTIONAL_AUTH_TOKEN);
			mOptionalParams.add(PARAM_OPTIONAL_LEAGUE_ID);
		}
	}

	/**
	 * Only services is required. Whether a token is needed is decided by mIsAuthTokenRequired, not
	 * by the required list. Because authToken is never in mRequiredParams here, makeRequest writes
	 * a fresh token into the generalParams string through replaceAuthToken. A caller that sets the
	 * flag must therefore also supply a generalParams string.
	 */
	public static class BatchServices extends NflFantasyWebserviceRequest {

		public final static String PARAM_REQUIRED_SERVICES = "services";

		public final static String PARAM_OPTIONAL_GENERAL_PARAMS = "generalParams";

		/**
		 * Defaults to false, so a batch call runs without a token unless
		 * setIsAuthTokenRequired(true) is called before makeRequest.
		 */
		private boolean mIsAuthTokenRequired = false;

		public BatchServices() {
			super("batchServices", "/v2/batchservices");

			mRequiredParams.add(PARAM_REQUIRED_SERVICES);

			mOptionalParams.add(PARAM_OPTIONAL_GENERAL_PARAMS);
		}

		/**
		 * Overrides the base rule, which checks the required list, so that the token path in
		 * makeRequest follows the flag instead.
		 */
		@Override
		public Boolean isAuthTokenRequired() {
			return mIsAuthTokenRequired;
		}

		public void setIsAuthTokenRequired(boolean isAuthTokenRequired) {
			this.mIsAuthTokenRequired = isAuthTokenRequired;
		}

	}


	/**
	 * Sends an empty bundle. makeRequest adds the app key and the token, logging in first if the
	 * stored token is missing or too old.
	 */
	public static void userActivatePushNotifications(Context context, RequestQueue queue,
			Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

		UserActivatePushNotifications request = new UserActivatePushNotifications();

		Bundle params = new Bundle();

		makeRequest(context, queue, request, params, successListener, errorListener);
	}
	
	public static class UserActivatePushNotifications extends NflFantasyWebserviceRequest {

		public UserActivatePushNotifications() {
			super("activatePushNotifications", "/v2/user/activatepushnotifications");

			mRequiredParams.add(PARAM_REQUIRED_AUTH_TOKEN);
		}
	}

	
	/**
	 * leagueId may be null. The key is then present in the bundle, but appendQueryBundle skips
	 * null values, so no leagueId reaches the server. The token is not passed in here; makeRequest
	 * adds it.
	 */
	public static void customerSupportFeedbackRequest(Context context, RequestQueue queue, String emailAddress,
			String feedbackCategory, String messageSubject, String messageBody, String leagueId, 
            Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
		
        CustomerSupportFeedback customerSupportFeedback = new CustomerSupportFeedback();

        Bundle params = new Bundle();
        params.putString(CustomerSupportFeedback.PARAM_REQUIRED_EMAIL, emailAddress);
        params.putString(CustomerSupportFeedback.PARAM_REQUIRED_FEEDBACK_CATEGORY, feedbackCategory);
        params.putString(CustomerSupportFeedback.PARAM_REQUIRED_MESSAGE_SUBJECT, messageSubject);
        params.putString(CustomerSupportFeedback.PARAM_REQUIRED_MESSAGE_BODY, messageBody);
        params.putString(CustomerSupportFeedback.PARAM_OPTIONAL_LEAGUE_ID, leagueId);
        
        makeRequest(context, queue, customerSupportFeedback, params, successListener, errorListener);
		
	}
	
	
	
	/**
	 * Send request to reset a forgotten password.
	 */
	public static void forgotUserPasswordRequest(Context context, RequestQueue queue,  
			String email,
            Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        // This SSO request is a POST over https. For POST, makeRequest uses the URL without a
        // query and ExecuteTask writes the bundle as the form body, so the email goes in the body.
        // SSO requests need no app key or token.
        SsoMobileForgotPassword forgoPasswordRequest = new SsoMobileForgotPassword();

        Bundle params = new Bundle();
        params.putString(SsoMobileForgotPassword.PARAM_REQUIRED_EMAIL, email);
        makeRequest(context, queue, forgoPasswordRequest, params, successListener, errorListener);
	}

	/**
	 * Inherits POST and the SSO host from NflSsoWebserviceRequest. Its 4xx responses become
	 * NflSsoClientError, which hasAuthErrors treats as never being an auth error, so a failure
	 * here never triggers a re-login.
	 */
	public static class SsoMobileForgotPassword extends NflSsoWebserviceRequest {

		public final static String PARAM_REQUIRED_EMAIL = "email";
		public final static String PARAM_REQUIRED_APP_PROTOCOL = "appProtocol";

		public SsoMobileForgotPassword() {
			super("ssoMobileForgotPassword", "/fans/rs/forgot-password");

			setRequestTypeSecure(true);

			mRequiredParams.add(PARAM_REQUIRED_EMAIL);
		}
	}

	/**
	 * Send request to check if a username is taken.
	 */
	public static void usernameTakenRequest(Context context, RequestQueue queue,  
			String username,
            Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

		SsoUsernameTaken ssoUsernameTaken = new SsoUsernameTaken();
		Random randomGenerator = new Random();
	
	    Bundle params = new Bundle();
	    params.putString(SsoUsernameTaken.PARAM_REQUIRED_USERNAME, username);
	    // Each call adds a fresh random int from nextInt, which can be any int including a
	    // negative one. Repeated checks of the same username therefore usually produce different
	    // query strings.
	    params.putInt(SsoUsernameTaken.PARAM_REQUIRED_RANDOM, randomGenerator.nextInt());
	
	    makeRequest(context, queue, ssoUsernameTaken, params, successListener, errorListener);
	}

	/**
	 * Sets GET to override the POST default of SSO requests, so username and random travel in the
	 * query string of an https URL.
	 */
	public static class SsoUsernameTaken extends NflSsoWebserviceRequest {

		public final static String PARAM_REQUIRED_USERNAME = "username";
		public final static String PARAM_REQUIRED_RANDOM = "random";

		public SsoUsernameTaken() {
			super("ssoUsernameTaken", "/fans/checkUsername");

			setRequestTypeSecure(true);

			/* Not passing the user name in post request */
			mRequestMethod = WebserviceRequest.REQUEST_METHOD_GET; 
			mRequiredParams.add(PARAM_REQUIRED_USERNAME);
			mRequiredParams.add(PARAM_REQUIRED_USERNAME);
		}
	}



	/**
	 * Signs the registration with h, the MD5 of the vendor id, the timestamp and the SSO secret,
	 * then POSTs every field to the SSO register path. The JSON body is not inspected: the
	 * caller's Boolean listener receives true on any success, and failures reach errorListener
	 * through makeRequest.
	 */
	public static void registerUserRequest(Context context, RequestQueue queue,
			String username,
			String firstName,
			String lastName,
			String email,
			String password,
			String password2,
			String dateOfBirth,
			Boolean agreement,
			String favoriteTeam,
			Boolean generalOptIn,
			String country,
			String zipCode,
			String gender,
			String aboutMe,
			String primaryAddress,
			String secondaryAddress,
			String city,
			String state,
			String phone,
			String occupation,
			String provider,
			Long ts,
			final Response.Listener<Boolean> successListener, 
			Response.ErrorListener errorListener) {

		final SsoRegister registerRequest = new SsoRegister();

		// create hash param
		String vendorId = SsoRegister.SSO_VENDOR_ID;
		String secret = SsoRegister.SSO_SECRET;
		// With ts = 1700 the hashed text is the vendor id, then ".1700.", then the secret. The
		// same ts is sent under the ts key, and only the digest h, not the secret, goes into the
		// bundle.
		String h = String.format("%s.%d.%s", vendorId, ts, secret);
		h = Md5Util.md5(h);

		final Bundle params = new Bundle();
		params.putString(SsoRegister.PARAM_REQUIRED_VENDOR_ID, vendorId);
		params.putLong(SsoRegister.PARAM_REQUIRED_TS, ts);
		params.putString(SsoRegister.PARAM_REQUIRED_HASH, h);
		params.putString(SsoRegister.PARAM_REQUIRED_USERNAME, username);
		params.putString(SsoRegister.PARAM_REQUIRED_FIRST_NAME, firstName);
		params.putString(SsoRegister.PARAM_REQUIRED_LAST_NAME, lastName);
		params.putString(SsoRegister.PARAM_REQUIRED_EMAIL, email);
		params.putString(SsoRegister.PARAM_REQUIRED_PASSWORD, password);
		params.putString(SsoRegister.PARAM_REQUIRED_PASSWORD2, password2);
		params.putString(SsoRegister.PARAM_REQUIRED_DATE_OF_BIRTH, dateOfBirth);
		params.putBoolean(SsoRegister.PARAM_REQUIRED_AGREEMENT, agreement);
		// Optional profile fields are put even when null. Their keys then exist, but
		// getPostParamString skips null values, so only the filled fields are written into the
		// form body.
		params.putString(SsoRegister.PARAM_OPTIONAL_FAVORITE_TEAM, favoriteTeam);
		params.putBoolean(SsoRegister.PARAM_OPTIONAL_GENERAL_OPT_IN, generalOptIn);
		params.putString(SsoRegister.PARAM_OPTIONAL_COUNTRY, country);
		params.putString(SsoRegister.PARAM_OPTIONAL_ZIP_CODE, zipCode);
		params.putString(SsoRegister.PARAM_OPTIONAL_GENDER, gender);
		params.putString(SsoRegister.PARAM_OPTIONAL_ABOUT_ME, aboutMe);
		params.putString(SsoRegister.PARAM_OPTIONAL_PRIMARY_ADDRESS, primaryAddress);
		params.putString(SsoRegister.PARAM_OPTIONAL_SECONDARY_ADDRESS, secondaryAddress);
		params.putString(SsoRegister.PARAM_OPTIONAL_CITY, city);
		params.putString(SsoRegister.PARAM_OPTIONAL_STATE, state);
		params.putString(SsoRegister.PARAM_OPTIONAL_PHONE, phone);
		params.putString(SsoRegister.PARAM_OPTIONAL_OCCUPATION, occupation);
		params.putString(SsoRegister.PARAM_OPTIONAL_PROVIDER, provider);

		// Adapts the JSON listener to the Boolean one that callers pass. A null successListener
		// simply drops the result, while errors still go to errorListener.
		makeRequest(context, queue, registerRequest, params, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonResponse) {

				if (successListener != null) {
					successListener.onResponse(true);
				}
			}
		}, errorListener);
	}


	/**
	 * SSO_VENDOR_ID and SSO_SECRET are inputs to h in registerUserRequest. The remaining constants
	 * are form field names. setRequestTypeSecure(true) makes makeRequest build an https URL for
	 * the register path.
	 */
	public static class SsoRegister extends NflSsoWebserviceRequest {


		public final static String SSO_VENDOR_ID = "YOUR_VENDOR_ID";

		public final static String SSO_SECRET = "YOUR_SSO_SECRET";

		public final static String PARAM_REQUIRED_VENDOR_ID = "vendorId";

		public final static String PARAM_REQUIRED_TS = "ts";

		public final static String PARAM_REQUIRED_HASH = "h";

		public final static String PARAM_REQUIRED_USERNAME = "username";

		public final static String PARAM_REQUIRED_FIRST_NAME = "firstName";

		public final static String PARAM_REQUIRED_LAST_NAME = "lastName";

		public final static String PARAM_REQUIRED_EMAIL = "email";

		public final static String PARAM_REQUIRED_PASSWORD = "password";

		public final static String PARAM_REQUIRED_PASSWORD2 = "password2";

		public final static String PARAM_REQUIRED_DATE_OF_BIRTH = "dateOfBirth";

		public final static String PARAM_REQUIRED_AGREEMENT = "agreement";

		public final static String PARAM_OPTIONAL_FAVORITE_TEAM = "favoriteTeam";

		public final static String PARAM_OPTIONAL_GENERAL_OPT_IN = "generalOptIn";

		public final static String PARAM_OPTIONAL_COUNTRY = "country";

		public final static String PARAM_OPTIONAL_ZIP_CODE = "zipCode";

		public final static String PARAM_OPTIONAL_GENDER = "gender";

		public final static String PARAM_OPTIONAL_ABOUT_ME = "aboutMe";

		public final static String PARAM_OPTIONAL_PRIMARY_ADDRESS = "primaryAddress";

		public final static String PARAM_OPTIONAL_SECONDARY_ADDRESS = "secondaryAddress";

		public final static String PARAM_OPTIONAL_CITY = "city";

		public final static String PARAM_OPTIONAL_STATE = "state";

		public final static String PARAM_OPTIONAL_PHONE = "phone";

		public final static String PARAM_OPTIONAL_OCCUPATION = "occupation";

		public final static String PARAM_OPTIONAL_PROVIDER = "provider";

		public SsoRegister() {
			super("ssoRegisterUser", "/fans/rs/register");

			setRequestTypeSecure(true);

			mRequiredParams.add(PARAM_REQUIRED_VENDOR_ID);
			mRequiredParams.add(PARAM_REQUIRED_TS);
			mRequiredParams.add(PARAM_REQUIRED_HASH);
			mRequiredParams.add(PARAM_REQUIRED_USERNAME);
			mRequiredParams.add(PARAM_REQUIRED_FIRST_NAME);
			mRequiredParams.add(PARAM_REQUIRED_LAST_NAME);
			mRequiredParams.add(PARAM_REQUIRED_EMAIL);
			mRequiredParams.add(PARAM_REQUIRED_PASSWORD);
			mRequiredParams.add(PARAM_REQUIRED_PASSWORD2);
			mRequiredParams.add(PARAM_REQUIRED_DATE_OF_BIRTH);
			mRequiredParams.add(PARAM_REQUIRED_AGREEMENT);


			mOptionalParams.add(PARAM_OPTIONAL_FAVORITE_TEAM);
			mOptionalParams.add(PARAM_OPTIONAL_GENERAL_OPT_IN);
			mOptionalParams.add(PARAM_OPTIONAL_COUNTRY);
			mOptionalParams.add(PARAM_OPTIONAL_ZIP_CODE);
			mOptionalParams.add(PARAM_OPTIONAL_GENDER);
			mOptionalParams.add(PARAM_OPTIONAL_ABOUT_ME);
			mOptionalParams.add(PARAM_OPTIONAL_PRIMARY_ADDRESS);
			mOptionalParams.add(PARAM_OPTIONAL_SECONDARY_ADDRESS);
			mOptionalParams.add(PARAM_OPTIONAL_CITY);
			mOptionalParams.add(PARAM_OPTIONAL_STATE);
			mOptionalParams.add(PARAM_OPTIONAL_PHONE);
			mOptionalParams.add(PARAM_OPTIONAL_OCCUPATION);
			mOptionalParams.add(PARAM_OPTIONAL_PROVIDER);
		}
	}

	/**
	 * Inherits POST and the SSO host. All four keys must be present in the bundle for
	 * areParamsValid to let the request through.
	 */
	public static class SsoUpdatePassword extends NflSsoWebserviceRequest {

		public final static String PARAM_REQUIRED_USERNAME = "username";

		public final static String PARAM_REQUIRED_EV_CODE = "evCode";

		public final static String PARAM_REQUIRED_PASSWORD = "password";

		public final static String PARAM_REQUIRED_CONFIRM = "confirm";

		public SsoUpdatePassword() {
			super("ssoUpdatePassword", "/fans/rs/update-password");

			mRequiredParams.add(PARAM_REQUIRED_USERNAME);
			mRequiredParams.add(PARAM_REQUIRED_EV_CODE);
			mRequiredParams.add(PARAM_REQUIRED_PASSWORD);
			mRequiredParams.add(PARAM_REQUIRED_CONFIRM);
		}
	}


	/**
	 * Log the user in and store the returned auth token on the login user.
	 */
	public static void makeLoginRequest(final Context context, RequestQueue queue, String userName,
			final String userPassword, final Long now,
			final Response.Listener<Boolean> successListener, Response.ErrorListener errorListener) {

		// The login is signed with the MD5 of appKey, userName, password, now and appSecret,
		// concatenated with no separators. makeRequest passes now in seconds, the same unit as
		// USER_AUTH_TOKEN_EXPIRE_INTERVAL, and the same value is sent as timestamp and stored as
		// the token time.
		AuthLogin loginRequest = new AuthLogin();

		// create signature param
		String appKey = AuthLogin.APP_KEY;
		String appSecret = AuthLogin.APP_SECRET;
		// With key K, user u, password p, now = 1700 and secret S, the hashed text is Kup1700S. %d
		// prints now without grouping separators, so the digest input depends on the exact digits
		// sent under timestamp.
		String signature = Md5Util.md5(String.format("%s%s%s%d%s", appKey, userName, userPassword, now, appSecret));

		Bundle params = new Bundle();
		params.putString(PARAM_REQUIRED_APP_KEY, appKey);
		params.putString(AuthLogin.PARAM_REQUIRED_USERNAME, userName);
		params.putString(AuthLogin.PARAM_REQUIRED_PASSWORD, userPassword);
		params.putLong(AuthLogin.PARAM_REQUIRED_TIMESTAMP, now);
		params.putString(AuthLogin.PARAM_REQUIRED_SIGNATURE, signature);
		// Asks for a JSON response. NflFantasyWebserviceRequest declares format among its default
		// optional keys.
		params.putString(PARAM_OPTIONAL_FORMAT, FORMAT_JSON);

		NflFantasyDa da = NflFantasyDa.getInstance();
		// Clears previously loaded login-user data in NflFantasyDa before the call, so the getters
		// in the response handler read only what this login response loads.
		da.clearLoginUserData();

		makeRequest(context, queue, loginRequest, params, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonResponse) {

				NflFantasyDa da = NflFantasyDa.getInstance();
				// loadJsonObject fills the singleton from the response. The token, id, names,
				// email and push token are then read back through its getters rather than picked
				// out of the JSON here.
				da.loadJsonObject(jsonResponse);

				String authTokenStr = da.getLoginUserFantasyAuthToken();
				Integer userId = da.getLoginUserFantasyUserId();
				String nflUserName = da.getLoginUserNflUserName();
				String userEmail = da.getLoginUserEmailAddress();
				String pushNotificationToken = da.getLoginUserPushNotificationToken();

				Log.d(TAG, String.format("AuthLogin request successful %s", userId));

				NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);
				if (user != null) {
					user.setId(userId);
					user.setAuthToken(authTokenStr);
					// Stores the caller's now, not a server time, as the token time. On an auth
					// error makeRequest resets this same value to 0 before retrying.
					user.setAuthTokenTs(now);
					user.setUserName(nflUserName);
					// The plain password is kept on the login user so that makeRequest can log in
					// again later with getUserName and getUserPassword when the token expires.
					user.setUserPassword(userPassword);
					user.setUserEmail(userEmail);
					user.setPushNotificationToken(pushNotificationToken);
				}

				if (successListener != null) {
					successListener.onResponse(true);
				}
			}
		}, errorListener);
	}

	/**
	 * Create a fantasy user and store the returned auth token on the login user.
	 */
	public static void createFantasyUserRequest(final Context context, RequestQueue queue, final String userName,
			final String userPassword, final Long now, String timezone,
			final Response.Listener<Boolean> successListener, Response.ErrorListener errorListener) {

		// Uses the same signing scheme as makeLoginRequest plus a timezone key. Unlike the login,
		// it does not clear NflFantasyDa first, and it stores the userName passed in rather than a
		// name read from the response.
		CreateUser createUserRequest = new CreateUser();

		Bundle params = new Bundle();

		// create signature param
		String appKey = CreateUser.APP_KEY;
		String appSecret = CreateUser.APP_SECRET;
		String signature = Md5Util.md5(String.format("%s%s%s%d%s", appKey, userName, userPassword, now, appSecret));

		params.putString(PARAM_REQUIRED_APP_KEY, appKey);
		params.putString(CreateUser.PARAM_REQUIRED_USERNAME, userName);
		params.putString(CreateUser.PARAM_REQUIRED_PASSWORD, userPassword);
		params.putLong(CreateUser.PARAM_REQUIRED_TIMESTAMP, now);
		params.putString(CreateUser.PARAM_REQUIRED_SIGNATURE, signature);
		params.putString(CreateUser.PARAM_OPTIONAL_TIMEZONE, timezone);
		params.putString(PARAM_OPTIONAL_FORMAT, FORMAT_JSON);

		makeRequest(context, queue, createUserRequest, params, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonResponse) {

				NflFantasyDa da = NflFantasyDa.getInstance();
				da.loadJsonObject(jsonResponse);

				String authTokenStr = da.getLoginUserFantasyAuthToken();
				Integer userId = da.getLoginUserFantasyUserId();

				Log.d(TAG, String.format("CreateUser request successful %s", userId));

				NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);
				if (user != null) {
					user.setId(userId);
					user.setAuthToken(authTokenStr);
					user.setAuthTokenTs(now);
					user.setUserName(userName);
					user.setUserPassword(userPassword);
				}

				if (successListener != null) {
					successListener.onResponse(true);
				}
			}
		}, errorListener);
	}


	public static void joinLeague(final Context context, final String leagueId, final String teamName, 
			final boolean emailEvents, final boolean standardDraft,
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		// If the login user is not yet a fantasy user, a fantasy account is created first, and
		// joinLeague re-enters itself with the same arguments from the creation callback. A null
		// leagueId creates an autopick team in the chosen draft format; otherwise the call joins
		// that league.
		NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);

		if (!user.isFantasyUser()) {
			user.createFantasyUser(context, null, new Response.Listener<Boolean>() {
				public void onResponse(Boolean success) {
					joinLeague(context, leagueId, teamName, emailEvents, standardDraft, successListener, errorListener);
				}
			}, errorListener);

		} else {

			Bundle params = new Bundle();
			params.putString(NflFantasyWebservice.RegistrationJoinLeague.PARAM_REQUIRED_TEAM_NAME, teamName);
			// emailEvents is sent as an int, 1 for true and 0 for false, not as a boolean string.
			params.putInt(NflFantasyWebservice.RegistrationJoinLeague.PARAM_OPTIONAL_EMAIL_EVENTS, emailEvents? 1 : 0);

			if (leagueId == null) {

				// The key value is draftFormat. true maps to standard and false to auction. The
				// key is set only on the autopick branch.
				params.putString(NflFantasyWebservice.RegistrationCreateAutopick.PARAM_OPTIONAL_DRAFT_FORMAT, 
						standardDraft? "standard" : "auction");

				// The queue comes from NflFantasyVolley, but makeRequest only forwards it to
				// nested login and retry calls; the transfer itself runs in ExecuteTask.
				makeRequest(context, NflFantasyVolley.getRequestQueue(context), new NflFantasyWebservice.RegistrationCreateAutopick(), params, 
						successListener, errorListener);


			} else {
				params.putString(NflFantasyWebservice.RegistrationJoinLeague.PARAM_REQUIRED_LEAGUE_ID, leagueId);
				// The device's default zone id fills the required timezone key, so the join
				// records whatever zone the phone is set to at call time.
				params.putString(NflFantasyWebservice.RegistrationJoinLeague.PARAM_REQUIRED_TIMEZONE, TimeZone.getDefault().getID());

				makeRequest(context, NflFantasyVolley.getRequestQueue(context), new NflFantasyWebservice.RegistrationJoinLeague(), params, 
						successListener, errorListener);
			}
		}
	}

	public static void leaveLeague(final Context context,
			final String leagueId,
			final Response.Listener<JSONObject> successListener, 
			final Response.ErrorListener errorListener) {
		
		Bundle params = new Bundle();
		// No fantasy-user check is made here. LeaveLeague requires the token, so makeRequest still
		// logs in first when the stored token is invalid.
		params.putString(LeaveLeague.PARAM_REQUIRED_LEAGUE_ID, leagueId);

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeaveLeague(), params, 
				successListener, errorListener);
	}
	
	public static void joinMockLeagueDraft(final Context context, final String leagueId, final Integer teamId,
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);

		if (!user.isFantasyUser()) {
			user.createFantasyUser(context, null, new Response.Listener<Boolean>() {
				@Override
				public void onResponse(Boolean success) {
					joinMockLeagueDraft(context, leagueId, teamId, successListener, errorListener);
				}
			}, errorListener);

		} else {

			Bundle params = new Bundle();
			params.putString(NflFantasyWebservice.JoinMockLeagueDraft.PARAM_REQUIRED_MOCK_LEAGUE_ID, leagueId);
			// teamId is unboxed by putInt, so it must be non-null. The mock league id is sent
			// under mockLeagueId.
			params.putInt(NflFantasyWebservice.JoinMockLeagueDraft.PARAM_REQUIRED_TEAM_ID, teamId);

			makeRequest(context, NflFantasyVolley.getRequestQueue(context), new JoinMockLeagueDraft(), params, 
					successListener, errorListener);
		}
	}

	/**
	 * Follows the same create-the-fantasy-user-then-re-enter pattern as joinLeague. Once the user
	 * exists, every creation field is packed into one bundle for RegistrationCreateLeague.
	 */
	public static void createLeague(final Context context,
			final String leagueName, final String leaguePassword, 
			final int maxTeams,	final String teamName, final String draftType, 
			final boolean standardDraft, final String draftDate, 
			final String draftTime, final boolean emailEvents,
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);

		if (!user.isFantasyUser()) {
			user.createFantasyUser(context, null, new Response.Listener<Boolean>() {
				public void onResponse(Boolean success) {
					createLeague(context, leagueName, leaguePassword, maxTeams, teamName, draftType, 
							standardDraft, draftDate, draftTime, emailEvents, successListener, errorListener);
				}
			}, errorListener);
		} else {

			Bundle params = new Bundle();
			params.putString(RegistrationCreateLeague.PARAM_REQUIRED_LEAGUE_NAME, leagueName);
			params.putString(RegistrationCreateLeague.PARAM_REQUIRED_LEAGUE_PASSWORD, leaguePassword);
			params.putInt(RegistrationCreateLeague.PARAM_REQUIRED_MAX_TEAMS, maxTeams);
			// Uses RegistrationJoinLeague's constant. Its value, emailEvents, is the same key that
			// RegistrationCreateLeague lists as optional.
			params.putInt(RegistrationJoinLeague.PARAM_OPTIONAL_EMAIL_EVENTS, emailEvents? 1 : 0);
			params.putString(RegistrationCreateLeague.PARAM_REQUIRED_DRAFT_TYPE, draftType);
			params.putString(RegistrationCreateLeague.PARAM_REQUIRED_DRAFT_FORMAT, standardDraft? "standard" : "auction");
			params.putString(RegistrationCreateLeague.PARAM_REQUIRED_TEAM_NAME, teamName);
			// Draft date and time are added only when non-null, so an unscheduled league sends
			// neither key rather than empty values.
			if (draftDate != null) {
				params.putString(RegistrationCreateLeague.PARAM_OPTIONAL_DRAFT_DATE, draftDate);
			}
			if (draftTime != null) {
				params.putString(RegistrationCreateLeague.PARAM_OPTIONAL_DRAFT_TIME, draftTime);
			}

			makeRequest(context, NflFantasyVolley.getRequestQueue(context), new RegistrationCreateLeague(), params, 
					successListener, errorListener);
		}
	}

	/**
	 * Activate a league.
	 */
	public static void activateLeague(final Context context, final int gameId,
			final String leagueId, final Response.Listener<JSONObject> successListener, 
			final Response.ErrorListener errorListener) {

		NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);

		if (!user.isFantasyUser()) {
			user.createFantasyUser(context, null, new Response.Listener<Boolean>() {
				public void onResponse(Boolean success) {
					activateLeague(context, gameId, leagueId, successListener, errorListener);
				}
			}, errorListener);

		} else {

			Bundle params = new Bundle();
			// gameId is in neither list of RegistrationLeagueActivate. It is still sent, because
			// makeRequest forwards every non-null bundle entry whether it is declared or not.
			params.putInt("gameId", gameId);
			params.putString(RegistrationLeagueActivate.PARAM_REQUIRED_LEAGUE_ID, leagueId);

			makeRequest(context, NflFantasyVolley.getRequestQueue(context), new RegistrationLeagueActivate(), params, 
					successListener, errorListener);
		}
	}

	
	/**
	 * Pre-activate a league.
	 */
	public static void preActivateLeague(final Context context, final String leagueId, 
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		// No fantasy-user check and no creation step here. The token requirement of
		// LeaguePreActivate alone drives any login.
		Bundle params = new Bundle();
		params.putString(LeaguePreActivate.PARAM_REQUIRED_LEAGUE_ID, leagueId);

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeaguePreActivate(), params, 
				successListener, errorListener);
	}

	public static void joinLiveDraftLobbyLeague(final Context context, 
			final boolean standardDraft, 
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);

		if (!user.isFantasyUser()) {
			user.createFantasyUser(context, null, new Response.Listener<Boolean>() {
				public void onResponse(Boolean success) {
					joinLiveDraftLobbyLeague(context, standardDraft, successListener, errorListener);
				}
			}, errorListener);

		} else {

			Bundle params = new Bundle();
			// The draft choice is the only caller-supplied key. The token and app key are added by
			// makeRequest.
			params.putString(JoinLiveDraftLobbyLeague.PARAM_REQUIRED_DRAFT_FORMAT, standardDraft? "standard" : "auction");

			makeRequest(context, NflFantasyVolley.getRequestQueue(context), new JoinLiveDraftLobbyLeague(), params, 
					successListener, errorListener);
		}
	}

	public static void leagueApproveTrade(final Context context, final NflFantasyTrade trade, 
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		// The league id comes from the trade's league, not from a separate argument, so the trade
		// object must carry its league.
		params.putString(LeagueApproveTrade.PARAM_REQUIRED_LEAGUE_ID, trade.getLeague().getId());
		params.putInt(LeagueApproveTrade.PARAM_REQUIRED_TRADE_ID, trade.getId());

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeagueApproveTrade(), params, 
				successListener, errorListener);
	}

	public static void leagueVetoTrade(final Context context, final NflFantasyTrade trade, 
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		params.putString(LeagueVetoTrade.PARAM_REQUIRED_LEAGUE_ID, trade.getLeague().getId());
		// LeagueApproveTrade's trade id constant has the same value, tradeId, as
		// LeagueVetoTrade's, so the key sent matches what LeagueVetoTrade requires.
		params.putInt(LeagueApproveTrade.PARAM_REQUIRED_TRADE_ID, trade.getId());

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeagueVetoTrade(), params, 
				successListener, errorListener);
	}

	public static void teamCancelTrade(final Context context, NflFantasyTeam team, final NflFantasyTrade trade, 
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		params.putString(LeagueTeamCancelTrade.PARAM_REQUIRED_LEAGUE_ID, trade.getLeague().getId());
		params.putInt(LeagueTeamCancelTrade.PARAM_REQUIRED_TEAM_ID, team.getId());
		params.putInt(LeagueTeamCancelTrade.PARAM_REQUIRED_TRADE_ID, trade.getId());

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeagueTeamCancelTrade(), params, 
				successListener, errorListener);
	}

	public static void teamAcceptTrade(final Context context, NflFantasyTeam team, final NflFantasyTrade trade, 
			List<NflFantasyPlayer> dropPlayers, String comments,
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		params.putString(LeagueTeamAcceptTrade.PARAM_REQUIRED_LEAGUE_ID, trade.getLeague().getId());
		params.putInt(LeagueTeamAcceptTrade.PARAM_REQUIRED_TEAM_ID, team.getId());
		params.putInt(LeagueTeamAcceptTrade.PARAM_REQUIRED_TRADE_ID, trade.getId());
		// The drop list and the comment are sent only when non-empty. An empty list or an empty
		// string leaves the optional key out entirely.
		if (dropPlayers != null && dropPlayers.size() > 0) {
			params.putString(LeagueTeamAcceptTrade.PARAM_OPTIONAL_TRADEE_DROP_PLAYER_IDS, getPlayerIdList(dropPlayers));
		}
		if (comments != null && !comments.equals("")) {
			params.putString(LeagueTeamAcceptTrade.PARAM_OPTIONAL_TRADEE_COMMENTS, comments);
		}

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeagueTeamAcceptTrade(), params, 
				successListener, errorListener);
	}

	public static void teamRejectTrade(final Context context, NflFantasyTeam team, final NflFantasyTrade trade, 
			String comments,
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		params.putString(LeagueTeamRejectTrade.PARAM_REQUIRED_LEAGUE_ID, trade.getLeague().getId());
		params.putInt(LeagueTeamRejectTrade.PARAM_REQUIRED_TEAM_ID, team.getId());
		params.putInt(LeagueTeamRejectTrade.PARAM_REQUIRED_TRADE_ID, trade.getId());
		if (comments != null && !comments.equals("")) {
			params.putString(LeagueTeamRejectTrade.PARAM_OPTIONAL_TRADEE_COMMENTS, comments);
		}

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeagueTeamRejectTrade(), params, 
				successListener, errorListener);
	}

	public static void teamVoteAgainstTrade(final Context context, NflFantasyTeam team, final NflFantasyTrade trade, 
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		params.putString(LeagueTeamVoteAgainstTrade.PARAM_REQUIRED_LEAGUE_ID, trade.getLeague().getId());
		params.putInt(LeagueTeamVoteAgainstTrade.PARAM_REQUIRED_TEAM_ID, team.getId());
		params.putInt(LeagueTeamVoteAgainstTrade.PARAM_REQUIRED_TRADE_ID, trade.getId());

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeagueTeamVoteAgainstTrade(), params, 
				successListener, errorListener);
	}

	public static void teamDeleteWaiverRequest(final Context context, NflFantasyTeam team, 
			final NflFantasyWaiverRequest waiverRequest, 
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		// The league id is taken from the waiver request itself, while the team id comes from the
		// team argument.
		params.putString(LeagueTeamDeleteWaiverRequest.PARAM_REQUIRED_LEAGUE_ID, waiverRequest.getLeague().getId());
		params.putInt(LeagueTeamDeleteWaiverRequest.PARAM_REQUIRED_TEAM_ID, team.getId());
		params.putInt(LeagueTeamDeleteWaiverRequest.PARAM_REQUIRED_WAIVER_REQUEST_ID, waiverRequest.getId());

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeagueTeamDeleteWaiverRequest(), params, 
				successListener, errorListener);
	}

	public static void teamReorderWaiverRequests(final Context context, NflFantasyTeam team, 
			final List<NflFantasyWaiverRequest> waiverRequests, 
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		params.putString(LeagueTeamReorderWaiverRequests.PARAM_REQUIRED_LEAGUE_ID, team.getLeague().getId());
		params.putInt(LeagueTeamReorderWaiverRequests.PARAM_REQUIRED_TEAM_ID, team.getId());

		// Joins ids with commas in list order; for example, requests with ids 5, 9 and 2 give
		// 5,9,2. The empty-string test keeps a comma out of the front. An empty list yields an
		// empty string, which still passes the required-key check.
		String waiverRequestIds = "";
		for (NflFantasyWaiverRequest waiverRequest : waiverRequests) {
			if (!waiverRequestIds.equals("")) {
				waiverRequestIds +=",";
			}
			waiverRequestIds +=waiverRequest.getId();
		}
		params.putString(LeagueTeamReorderWaiverRequests.PARAM_REQUIRED_WAIVER_REQUEST_IDS, waiverRequestIds);

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeagueTeamReorderWaiverRequests(), params, 
				successListener, errorListener);
	}

	public static void teamAddPlayer(final Context context, String leagueId, Integer teamId, 
			final NflFantasyPlayer addPlayer, final NflFantasyPlayer dropPlayer, 
			final Integer waiverBid, 
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		params.putString(LeagueTeamAddPlayer.PARAM_REQUIRED_LEAGUE_ID, leagueId);
		params.putInt(LeagueTeamAddPlayer.PARAM_REQUIRED_TEAM_ID, teamId);
		params.putInt(LeagueTeamAddPlayer.PARAM_REQUIRED_ADD_PLAYER_ID, addPlayer.getId());
		// Drop player and waiver bid are optional. Each is added only when non-null, so a plain
		// pickup sends just the add id.
		if (dropPlayer != null) {
			params.putInt(LeagueTeamAddPlayer.PARAM_OPTIONAL_DROP_PLAYER_ID, dropPlayer.getId());
		}
		if (waiverBid != null) {
			params.putInt(LeagueTeamAddPlayer.PARAM_OPTIONAL_WAIVER_BID, waiverBid);
		}

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeagueTeamAddPlayer(), params, 
				successListener, errorListener);
	}

	public static void teamDropPlayer(final Context context, String leagueId, Integer teamId, 
			final NflFantasyPlayer dropPlayer,
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		params.putString(LeagueTeamDropPlayer.PARAM_REQUIRED_LEAGUE_ID, leagueId);
		params.putInt(LeagueTeamDropPlayer.PARAM_REQUIRED_TEAM_ID, teamId);
		// The drop id is put under dropPlayerId. LeagueTeamDropPlayer's required list holds only
		// the token, league and team, so areParamsValid does not check this key.
		params.putInt(LeagueTeamDropPlayer.PARAM_REQUIRED_DROP_PLAYER_ID, dropPlayer.getId());

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeagueTeamDropPlayer(), params, 
				successListener, errorListener);
	}

	public static void teamProposeTrade(final Context context, NflFantasyLeagueTeam traderTeam, NflFantasyLeagueTeam tradeeTeam, 
			List<NflFantasyPlayer> traderPlayers, List<NflFantasyPlayer> tradeePlayers, 
			List<NflFantasyPlayer> dropPlayers, String comments,
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		params.putString(LeagueTeamProposeTrade.PARAM_REQUIRED_LEAGUE_ID, traderTeam.getLeague().getId());
		params.putInt(LeagueTeamProposeTrade.PARAM_REQUIRED_TRADER_TEAM_ID, traderTeam.getId());
		params.putInt(LeagueTeamProposeTrade.PARAM_REQUIRED_TRADEE_TEAM_ID, tradeeTeam.getId());
		// Both player lists go through getPlayerIdList. A null list becomes an empty string
		// instead of failing here.
		params.putString(LeagueTeamProposeTrade.PARAM_REQUIRED_TRADER_PLAYER_IDS, getPlayerIdList(traderPlayers));
		params.putString(LeagueTeamProposeTrade.PARAM_REQUIRED_TRADEE_PLAYER_IDS, getPlayerIdList(tradeePlayers));
		if (dropPlayers != null && dropPlayers.size() > 0) {
			params.putString(LeagueTeamProposeTrade.PARAM_OPTIONAL_TRADER_DROP_PLAYER_IDS, getPlayerIdList(dropPlayers));
		}
		if (comments != null && !comments.equals("")) {
			params.putString(LeagueTeamProposeTrade.PARAM_OPTIONAL_TRADER_COMMENTS, comments);
		}

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new LeagueTeamProposeTrade(), params, 
				successListener, errorListener);
	}


	/**
	 * Joins player ids with commas in list order; for example, ids 12, 7 and 30 give 12,7,30. A
	 * null or empty list gives the empty string. The first flag keeps a comma from leading the
	 * result.
	 */
	public static String getPlayerIdList(List<NflFantasyPlayer> players) {

		String playerIdList = "";

		if (players != null) {
			Boolean first = true;
			for (NflFantasyPlayer player : players) {
				if (!first) {
					playerIdList +=",";
				}
				first = false;
				playerIdList += player.getId().toString();
			}
		}

		return playerIdList;
	}

	public static void editTeamRoster(final Context context, final String leagueId, final Integer teamId, 
			final Integer week, Map<Integer, Integer> rosterChanges, 
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {


		Bundle params = new Bundle();
		params.putString(NflFantasyWebservice.LeagueTeamEditRoster.PARAM_REQUIRED_LEAGUE_ID, leagueId);
		params.putInt(NflFantasyWebservice.LeagueTeamEditRoster.PARAM_REQUIRED_TEAM_ID, teamId);
		params.putInt(NflFantasyWebservice.LeagueTeamEditRoster.PARAM_REQUIRED_WEEK, week);
		// Each map entry becomes its own parameter, named by the key's decimal text and holding
		// the int value. For example, an entry 1234 to 5 is sent as 1234=5 beside leagueId, teamId
		// and week.
		for (Map.Entry<Integer, Integer> entry : rosterChanges.entrySet()) {
			params.putInt(entry.getKey().toString(), entry.getValue());
		}

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new NflFantasyWebservice.LeagueTeamEditRoster(), params, 
				successListener, errorListener);
	}


	public static void editTeamSettings(final Context context, final String leagueId, final int teamId, 
			final CharSequence teamName, final CharSequence timezone,
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);

		// Creates the fantasy user first when needed and continues in editTeamSettingsCallback.
		// Both branches end in the same callback, so the bundle is built in one place.
		if (!user.isFantasyUser()) {
			user.createFantasyUser(context, null, new Response.Listener<Boolean>() {
				public void onResponse(Boolean success) {
					editTeamSettingsCallback(context, leagueId, teamId, teamName, timezone, successListener, errorListener);
				}
			}, errorListener);
		} else {
			editTeamSettingsCallback(context, leagueId, teamId, teamName, timezone, successListener, errorListener);
		}
	}

	private static void editTeamSettingsCallback(final Context context, final String leagueId, final int teamId, 
			final CharSequence teamName, final CharSequence timezone,
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		params.putString(NflFantasyWebservice.LeagueTeamEditSettings.PARAM_REQUIRED_LEAGUE_ID, leagueId);
		params.putInt(NflFantasyWebservice.LeagueTeamEditSettings.PARAM_REQUIRED_TEAM_ID, teamId);

		if (teamName != null) {
			// putCharSequence keeps the CharSequence as is. appendQueryBundle or
			// getPostParamString later turns it into text through toString.
			params.putCharSequence(NflFantasyWebservice.LeagueTeamEditSettings.PARAM_OPTIONAL_TEAM_NAME, teamName);
		}
		if (timezone != null) {
			params.putCharSequence(NflFantasyWebservice.LeagueTeamEditSettings.PARAM_OPTIONAL_TIMEZONE, timezone);
		}
		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new NflFantasyWebservice.LeagueTeamEditSettings(), params, 
				successListener, errorListener);
	}
	public static void editTeamAlerts(final Context context, final String leagueId, final int teamId, 
			final CharSequence notificationAppId, final CharSequence notificationIds,
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);

		if (!user.isFantasyUser()) {
			user.createFantasyUser(context, null, new Response.Listener<Boolean>() {
				public void onResponse(Boolean success) {
					// The same create-first pattern as editTeamSettings. The alert values are
					// forwarded unchanged to the callback.
					editTeamAlertsCallback(context, leagueId, teamId, notificationAppId, notificationIds, 
							successListener, errorListener);
				}
			}, errorListener);
		} else {
			editTeamAlertsCallback(context, leagueId, teamId, notificationAppId, notificationIds, successListener, errorListener);
		}
	}

	private static void editTeamAlertsCallback(final Context context, final String leagueId, final int teamId, 
			final CharSequence notificationAppId, final CharSequence notificationIds,
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		Bundle params = new Bundle();
		params.putString(NflFantasyWebservice.LeagueTeamEditAlerts.PARAM_REQUIRED_LEAGUE_ID, leagueId);
		params.putInt(NflFantasyWebservice.LeagueTeamEditAlerts.PARAM_REQUIRED_TEAM_ID, teamId);
		// Both alert values are put even when null. The key then passes validation but is skipped
		// when sent, because null values are dropped.
		params.putCharSequence(NflFantasyWebservice.LeagueTeamEditAlerts.PARAM_REQUIRED_APP_ID, notificationAppId);
		params.putCharSequence(NflFantasyWebservice.LeagueTeamEditAlerts.PARAM_REQUIRED_NOTIFICATION_IDS, notificationIds);

		makeRequest(context, NflFantasyVolley.getRequestQueue(context), new NflFantasyWebservice.LeagueTeamEditAlerts(), params, 
				successListener, errorListener);
	}

	/**
	 * Issue a webservice request using the given serviceRequest
	 * 
	 * @param context
	 * @param queue
	 * @param serviceRequest
	 * @param nflRequestParams
	 *            note: the app key and auth token are added when the
	 *            request requires them
	 * @param successListener
	 * @param errorListener
	 */
	public static void makeRequest(final Context context, final RequestQueue queue,
			final WebserviceRequest serviceRequest, 
			final Bundle nflRequestParams,
			final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {

		// The login user singleton supplies the credentials and token. Without it the request is
		// abandoned after logging, and neither listener is called.
		NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);

		if (user == null) {
			Log.e(TAG, "No user object.  Cannot make request.");

		} else {

			Log.d(TAG, String.format("makeRequest: starting request: %s", serviceRequest.getServiceUri()));

			// use an empty bundle when no params are given
			final Bundle params;
			// A non-null bundle is mutated in place. The token and app key written below remain in
			// the caller's bundle, and a retry overwrites them with fresh values.
			if (nflRequestParams == null) {
				params = new Bundle();
			} else {
				params = nflRequestParams;
			}

			if (serviceRequest.isAuthTokenRequired()) {

				// use current time without millisecond precision
				Date date = new Date();
				// The clock in whole seconds. It is used only as the login timestamp if a login is
				// needed, so it matches the seconds-based expiry interval.
				final Long ts = date.getTime()/1000;

				// An invalid or missing token pauses this call. A login with the stored
				// credentials runs first, and its success callback reruns makeRequest with the
				// caller's original bundle.
				if (!user.isAuthTokenValid(USER_AUTH_TOKEN_EXPIRE_INTERVAL)) {

					Consts.DEBUG_LOG(TAG, "makeRequest: authToken missing or invalid attempting to login");

					makeLoginRequest(context, queue, user.getUserName(), user.getUserPassword(), ts,
							new Response.Listener<Boolean>() {
						@Override
						public void onResponse(Boolean success) {
							NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);
							// verify value was returned
							if (user.getAuthToken() != null) {
								// Reruns only if the login actually stored a token. The rerun then
								// takes the other branch and attaches that token.
								makeRequest(context, queue, serviceRequest, nflRequestParams, successListener, errorListener);

							} else {
								// unable to get token
								Log.e(TAG, "Unable to get required authToken");
								// The login answered without producing a token, so the original
								// request fails through its own errorListener instead of retrying.
								errorListener.onErrorResponse(new VolleyError("Unable to get required authToken"));
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

							// log out user if unable to reconnect
							Consts.DEBUG_LOG(TAG, "makeRequest: attempt to reconnect with current credentials failed logout");
							// When the stored credentials no longer work, the user is logged out
							// and the application is restarted. The original errorListener is not
							// called on this path.
							NflFantasyLoginUser.getInstance(context).logout();
							RecoveryUtil.restartApplication(context);
						}
					});
					// pause current call (successful login will retry)
					return;

				} else {

					String authToken = user.getAuthToken();

					// Ordinary requests receive the token as its own key. BatchServices, whose
					// required list lacks authToken while its flag is set, has the token spliced
					// into its generalParams string instead.
					if (serviceRequest.mRequiredParams.contains(PARAM_REQUIRED_AUTH_TOKEN)) {

						// add auth token if required
						params.putString(PARAM_REQUIRED_AUTH_TOKEN, authToken);

					} else {

						//  update auth token param of batch service general params
						String generalParams = params.getString(BatchServices.PARAM_OPTIONAL_GENERAL_PARAMS);

						params.putString(BatchServices.PARAM_OPTIONAL_GENERAL_PARAMS, replaceAuthToken(generalParams, authToken));
					}
				}
			}

			// Fills the app key from AuthLogin.APP_KEY for every request that requires it,
			// overwriting any value the caller put in.
			if (serviceRequest.mRequiredParams.contains(PARAM_REQUIRED_APP_KEY)) {
				params.putString(PARAM_REQUIRED_APP_KEY, AuthLogin.APP_KEY);
			}

			// validate the rest of the required params
			if (!serviceRequest.areParamsValid(params)) {
				Log.e(TAG, "makeRequest missing required param");
				// Validation runs after the token and app key are injected, so only
				// caller-supplied required keys can be missing here. The error goes to
				// errorListener without any network call.
				errorListener.onErrorResponse(new VolleyError("Unable to send request.  Missing required parameter."));

			} else {

				String hostName = serviceRequest.getHostName(); 
				String uriString = serviceRequest.getServiceUri();

				// assemble complete uri
				final String prefix;
				if (serviceRequest.getRequestTypeSecure()) {
					prefix = "https";
				} else {
					prefix = "http";
				}
				String uriStringNoParams = String.format("%s://%s%s", prefix, hostName, uriString);

				Uri uri = Uri.parse(uriStringNoParams);
				uri = appendQueryBundle(uri, params);
				Log.d(TAG, String.format("Making request: %s", uriStringNoParams));
				// toggle progress bar visibility
				if (context instanceof Activity) {
					// The progress bar is shown only when the context is an Activity. The success
					// and error handlers below hide it again under the same check.
					UiUtil.toggleNetworkActivityProgressBar((Activity) context, true);
				}

				// A URL longer than 1000 characters, query included, switches the request to POST,
				// as with a long messageBody. This changes the request object itself, so the same
				// object stays POST if it is retried or reused.
				if (uri.toString().length() > 1000) {
					serviceRequest.setRequestMethod(WebserviceRequest.REQUEST_METHOD_POST);
				}

				// this is the url string used for the call (uses full url for get requests)
				String externalUrlString;
				// GET sends the full URL with its query. POST sends the bare URL, and ExecuteTask
				// writes the same bundle as a form-encoded body.
				if (serviceRequest.getRequestMethod() == WebserviceRequest.REQUEST_METHOD_GET) {
					externalUrlString = uri.toString();


				} else {
					externalUrlString = uriStringNoParams;

				}

				Log.d(TAG, "makeRequest: initiating response");
				ExecuteTask executeTask = new ExecuteTask();

				// The argument order must match the positional casts in
				// ExecuteTask.doInBackground: URL, method, bundle, parse flag, success listener,
				// error listener.
				executeTask.execute(externalUrlString, Integer.valueOf(serviceRequest.getRequestMethod()), params, 
						serviceRequest.shouldParseResponse(), 
						new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonResponse) {

						// toggle progress bar visibility
						if (context instanceof Activity) {
							UiUtil.toggleNetworkActivityProgressBar((Activity) context, false);

							// A successful answer proves the network is up, so any no-network
							// message shown by an earlier failure is hidden.
							UiUtil.toggleNoNetworkMessage((Activity) context, false);
						}

						successListener.onResponse(jsonResponse);

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						// toggle progress bar visibility
						if (context instanceof Activity) {
							UiUtil.toggleNetworkActivityProgressBar((Activity) context, false);

							// use error to determine if error occurred from service
							// unavailable or a lack of network connectivity
							UiUtil.toggleNoNetworkMessage((Activity) context, !isNetworkOnline() );
						}

						// A missing networkResponse means a local exception, such as a bad URL or
						// a JSON or parse failure. ExecuteTask attaches a NetworkResponse for
						// every I/O failure, even when the status is 0.
						if (error.networkResponse == null) {
							if (errorListener != null) {
								errorListener.onErrorResponse(error);
							}

						} else {

							Integer statusCode = Integer.valueOf(error.networkResponse.statusCode);

							if (errorListener != null) {

								// Only client errors are handed to the request type. Server errors
								// and status 0 pass through unchanged to errorListener.
								if (statusCode >= 400 && statusCode < 500) {
									// getClientErrorObject builds the error type that matches the
									// request family, and hasAuthErrors inspects it.
									VolleyError errorResponse = serviceRequest.getClientErrorObject(error.networkResponse);

									// check if error response indicates an auth error
									if (NflFantasyWebservice.hasAuthErrors(errorResponse)) {
										// auth error means the auth token is invalid; reissue the request after login

										Consts.DEBUG_LOG(TAG, "makeRequest: auth error clearing auth and calling request again");
										NflFantasyLoginUser nflFantasyLoginUser = NflFantasyLoginUser.getInstance(context);
										// Clears the stored token time, then reruns the whole
										// request with the caller's original arguments, so the
										// retry goes through the token check again.
										nflFantasyLoginUser.setAuthTokenTs(0l);
										makeRequest(context, queue, serviceRequest, nflRequestParams, successListener, errorListener);

									} else {
										errorListener.onErrorResponse(errorResponse);
									}


								} else {
									// Status codes outside 400 to 499, including 0 from a failed
									// read with no error body, reach the caller as the raw error.
									errorListener.onErrorResponse(error);
								}

							}
						}
					}
				});
			}
		}
	}

	/**
	 * Rewrites the authToken entry inside a URL-encoded generalParams string. The token's value
	 * runs up to the next %7D, the encoded closing brace. generalParams must be non-null, because
	 * indexOf is called on it directly.
	 */
	public static String replaceAuthToken(String generalParams, String authToken) {
		
		int start = generalParams.indexOf("authToken=");
		// The search for %7D starts at the token's position, so a closing brace earlier in the
		// string is not mistaken for the token's end.
		int end = generalParams.indexOf("%7D", start);
		
		Consts.DEBUG_LOG(TAG, String.format("replaceAuthToken: start: %d end: %d", start, end));

		String newGeneralParams;
		// With no authToken= present, the new entry is appended with no separator, so whatever the
		// string already ends with comes directly before it.
		if (start == -1) {
			// add auth token at the end
			newGeneralParams = generalParams + "authToken=" + authToken;
			
		} else {
		
			// remove existing authToken
			String preToken = null;
			if (start == 0) {
				preToken = "";
			} else {
				preToken = generalParams.substring(0, start);
			}
			
			String postToken = null;
			// If no %7D follows the token, everything after authToken= is replaced and the new
			// token ends the string.
			if (end == -1) {
				postToken = "";
			} else {
				postToken = generalParams.substring(end);
			}
			// For %7BauthToken=abc%7D, start is 3 and end is 16, so preToken is %7B, postToken is
			// %7D, and the result is %7BauthToken= followed by the new token and %7D.
			if (start == 0) {
				newGeneralParams = "authToken=" + authToken + postToken;
			} else {
				newGeneralParams = preToken + "authToken=" + authToken + postToken;
			}
			
		}

		return newGeneralParams;
	}

	/**
	 * Only NflFantasyClientError can report auth errors. SSO errors and generic VolleyError values
	 * always yield false, so they never start the re-login retry.
	 */
	public static boolean hasAuthErrors(VolleyError error) {

		boolean hasAuthError;
		if (error instanceof NflFantasyClientError) {

			NflFantasyClientError nflError = (NflFantasyClientError) error;

			hasAuthError = nflError.hasAuthErrors();

		} else {
			hasAuthError = false;
		}

		return hasAuthError;
	}

	/**
	 * Builds an application/x-www-form-urlencoded body from every non-null bundle entry, UTF-8
	 * encoding both keys and values, and joins the pairs with &. Entry order follows the Bundle's
	 * key set.
	 */
	private static String getPostParamString(Bundle params) throws UnsupportedEncodingException {

		String paramString = "";
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (value != null) {
				if (!paramString.equals("")) {
					paramString += "&";
				}
				// For example, key messageBody with value a b&c becomes messageBody=a+b%26c.
				// URLEncoder turns a space into + and & into %26, so values cannot split the body.
				paramString +=
						String.format("%s=%s", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value.toString(), "UTF-8"));
			}
		}

		// Logs only the key names, so password values placed in SSO bundles do not reach the log
		// from this line.
		Log.d(TAG, String.format("getPostParamString: keys: %s", params.keySet()));

		return paramString;
	}


	/**
	 * Performs one blocking HTTP exchange off the main thread and returns a ResponseObject.
	 * onPostExecute then dispatches it to the listeners on the main thread. Each makeRequest call
	 * creates a new instance, because an AsyncTask can be executed only once.
	 */
	private static class ExecuteTask extends AsyncTask<Object, Void, ExecuteTask.ResponseObject> {

		@Override
		protected ResponseObject doInBackground(Object... params) {

			// Unpacks the positional arguments that makeRequest passes to execute. A different
			// order or type there fails here with a ClassCastException.
			String fullUrl = (String) params[0];
			Integer requestMethod = (Integer) params[1];
			Bundle serviceParams = (Bundle) params[2];
			Boolean shouldParseToDa = (Boolean) params[3];


			ResponseObject responseObject = new ResponseObject((Response.Listener<JSONObject>) params[4], 
					(Response.ErrorListener) params[5]);

			try {
				URL url = new URL(fullUrl);


				// Disables HTTP keep-alive through a process-wide system property on every call,
				// which affects all HttpURLConnection use in the app, not just this request.
				System.setProperty("http.keepAlive", "false");

				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

				try {
					urlConnection.setReadTimeout(SOCKET_TIMEOUT_MS);
					urlConnection.setConnectTimeout(SOCKET_TIMEOUT_MS);
					urlConnection.setUseCaches(false);

					final InputStream in;
					// GET sends nothing in the body because its parameters are already in the URL.
					// POST needs output enabled before getOutputStream is called.
					if(requestMethod.intValue() == WebserviceRequest.REQUEST_METHOD_GET){

						urlConnection.setRequestMethod("GET");

					} else {
						urlConnection.setRequestMethod("POST");
						urlConnection.setDoInput(true);
						urlConnection.setDoOutput(true);

						OutputStream outputStream = urlConnection.getOutputStream();
						OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
						// The body is written and both streams are closed before getInputStream.
						// Reading the response first would commit the request without the form
						// data.
						writer.write(getPostParamString(serviceParams));

						writer.flush();
						writer.close();
						outputStream.close();
					}



					in = new BufferedInputStream(urlConnection.getInputStream());

					// In parse mode the Jackson streaming parser feeds the body straight into the
					// NflFantasyDa singleton on this background thread. The listener then gets an
					// empty JSONObject, and callers read the data from NflFantasyDa.
					if (shouldParseToDa) {
						NflFantasyDa da = NflFantasyDa.getInstance();

						JsonParser parser = da.getJsonFactory().createJsonParser(in);
						da.loadParserData(parser);

						// create a placeholder json object to return
						responseObject.json = new JSONObject();

					} else {
						// load response into JSON object
						responseObject.json = new JSONObject(readInputStream(in));
					}

					// Set only after the body was fully consumed. Any exception above leaves it
					// false, and onPostExecute routes the result to errorListener.
					responseObject.isSuccess = true;

				} catch (MalformedURLException e) {
					// MalformedURLException and Jackson's JsonParseException are both subclasses
					// of IOException. They must be caught before the IOException clause, and they
					// end as errors without a networkResponse.
					e.printStackTrace();
					responseObject.error = new VolleyError(e);

				} catch (JsonParseException e) {
					// thrown from da parsing
					e.printStackTrace();
					responseObject.error = new VolleyError(e);

				} catch (IOException e) {

					// For an HTTP error status, getInputStream throws an IOException. The body,
					// status code and headers are then read from the error stream so that
					// makeRequest can inspect the status.
					InputStream errorInputStream = urlConnection.getErrorStream();
					String data = "";
					byte[] bytes = new byte[0];
					// Status stays 0, with an empty body and null headers, when there is no error
					// stream, as for timeouts or refused connections. makeRequest then passes the
					// raw error on.
					int statusCode = 0;
					Map<String, String> headersMap = null;

					if (errorInputStream != null) {
						data = readInputStream(errorInputStream);
						bytes = data.getBytes("UTF-8");
						statusCode = urlConnection.getResponseCode();

						headersMap = getHeaders(urlConnection);
					}

					Log.w(TAG, String.format("ExecuteTask: IOException: %s statusCode: %s data: %s", 
							e.getMessage(), statusCode, data));

					e.printStackTrace();

					// Wraps the status, body bytes and headers in a NetworkResponse so that
					// getClientErrorObject can parse a 4xx body for auth errors.
					responseObject.error = new VolleyError(new NetworkResponse(statusCode, bytes, headersMap, false));

				} catch (JSONException e) {
					// Raised when a successful body in non-parse mode is not valid JSON. The error
					// carries no networkResponse.
					e.printStackTrace();
					responseObject.error = new VolleyError(e);
					e.printStackTrace();
				} finally {
					// Disconnects on every path, after the body or error stream has been read, so
					// the connection is released even when parsing fails.
					urlConnection.disconnect();
				}

			} catch (IOException e) {
				// Catches failures from URL construction, from opening the connection, and from
				// reading the error stream inside the inner IOException handler.
				e.printStackTrace();
				responseObject.error = new VolleyError(e);
			}

			return responseObject;
		}


		/**
		 * Runs on the main thread, so listeners may update views directly. A null listener means
		 * the result is silently dropped.
		 */
		@Override
		protected void onPostExecute(ResponseObject responseObject) {

			Log.d(TAG, String.format("makeRequest: onPostExecute"));

			if (responseObject.isSuccess) {

				if (responseObject.successListener != null) {
					responseObject.successListener.onResponse(responseObject.json);
				}

			} else {

				if (responseObject.errorListener != null) {
					responseObject.errorListener.onErrorResponse(responseObject.error);
				}
			}
		}



		/**
		 * Utility to convert inputStream to a String.
		 */
		private String readInputStream(InputStream in) throws IOException
		{
			// Reads one byte at a time and decodes UTF-8 only once the stream ends, so multi-byte
			// characters are never split. An empty stream gives the empty string.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			while(true)
			{
				int ch = in.read();
				if (ch==-1)
					break;
				bytes.write(ch);
			}
			String data = bytes.toString("UTF-8");

			return data;
		}

		private Map<String, String> getHeaders(HttpURLConnection urlConnection) {

			Map<String, String> headers = new HashMap<String, String>();

			// Keeps only the first value of each header. The status line appears under a null key
			// in getHeaderFields, which HashMap accepts.
			Map<String, List<String>> connectionHeaders = urlConnection.getHeaderFields();
			for (Map.Entry<String, List<String>> entry : connectionHeaders.entrySet()) {
				List<String> valueList = entry.getValue();
				String value = null;
				if (valueList != null && valueList.size() > 0) {
					value = valueList.get(0);
				}
				headers.put(entry.getKey(), value);
			}

			return headers;
		}


		/**
		 * Carries the outcome from the background thread to onPostExecute. json is set on success
		 * and error on failure.
		 */
		private class ResponseObject {

			VolleyError error;
			Response.Listener<JSONObject> successListener;
			Response.ErrorListener errorListener;
			JSONObject json;
			/**
			 * Starts false, so any path that does not reach the end of the try block counts as a
			 * failure.
			 */
			Boolean isSuccess = false; 

			public ResponseObject(Response.Listener<JSONObject> successListener, 
					Response.ErrorListener errorListener) {

				this.successListener = successListener;
				this.errorListener = errorListener;
			}
		}
	}

	/**
	 * Utility to parse string dates.
	 */
	public static Date getDate(String dateString) throws ParseException {
		// A null string yields null. Otherwise Z becomes +00:00, and the character at index 22,
		// the colon of the offset after a 19-character date-time, is removed before FORMAT_DATE
		// parses it. Any failure on that path, including a string too short to cut, falls back to
		// FORMAT_DATE_VALUE, whose ParseException reaches the caller.
		Date date = null;

		if (dateString != null) {
			try {
				// convert Z to TZD
				dateString = dateString.replace("Z", "+00:00");

				// drop the colon from the timezone offset
				dateString = dateString.substring(0, 22) + dateString.substring(23);
				// After rewriting, the offset has the form +hhmm, with no colon, so the first
				// pattern sees a numeric zone without a separator.
				date = DateHelper.FORMAT_DATE.parse(dateString);
			} catch (Exception e) {
				// ignore (may be timestamp string)
				date = DateHelper.FORMAT_DATE_VALUE.parse(dateString);
			}
		}

		return date;
	}

	/**
	 * Appends every non-null bundle entry as a query parameter using its toString form.
	 * Uri.Builder encodes each value, so reserved characters in values do not break the URL.
	 */
	private static Uri appendQueryBundle(Uri uri, Bundle params) {

		Uri.Builder uriBuilder = uri.buildUpon();
		for (String param : params.keySet()) {
			Object value = params.get(param);
			if (value != null) {
				uriBuilder.appendQueryParameter(param, value.toString());
			}
		}

		return uriBuilder.build();
	}

	/**
	 * Builds the same kind of query as appendQueryBundle on an Apache HttpRequestBase. A null
	 * extraParams leaves the URI unchanged, and an invalid URI is only logged, leaving the
	 * request's URI as it was.
	 */
	private static void attachUriWithQuery(HttpRequestBase request, Uri uri, Bundle extraParams) {
		try {
			if (extraParams != null) {
				Uri.Builder uriBuilder = uri.buildUpon();
				for (String key : extraParams.keySet()) {
					Object value = extraParams.get(key);
					if (value != null) {
						uriBuilder.appendQueryParameter(key, value.toString());
					}
				}
				uri = uriBuilder.build();
			}

			Log.d(TAG, uri.toString());

			request.setURI(new URI(uri.toString()));

		} catch (URISyntaxException e) {
			Log.e(TAG, "URI syntax was incorrect: " + uri.toString(), e);
		}
	}

	/**
	 * Base description of an endpoint that makeRequest reads. The required keys drive validation
	 * and token handling, while the host, path, secure flag and method shape the URL and the
	 * transfer.
	 */
	public static class WebserviceRequest {

		public static final int REQUEST_METHOD_GET = 0;

		public static final int REQUEST_METHOD_POST = 1;

		/**
		 * Keys that must be in the bundle before sending. Containing authToken also makes the
		 * request token-bound through isAuthTokenRequired.
		 */
		protected List<String> mRequiredParams;


		/**
		 * Declared optional keys. makeRequest never reads this list and sends undeclared keys as
		 * well, so it constrains nothing at run time.
		 */
		protected List<String> mOptionalParams;


		protected String mServiceName;


		/**
		 * Set by each subclass constructor. It is joined into the URL with no port or path
		 * separator, so the path must begin with a slash.
		 */
		protected String mHostName;


		protected String mServiceUri;


		/**
		 * Chooses https over http when makeRequest assembles the URL. It is false unless a
		 * subclass or caller sets it.
		 */
		protected boolean mRequestTypeSecure = false;


		/**
		 * Starts at 0, which equals REQUEST_METHOD_GET. makeRequest may change it to POST for URLs
		 * longer than 1000 characters.
		 */
		protected int mRequestMethod;


		/**
		 * True means ExecuteTask loads the body into NflFantasyDa and returns an empty JSONObject.
		 * False returns the parsed body to the listener.
		 */
		protected Boolean mParseResponse = false;


		public WebserviceRequest(String serviceName, String serviceUri) {
			this.mRequiredParams = new ArrayList<String>();
			// Calls the static createDefaultOptionalParams declared in this class, which returns
			// an empty list.
			this.mOptionalParams = createDefaultOptionalParams();
			this.mServiceName = serviceName;
			this.mServiceUri = serviceUri;
		}

		public static List<String> createDefaultOptionalParams() {
			List<String> optionalParams = new ArrayList<String>();

			return optionalParams;
		}

		public int getRequestMethod() {
			return mRequestMethod;
		}

		public void setRequestMethod(int requestMethod) {
			this.mRequestMethod = requestMethod;
		}


		public String getServiceName() {
			return mServiceName;
		}

		public String getServiceUri() {
			return mServiceUri;
		}

		public String getHostName() {
			return mHostName;
		}

		public boolean getRequestTypeSecure() {
			return mRequestTypeSecure;
		}

		public void setRequestTypeSecure(boolean requestTypeSecure) {
			this.mRequestTypeSecure = requestTypeSecure;
		}

		public List<String> getRequiredParams() {
			return mRequiredParams;
		}

		public List<String> getOptionalParams() {
			return mOptionalParams;
		}




		/**
		 * Token-bound exactly when the required list holds the literal authToken. BatchServices
		 * overrides this with its own flag.
		 */
		public Boolean isAuthTokenRequired() {
			return mRequiredParams.contains("authToken");
		}

		/**
		 * Checks only that each required key exists. A key put with a null value passes, even
		 * though it is not sent. An empty required list always passes.
		 */
		public Boolean areParamsValid(Bundle params) {
			for (String param : mRequiredParams) {
				if (!params.containsKey(param)) {

					return false;
				}
			}
			return true;
		}

		public Boolean shouldParseResponse() {
			return mParseResponse;
		}

		/**
		 * The default error carries only the raw response. The two subclasses return typed errors
		 * that can parse the body.
		 */
		public VolleyError getClientErrorObject(NetworkResponse networkResponse) {
			return new VolleyError(networkResponse);
		}

	}

	/**
	 * Fantasy API requests use GET on the environment's API host, parse their responses into
	 * NflFantasyDa, and require the app key. Their 4xx errors become NflFantasyClientError, which
	 * hasAuthErrors can inspect.
	 */
	public static class NflFantasyWebserviceRequest extends WebserviceRequest {

		/**
		 * constructor.
		 */
		public NflFantasyWebserviceRequest(String serviceName, String serviceUri) {
			super(serviceName, serviceUri);

			mRequestMethod = WebserviceRequest.REQUEST_METHOD_GET;
			mHostName = NflFantasyEnvironment.getInstance().getApiHost();

			mParseResponse = true;

			this.mRequiredParams.add(PARAM_REQUIRED_APP_KEY);
		}

		/**
		 * Returns a new list holding the format, callback and returnHTML keys. As a static method
		 * it hides the base version rather than overriding it.
		 */
		public static List<String> createDefaultOptionalParams() {
			List<String> optionalParams = new ArrayList<String>();
			optionalParams.add(PARAM_OPTIONAL_FORMAT);
			optionalParams.add(PARAM_OPTIONAL_CALLBACK);
			optionalParams.add(PARAM_OPTIONAL_RETURNHTML);

			return optionalParams;
		}

		@Override
		public NflFantasyClientError getClientErrorObject(NetworkResponse networkResponse) {
			return new NflFantasyClientError(networkResponse);
		}
	}

	/**
	 * SSO requests default to POST on the environment's SSO host, require no app key, and do not
	 * parse responses into NflFantasyDa. Their 4xx errors become NflSsoClientError.
	 */
	public static class NflSsoWebserviceRequest extends WebserviceRequest {

		/**
		 * constructor.
		 */
		public NflSsoWebserviceRequest(String serviceName, String serviceUri) {
			super(serviceName, serviceUri);

			mRequestMethod = WebserviceRequest.REQUEST_METHOD_POST;
			mHostName = NflFantasyEnvironment.getInstance().getSsoHost();
		}

		@Override
		public NflSsoClientError getClientErrorObject(NetworkResponse networkResponse) {
			return new NflSsoClientError(networkResponse);
		}
	}


	/**
	 * Reports online when either network type 0 or type 1 is in the CONNECTED state, checked in
	 * that order through the application's ConnectivityManager. Any exception, such as a missing
	 * application object, gives false. makeRequest uses the result to show or hide the no-network
	 * message after a failure.
	 */
	public static boolean isNetworkOnline() {
		boolean status = false;
		NflFantasyApplication app = NflFantasyApplication.getApp();
		try {
			ConnectivityManager cm = (ConnectivityManager) app
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netInfo = cm.getNetworkInfo(0);

			if (netInfo != null
					&& netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(1);

				if (netInfo != null
						&& netInfo.getState() == NetworkInfo.State.CONNECTED)
					status = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		}
		return status;
	}
}
