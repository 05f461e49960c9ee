/*
 * Maintains one draft-room WebSocket session: the constructor checks the league, user and auth
 * token and then opens the socket, and a login message goes out as soon as the socket opens. Each
 * outgoing action (chat, pick, queue change, autopick, bid, nomination) is a JSON object with an
 * "op" field, sent as text. Incoming text frames go to receiveMessage. It dispatches on "op",
 * turns team and player ids into objects through the league and game, and calls the matching
 * DraftListener method. A closed socket is reported through onDraftConnectionLost.
 */
package com.callerix.fantasy.core.android;

import android.util.Log;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NflFantasyDraftWebSocket {
	
	/**
	 * Callbacks for the UI. Each method matches one server "op" handled in receiveMessage, except
	 * onDraftConnectionLost, which comes from the socket closing.
	 */
	public interface DraftListener {
		void onDraftLoginSucces(JSONObject obj);
		void onDraftChat(NflFantasyDraftLeagueTeam team, String message);
		void onDraftTime(Long time);
		void onDraftError(Integer errorCode, String message);
		void onDraftFailure(Integer reason, String message);
		void onDraftPause(); 
		void onDraftTeamOnline(NflFantasyDraftLeagueTeam team, Boolean isOnline);
		void onDraftSetAutopick(NflFantasyDraftLeagueTeam team, Boolean autopick);
		void onDraftPlayerPicked(Integer pickNo, NflFantasyDraftPlayer playerId, NflFantasyDraftLeagueTeam team, NflFantasyDraftActivityPick.PickType type, String pos, Integer round, Integer auctionCost);
		void onDraftPositionsAvailable(ArrayList<String> positions);
		void onDraftTimeForPick(Long currentTime, Long pickTime);
		void onDraftAutopickPlayer(NflFantasyDraftPlayer player);
		void onSetDuration(String type, Integer value);
		void onDraftBidOnPlayer(NflFantasyDraftLeagueTeam team, Integer bid); 
		void onDraftPlayerNominated(NflFantasyDraftPlayer player);
		void onDraftUndoPick();
		void onQueueChanged(NflFantasyDraftPlayer player, Integer rank);
		void onDraftHistoryOver();
		void onDraftTimeForBids(Long currentTime, Long pickTime);
		void onDraftConnectionLost();
	}
	
	private static final String TAG = "NflFantasyDraftWebSocket";

	private NflFantasyDraftLeague mLeague;
	private NflFantasyGame mGame;
	private NflFantasyLoginUser mUser;
	/**
	 * When non-null, this id is sent at login in place of the logged-in user's id, and the user
	 * then need not be set.
	 */
	private Integer mMockUserId;

	private DraftListener mDraftListener;
	
	/**
	 * Created once per instance; every call to connect reuses this same connection object.
	 */
	private final WebSocketConnection mConnection = new WebSocketConnection();
	private String wsuri;

	public class ConnectionException extends Exception {

		private static final long serialVersionUID = 7848642954823221725L;
		
		public ConnectionException(String message) {
			super(message);
		}
	}
	
	/**
	 * All checks run before connect, so a ConnectionException means no socket was opened. A mock
	 * id lets a null or id-less user pass, but a league id and a draft auth token are required.
	 */
	public NflFantasyDraftWebSocket(NflFantasyDraftLeague league, NflFantasyLoginUser login, Integer mockId, DraftListener draftListener) throws ConnectionException {
		mLeague = league;
		mGame = league.getGame();
		mUser = login;
		mMockUserId = mockId;
		mDraftListener = draftListener;
		
		if (mockId == null && (mUser == null || mUser.getId() == null)) {
			throw new ConnectionException("Invalid user");
		}
		
		if (mLeague == null || mLeague.getId() == null) {
			throw new ConnectionException("Invalid league");
		}
		
		if (mLeague.getDraftAuthToken() == null) {
			throw new ConnectionException("Invalid Draft AuthToken");
		}
		
		this.connect();
	}
	
	public void connect() {
		wsuri = String.format("ws://%s:%s", mLeague.getDraftServerHost(), mLeague.getDraftServerWebSocketPort());
        try {
            mConnection.connect(wsuri, new WebSocketHandler() {

                @Override
                public void onOpen() {
                    Log.d(TAG, "Status: Connected to " + wsuri);
                    // Login is sent from onOpen, so it is the first message on each new
                    // connection, including when connect is called again.
                    sendLogin();
                }

                @Override
                public void onTextMessage(String payload) {
                    Log.d(TAG, "Got Response: " + payload);
                    receiveMessage(payload);
                }

                @Override
                public void onClose(int code, String reason) {
                    Log.d(TAG, "Connection lost.");
                    // The close code and reason are dropped; the listener only learns that the
                    // connection is gone.
                    receiveConnectionLost();
                }
            });
        } catch (WebSocketException e) {

            // A failed connect attempt is only logged, and the listener is not told.
            Log.d(TAG, e.toString());
        }
	}
	
	public void disconnect() {
		// Only a live connection is disconnected, so a repeated call does nothing more.
		if (mConnection.isConnected()) {
			mConnection.disconnect();
		}
	}
	
	public void sendLogin() {
		JSONObject obj = new JSONObject();
		
		try {
			obj.put("op", "login");
			
			// Mock user ID vs logged-in user ID
			if (mMockUserId != null) {
				// The mock id wins even when a user is also set. Both kinds of id go out as
				// strings.
				obj.put("user_id", String.valueOf(mMockUserId));
			} else {
				obj.put("user_id", mUser.getId().toString());
			}
			
			obj.put("league_id", mLeague.getId().toString());
			// This is the same token the constructor required to be non-null.
			obj.put("authentication_token", mLeague.getDraftAuthToken());
	
			mConnection.sendTextMessage(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	
	public void sendChat(String message) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("op", "chat");
			obj.put("message", message);

			mConnection.sendTextMessage(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void pickPlayer(NflFantasyPlayer player) {
		JSONObject obj = new JSONObject();
		
		try {
			obj.put("op", "pick_player");
			// Ids and numbers are sent as strings in every outgoing message of this class.
			obj.put("player_id", player.getId().toString());
	
			mConnection.sendTextMessage(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	
	public void changeQueue(NflFantasyPlayer player, Integer newRank) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("op", "change_queue");
			obj.put("player_id", player.getId().toString());
			obj.put("qrank", newRank.toString());
			
			mConnection.sendTextMessage(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void setAutopick(Boolean autopick) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("op", "set_autopick");
			// The Boolean is sent as the text "true" or "false". The server uses the same form for
			// the set_autopick and team_online values parsed in receiveMessage.
			obj.put("value", (autopick) ? "true" : "false");
			
			mConnection.sendTextMessage(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void bidOnPlayer(Integer bid) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("op", "bid_on_player");
			obj.put("auction_bid", bid.toString());
			
			mConnection.sendTextMessage(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void nominatePlayer(NflFantasyPlayer player) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("op", "nominate_player");
			obj.put("player_id", player.getId().toString());

			mConnection.sendTextMessage(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	public void receiveMessage(String text) {
		try {
			JSONObject obj = new JSONObject(text);
			
			// If "op" or any field read with a get method is missing, a JSONException is thrown.
			// It is caught below, so that whole message is dropped after a stack trace.
			String opCode = obj.getString("op");
			
			if (opCode.equals("success")) {
				mDraftListener.onDraftLoginSucces(obj);
			} else if (opCode.equals("chat")) {
				Integer teamId = obj.getInt("team");
				// Teams are looked up in the league. Chat, team_online, set_autopick and
				// player_picked carry the id in "team", but bid_on_player uses "team_id".
				NflFantasyDraftLeagueTeam team = mLeague.getTeam(teamId);
				mDraftListener.onDraftChat(team, obj.getString("message"));
			} else if (opCode.equals("time")) {
				mDraftListener.onDraftTime(obj.getLong("value"));
			} else if (opCode.equals("error")) {
				mDraftListener.onDraftError(obj.getInt("id"), obj.getString("message"));
			} else if (opCode.equals("failure")) {
				mDraftListener.onDraftFailure(obj.getInt("id"), obj.getString("message"));
			} else if (opCode.equals("pause")) {
				mDraftListener.onDraftPause();
			} else if (opCode.equals("team_online")) {
				Integer teamId = obj.getInt("team");
				NflFantasyDraftLeagueTeam team = mLeague.getTeam(teamId);
				String val = obj.getString("value");
				// Only the exact string "true" counts as true; any other value, including "TRUE",
				// gives false.
				mDraftListener.onDraftTeamOnline(team, "true".equals(val));
			} else if (opCode.equals("set_autopick")) {
				Integer teamId = obj.getInt("team");
				NflFantasyDraftLeagueTeam team = mLeague.getTeam(teamId);
				String val = obj.getString("value");
				mDraftListener.onDraftSetAutopick(team, "true".equals(val));
			} else if (opCode.equals("player_picked")) {
				Integer teamId = obj.getInt("team");
				NflFantasyDraftLeagueTeam team = mLeague.getTeam(teamId);
				Integer playerId = obj.getInt("player_id");
				NflFantasyDraftPlayer player = mGame.getDraftPlayer(playerId);
				// The server's type is uppercased before the enum lookup, so it must equal a
				// PickType constant name apart from case.
				NflFantasyDraftActivityPick.PickType pickType = NflFantasyDraftActivityPick.PickType.valueOf(obj.getString("type").toUpperCase());
				// optInt makes auction_cost 0 when the field is absent, while number, position and
				// round are required.
				mDraftListener.onDraftPlayerPicked(obj.getInt("number"), player, team, pickType, obj.getString("position"), obj.getInt("round"), obj.optInt("auction_cost"));				
			} else if (opCode.equals("positions_available")) {
				// The positions JSON array is copied into a list in server order.
				ArrayList<String> aPos = convertJsonArray(obj.getJSONArray("positions"));
				mDraftListener.onDraftPositionsAvailable(aPos);
			} else if (opCode.equals("time_for_pick")) {
				mDraftListener.onDraftTimeForPick(obj.getLong("current_time"), obj.getLong("pick_time"));
			} else if (opCode.equals("autopick_player")) {
				Integer playerId = obj.getInt("player_id");
				NflFantasyDraftPlayer player = mGame.getDraftPlayer(playerId);
				mDraftListener.onDraftAutopickPlayer(player);
			} else if (opCode.equals("set_duration")) {
				// Duration updates pass the raw type string and integer through without
				// interpretation.
				String type = obj.getString("type");
				Integer value = obj.getInt("value");
				mDraftListener.onSetDuration(type, value);	
			} else if (opCode.equals("bid_on_player")) {
				Integer teamId = obj.getInt("team_id");
				NflFantasyDraftLeagueTeam team = mLeague.getTeam(teamId);
				mDraftListener.onDraftBidOnPlayer(team, obj.getInt("auction_bid"));
			} else if (opCode.equals("player_nominated")) {
				Integer playerId = obj.getInt("player_id");
				NflFantasyDraftPlayer player = mGame.getDraftPlayer(playerId);
				mDraftListener.onDraftPlayerNominated(player);
			} else if (opCode.equals("undo_pick")) {
				mDraftListener.onDraftUndoPick();
			} else if (opCode.equals("queue_changed")) {
				Integer playerId = obj.getInt("player_id");
				NflFantasyDraftPlayer player = mGame.getDraftPlayer(playerId);
				Integer newRank = obj.getInt("qrank");
				mDraftListener.onQueueChanged(player, newRank);
			} else if (opCode.equals("historyover")) {
				mDraftListener.onDraftHistoryOver();
			} else if (opCode.equals("time_for_bids")) {
				mDraftListener.onDraftTimeForBids(obj.getLong("current_time"), obj.getLong("pick_time"));
			} else {
				// An unknown op code is only logged, and no listener method runs.
				Log.d(TAG, "Unknown opcode: " + opCode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void receiveConnectionLost() {
		mDraftListener.onDraftConnectionLost();
	}
	
	/**
	 * Builds a new list by calling jArray.getString for each index in order. An empty array gives
	 * an empty list, and a failing element throws JSONException to the caller.
	 */
	public ArrayList<String> convertJsonArray(JSONArray jArray) throws JSONException {
		ArrayList<String> aReturn = new ArrayList<String>();
		
		for (int i = 0; i < jArray.length(); i++) {
			aReturn.add(jArray.getString(i));
		}
		
		return aReturn;
	}
}
