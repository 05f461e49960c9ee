// Stand-in for the app's live draft server (a game server), which can't be had: a plain WebSocket server on
// loopback (the served Java-WebSocket library) that runs drafts for the app's draft client. The app server
// stand-in opens a draft when the app asks for a league's draft info (teams, players by rank, roster counts,
// pick order, start time) and hands out the draft's login tokens. The server checks a client's login, sends
// the draft state and its history, then runs the draft: it starts at the start time, gives each pick its
// time, picks for teams on autopick or not connected (after a short delay) and for a team whose time runs
// out (its queue first, then the best ranked player that fits its roster, else the best available one on its
// bench), and answers pick_player, chat, change_queue, set_autopick, and in auction drafts nominate_player and
// bid_on_player (the highest bid when the bid time runs out wins the player). Times are epoch milliseconds.
// Port: the app server's draftServer setting (18090), or the system property draftserver.port.
package stubs.draftserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class DraftServer extends WebSocketServer {
    public static final int ERROR_NOT_AUTHORIZED = 1;
    public static final int FAILURE_NOT_ALLOWED = 1;

    private static final ObjectMapper JSON = new ObjectMapper();
    private static DraftServer sRunning;
    private static final Map<String, Draft> sDrafts = new HashMap<>();
    private static final ScheduledExecutorService sClock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "draft-server-clock");
        t.setDaemon(true);
        return t;
    });

    /** A message of the draft protocol: one JSON object. */
    public static class Msg extends LinkedHashMap<String, Object> {
        static Msg parse(String text) throws IOException {
            Msg msg = new Msg();
            msg.putAll(JSON.readValue(text, LinkedHashMap.class));
            return msg;
        }

        Msg with(String key, Object value) {
            put(key, value);
            return this;
        }

        String getString(String key) {
            Object value = get(key);
            if (value == null) throw new IllegalArgumentException("No " + key);
            return String.valueOf(value);
        }

        String optString(String key) {
            Object value = get(key);
            return value == null ? "" : String.valueOf(value);
        }

        @Override
        public String toString() {
            try {
                return JSON.writeValueAsString(this);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** What the app server knows of a draft when it opens it. */
    public static class Spec {
        /** the app server's data of the league: a draft opened from other data (after a reset) starts anew */
        public Object source;
        public String format = "standard";
        public boolean mock;
        /** team id to owner user id (null: an open slot), in team order */
        public Map<Integer, Integer> teams = new LinkedHashMap<>();
        /** player id to position, best ranked first */
        public Map<Integer, String> players = new LinkedHashMap<>();
        /** roster slot abbreviation to count, e.g. QB=1, BN=1 */
        public Map<String, Integer> positionCounts = new LinkedHashMap<>();
        /** the positions a bench (BN) slot takes */
        public List<String> benchPositions = new ArrayList<>();
        public long startTime;
        public int timePerPick = 30, autopickDelay = 2, timePerNomination = 30, timePerBid = 10, auctionBudget = 200;
        public Integer commissioner;
        /** told the teams' rosters (team id to player id to slot abbreviation) once the draft is over */
        public Consumer<Map<Integer, Map<Integer, String>>> onFinish;
    }

    /** Starts the server (once) on loopback at the port (the system property draftserver.port overrides it). */
    public static synchronized int start(int port) {
        if (sRunning == null) {
            port = Integer.getInteger("draftserver.port", port);
            sRunning = new DraftServer(port);
            sRunning.setReuseAddr(true);
            sRunning.start(); // WebSocketServer's own start: binds on its thread
            try {
                for (int i = 0; i < 100 && !sRunning.mBound; i++) Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return sRunning.getPort();
    }

    public static synchronized void shutdown() {
        if (sRunning != null) {
            try {
                sRunning.stop(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            sRunning = null;
        }
        synchronized (sDrafts) {
            for (Draft draft : sDrafts.values()) draft.cancelTimer();
            sDrafts.clear();
        }
    }

    /** Opens the league's draft from the spec unless it runs already. */
    public static Draft open(String leagueId, Spec spec) {
        synchronized (sDrafts) {
            Draft draft = sDrafts.get(leagueId);
            if (draft != null && draft.mSpec.source != spec.source) {
                draft.cancelTimer();
                draft = null;
            }
            if (draft == null) {
                draft = new Draft(leagueId, spec);
                sDrafts.put(leagueId, draft);
                draft.schedule();
            }
            return draft;
        }
    }

    /** The league's running draft, or null. */
    public static Draft draft(String leagueId) {
        synchronized (sDrafts) {
            return sDrafts.get(leagueId);
        }
    }

    private volatile boolean mBound;

    private DraftServer(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    @Override
    public void onStart() {
        mBound = true;
        // The library's selector can drop the write interest that a message sent from another thread sets (it resets
        // the key once it has drained the queue), leaving the message unsent: one still queued is asked for again
        sClock.scheduleAtFixedRate(() -> {
            for (WebSocket conn : getConnections()) if (conn.hasBufferedData()) onWriteDemand(conn);
        }, 50, 50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Draft draft = conn.getAttachment() instanceof Draft.Seat ? ((Draft.Seat) conn.getAttachment()).draft : null;
        if (draft != null) draft.leave(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            Msg in = Msg.parse(message);
            String op = in.getString("op");
            if (op.equals("login")) {
                Draft draft = draft(in.optString("league_id"));
                if (draft == null || !draft.login(conn, in)) {
                    conn.send(new Msg().with("op", "error").with("id", ERROR_NOT_AUTHORIZED)
                            .with("message", "The draft login is not valid.").toString());
                    conn.close();
                }
            } else if (conn.getAttachment() instanceof Draft.Seat) {
                Draft.Seat seat = conn.getAttachment();
                seat.draft.command(seat.teamId, conn, op, in);
            }
        } catch (Exception e) {
            conn.send(new Msg().with("op", "failure").with("id", FAILURE_NOT_ALLOWED).with("message", String.valueOf(e.getMessage())).toString());
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    /** One league's draft. */
    public static class Draft {
        static class Seat {
            final Draft draft;
            final int teamId;

            Seat(Draft draft, int teamId) {
                this.draft = draft;
                this.teamId = teamId;
            }
        }

        static class Pick {
            final int number, round, teamId;
            Integer playerId, cost, winner;
            String slot, type;

            Pick(int number, int round, int teamId) {
                this.number = number;
                this.round = round;
                this.teamId = teamId;
            }
        }

        private final String mLeagueId;
        private final Spec mSpec;
        private final Map<String, Integer> mTokens = new HashMap<>();
        private final Map<Integer, List<WebSocket>> mClients = new HashMap<>();
        private final Map<Integer, Boolean> mAutopick = new HashMap<>();
        private final Map<Integer, List<Integer>> mQueues = new HashMap<>();
        private final Map<Integer, Map<Integer, String>> mRosters = new LinkedHashMap<>();
        private final Map<Integer, Integer> mBudgets = new HashMap<>();
        private final List<Pick> mPicks = new ArrayList<>();
        private final List<Msg> mChats = new ArrayList<>();
        private String mState = "loaded";
        private int mCurrent; // index into mPicks
        private long mDeadline;
        private Integer mNominated, mBidTeam, mBid;
        private ScheduledFuture<?> mTimer;

        Draft(String leagueId, Spec spec) {
            mLeagueId = leagueId;
            mSpec = spec;
            int rounds = 0;
            for (int count : spec.positionCounts.values()) rounds += count;
            List<Integer> teamIds = new ArrayList<>(spec.teams.keySet());
            for (int round = 1; round <= rounds; round++) {
                for (int i = 0; i < teamIds.size(); i++) {
                    // snake order in standard drafts; the nominating order goes round the same way in auctions
                    int teamId = teamIds.get(round % 2 == 1 || isAuction() ? i : teamIds.size() - 1 - i);
                    mPicks.add(new Pick(mPicks.size() + 1, round, teamId));
                }
            }
            for (Integer teamId : teamIds) {
                mAutopick.put(teamId, false);
                mQueues.put(teamId, new ArrayList<>());
                mRosters.put(teamId, new LinkedHashMap<>());
                mBudgets.put(teamId, spec.auctionBudget);
            }
        }

        boolean isAuction() {
            return "auction".equals(mSpec.format);
        }

        /** A login token for the user (in mock drafts: the team slot's number) in this draft. */
        public synchronized String token(int userId) {
            String token = UUID.randomUUID().toString();
            mTokens.put(token, userId);
            return token;
        }

        public synchronized String state() {
            return mState;
        }

        /** The player ids picked so far, in pick order. */
        public synchronized List<Integer> picked() {
            List<Integer> ids = new ArrayList<>();
            for (Pick pick : mPicks) if (pick.playerId != null) ids.add(pick.playerId);
            return ids;
        }

        /** The team that drafted the player, or null. */
        public synchronized Integer owner(int playerId) {
            for (Pick pick : mPicks) if (Integer.valueOf(playerId).equals(pick.playerId)) return pick.winner;
            return null;
        }

        void cancelTimer() {
            if (mTimer != null) mTimer.cancel(false);
        }

        /** The timer for what comes next: the start, a pick, a nomination or the end of the bids. */
        private synchronized void schedule() {
            cancelTimer();
            if (mState.equals("finished")) return;
            long now = System.currentTimeMillis();
            long delay;
            if (mState.equals("loaded")) {
                delay = mSpec.startTime - now;
            } else {
                delay = mDeadline - now;
                Pick pick = mPicks.get(mCurrent);
                if (mNominated == null && (mAutopick.get(pick.teamId) || !isOnline(pick.teamId))) {
                    delay = Math.min(delay, mSpec.autopickDelay * 1000L);
                }
            }
            mTimer = sClock.schedule(this::timeUp, Math.max(0, delay), TimeUnit.MILLISECONDS);
        }

        private synchronized void timeUp() {
            if (mState.equals("loaded")) {
                mState = "started";
                mCurrent = -1;
                nextPick();
            } else if (mState.equals("started")) {
                Pick pick = mPicks.get(mCurrent);
                if (mNominated != null) {
                    picked(mBidTeam, mNominated, "pick", mBid);
                } else {
                    Integer playerId = best(pick.teamId);
                    sendTeam(pick.teamId, json("autopick_player").with("player_id", playerId));
                    if (isAuction()) {
                        nominate(pick.teamId, playerId);
                    } else {
                        picked(pick.teamId, playerId, "auto", null);
                    }
                }
            }
        }

        /** Moves to the next pick of a team whose roster has room; finishes the draft when none is left. */
        private void nextPick() {
            mNominated = null;
            mBidTeam = null;
            mBid = null;
            do {
                mCurrent++;
            } while (mCurrent < mPicks.size() && (mPicks.get(mCurrent).playerId != null || isFull(mPicks.get(mCurrent).teamId)));
            if (mCurrent >= mPicks.size()) {
                mState = "finished";
                cancelTimer();
                if (mSpec.onFinish != null) mSpec.onFinish.accept(mRosters);
                return;
            }
            long now = System.currentTimeMillis();
            mDeadline = now + 1000L * (isAuction() ? mSpec.timePerNomination : mSpec.timePerPick);
            broadcast(json("time_for_pick").with("current_time", now).with("pick_time", mDeadline));
            schedule();
        }

        private boolean isOnline(int teamId) {
            return !mClients.getOrDefault(teamId, new ArrayList<>()).isEmpty();
        }

        private boolean isFull(int teamId) {
            return mRosters.get(teamId).size() >= mPicks.size() / mSpec.teams.size();
        }

        /** The roster slot the player takes on the team: his position's, else the bench; null if none has room. */
        private String slotFor(int teamId, int playerId) {
            String position = mSpec.players.get(playerId);
            if (position == null) return null;
            for (String slot : new String[]{position, "BN"}) {
                Integer count = mSpec.positionCounts.get(slot);
                if (count == null || (slot.equals("BN") && !mSpec.benchPositions.contains(position))) continue;
                int used = 0;
                for (String taken : mRosters.get(teamId).values()) if (taken.equals(slot)) used++;
                if (used < count) return slot;
            }
            return null;
        }

        private boolean isAvailable(int playerId) {
            for (Pick pick : mPicks) if (Integer.valueOf(playerId).equals(pick.playerId)) return false;
            return !Integer.valueOf(playerId).equals(mNominated) && mSpec.players.containsKey(playerId);
        }

        /** The team's pick when it doesn't pick: its queue first, then the best ranked player that fits. */
        private Integer best(int teamId) {
            List<Integer> choices = new ArrayList<>(mQueues.get(teamId));
            choices.addAll(mSpec.players.keySet());
            for (Integer playerId : choices) {
                if (isAvailable(playerId) && slotFor(teamId, playerId) != null) return playerId;
            }
            // none fits (a small pool: the players its open slots take are gone): the best available one, on its bench
            for (Integer playerId : mSpec.players.keySet()) if (isAvailable(playerId)) return playerId;
            return null;
        }

        private int maxBid(int teamId) {
            int left = mPicks.size() / mSpec.teams.size() - mRosters.get(teamId).size();
            return mBudgets.get(teamId) - (left - 1);
        }

        private void picked(int teamId, int playerId, String type, Integer cost) {
            Pick pick = mPicks.get(mCurrent);
            String slot = slotFor(teamId, playerId) != null ? slotFor(teamId, playerId) : "BN";
            pick.playerId = playerId;
            pick.slot = slot;
            pick.type = type;
            pick.cost = cost;
            mRosters.get(teamId).put(playerId, slot);
            if (cost != null) mBudgets.put(teamId, mBudgets.get(teamId) - cost);
            for (List<Integer> queue : mQueues.values()) queue.remove(Integer.valueOf(playerId));
            pick.winner = teamId; // in auctions the highest bidder, who may not be the nominating team
            broadcast(pickJson(pick));
            sendTeam(teamId, positions(teamId));
            nextPick();
        }

        private Msg pickJson(Pick pick) {
            Msg out = json("player_picked").with("team", pick.winner).with("player_id", pick.playerId)
                    .with("type", pick.type).with("number", pick.number).with("position", pick.slot).with("round", pick.round);
            if (pick.cost != null) out.with("auction_cost", pick.cost);
            return out;
        }

        private Msg positions(int teamId) {
            List<Object> open = new ArrayList<>();
            for (String position : new java.util.LinkedHashSet<>(mSpec.players.values())) {
                boolean fits = false;
                for (Map.Entry<Integer, String> player : mSpec.players.entrySet()) {
                    if (player.getValue().equals(position) && slotFor(teamId, player.getKey()) != null) {
                        fits = true;
                        break;
                    }
                }
                if (fits) open.add(position);
            }
            return json("positions_available").with("positions", open);
        }

        private void nominate(int teamId, int playerId) {
            mNominated = playerId;
            mBidTeam = teamId;
            mBid = 1;
            long now = System.currentTimeMillis();
            mDeadline = now + 1000L * mSpec.timePerBid;
            broadcast(json("player_nominated").with("player_id", playerId));
            broadcast(json("bid_on_player").with("team_id", teamId).with("auction_bid", mBid));
            broadcast(json("time_for_bids").with("current_time", now).with("pick_time", mDeadline));
            schedule();
        }

        // ------------------------------------------------------------ clients

        synchronized boolean login(WebSocket conn, Msg in) {
            Integer userId = mTokens.get(in.optString("authentication_token"));
            if (userId == null || !String.valueOf(userId).equals(in.optString("user_id"))) return false;
            Integer teamId = null;
            for (Map.Entry<Integer, Integer> team : mSpec.teams.entrySet()) {
                if (userId.equals(mSpec.mock ? team.getKey() : team.getValue())) teamId = team.getKey();
            }
            if (teamId == null) return false;
            conn.setAttachment(new Seat(this, teamId));
            if (!isOnline(teamId)) broadcast(json("team_online").with("team", teamId).with("value", "true"));
            mClients.computeIfAbsent(teamId, k -> new ArrayList<>()).add(conn);
            conn.send(success().toString());
            // the history: timers, who is online or on autopick, the team's queue, the picks and the chat
            conn.send(json("set_duration").with("type", "time_per_pick").with("value", mSpec.timePerPick).toString());
            conn.send(json("set_duration").with("type", "nomination").with("value", mSpec.timePerNomination).toString());
            conn.send(json("set_duration").with("type", "bid_initial").with("value", mSpec.timePerBid).toString());
            conn.send(json("set_duration").with("type", "bid_reset").with("value", mSpec.timePerBid).toString());
            for (Integer id : mSpec.teams.keySet()) {
                conn.send(json("team_online").with("team", id).with("value", String.valueOf(isOnline(id))).toString());
                conn.send(json("set_autopick").with("team", id).with("value", String.valueOf(mAutopick.get(id))).toString());
            }
            List<Integer> queue = mQueues.get(teamId);
            for (int i = 0; i < queue.size(); i++) {
                conn.send(json("queue_changed").with("player_id", queue.get(i)).with("qrank", i).toString());
            }
            for (Pick pick : mPicks) {
                if (pick.playerId != null) conn.send(pickJson(pick).toString());
            }
            for (Msg chat : mChats) conn.send(chat.toString());
            conn.send(positions(teamId).toString());
            conn.send(json("historyover").toString());
            long now = System.currentTimeMillis();
            conn.send(json("time").with("value", now).toString());
            if (mState.equals("started")) {
                conn.send(json("time_for_pick").with("current_time", now).with("pick_time", mDeadline).toString());
                if (mNominated != null) {
                    conn.send(json("player_nominated").with("player_id", mNominated).toString());
                    conn.send(json("bid_on_player").with("team_id", mBidTeam).with("auction_bid", mBid).toString());
                    conn.send(json("time_for_bids").with("current_time", now).with("pick_time", mDeadline).toString());
                }
            }
            schedule();
            return true;
        }

        private Msg success() {
            Msg out = json("success").with("state", mState).with("draft_format", mSpec.format);
            List<Object> counts = new ArrayList<>();
            for (Map.Entry<String, Integer> count : mSpec.positionCounts.entrySet()) {
                counts.add(new Msg().with("abbr", count.getKey()).with("count", count.getValue()));
            }
            out.with("position_counts", counts);
            StringBuilder players = new StringBuilder();
            int rank = 0;
            for (Map.Entry<Integer, String> player : mSpec.players.entrySet()) {
                rank++;
                if (players.length() > 0) players.append(';');
                // id, position, then the rank (standard) or the auction value (auction)
                int value = isAuction() ? Math.max(1, mSpec.auctionBudget / 5 - 2 * (rank - 1)) : rank;
                players.append(player.getKey()).append(',').append(player.getValue()).append(',').append(value);
            }
            out.with("players", players.toString());
            List<Object> teams = new ArrayList<>();
            for (Integer teamId : mSpec.teams.keySet()) {
                // the starting budget: the client takes each pick of the history off it
                teams.add(new Msg().with("team_id", teamId).with("auction_budget", mSpec.auctionBudget));
            }
            out.with("teams", teams);
            List<Object> order = new ArrayList<>();
            for (Pick pick : mPicks) order.add(new Msg().with("n", pick.number).with("r", pick.round).with("id", pick.teamId));
            out.with("pick_order", order);
            out.with("start_time", mSpec.startTime);
            if (mSpec.commissioner != null) out.with("commissioner", mSpec.commissioner);
            return out;
        }

        synchronized void leave(WebSocket conn) {
            int teamId = ((Seat) conn.getAttachment()).teamId;
            List<WebSocket> clients = mClients.get(teamId);
            if (clients != null && clients.remove(conn) && clients.isEmpty()) {
                broadcast(json("team_online").with("team", teamId).with("value", "false"));
                schedule();
            }
        }

        synchronized void command(int teamId, WebSocket conn, String op, Msg in) {
            boolean turn = mState.equals("started") && mPicks.get(mCurrent).teamId == teamId;
            switch (op) {
                case "chat":
                    Msg chat = json("chat").with("team", teamId).with("message", in.getString("message"));
                    mChats.add(chat);
                    broadcast(chat);
                    break;
                case "change_queue": {
                    int playerId = Integer.parseInt(in.getString("player_id"));
                    int rank = Integer.parseInt(in.getString("qrank"));
                    List<Integer> queue = mQueues.get(teamId);
                    if (rank >= 0 && !isAvailable(playerId)) {
                        fail(conn, "That player is not available.");
                        break;
                    }
                    queue.remove(Integer.valueOf(playerId));
                    if (rank >= 0) queue.add(Math.min(rank, queue.size()), playerId);
                    sendTeam(teamId, json("queue_changed").with("player_id", playerId).with("qrank", rank >= 0 ? queue.indexOf(playerId) : -1));
                    break;
                }
                case "set_autopick":
                    mAutopick.put(teamId, "true".equals(in.getString("value")));
                    broadcast(json("set_autopick").with("team", teamId).with("value", String.valueOf(mAutopick.get(teamId))));
                    if (turn) schedule();
                    break;
                case "pick_player":
                case "nominate_player": {
                    int playerId = Integer.parseInt(in.getString("player_id"));
                    if (isAuction()) { // the team on the clock picks the player to put up for bids
                        if (!turn || mNominated != null) fail(conn, "It is not your nomination.");
                        else if (!isAvailable(playerId) || slotFor(teamId, playerId) == null) fail(conn, "That player can't be nominated.");
                        else nominate(teamId, playerId);
                    } else if (!turn || op.equals("nominate_player")) fail(conn, "It is not your pick.");
                    else if (!isAvailable(playerId) || slotFor(teamId, playerId) == null) fail(conn, "That player can't be picked.");
                    else picked(teamId, playerId, "user", null);
                    break;
                }
                case "bid_on_player": {
                    int bid = Integer.parseInt(in.getString("auction_bid"));
                    if (mNominated == null) fail(conn, "No player is up for bids.");
                    else if (bid <= mBid || bid > maxBid(teamId) || slotFor(teamId, mNominated) == null) fail(conn, "That bid is not allowed.");
                    else {
                        mBid = bid;
                        mBidTeam = teamId;
                        long now = System.currentTimeMillis();
                        mDeadline = now + 1000L * mSpec.timePerBid;
                        broadcast(json("bid_on_player").with("team_id", teamId).with("auction_bid", bid));
                        broadcast(json("time_for_bids").with("current_time", now).with("pick_time", mDeadline));
                        schedule();
                    }
                    break;
                }
                default:
                    fail(conn, "Unknown operation " + op);
            }
        }

        private static void fail(WebSocket conn, String message) {
            conn.send(json("failure").with("id", FAILURE_NOT_ALLOWED).with("message", message).toString());
        }

        private void broadcast(Msg message) {
            for (List<WebSocket> clients : mClients.values()) {
                for (WebSocket conn : clients) if (conn.isOpen()) conn.send(message.toString());
            }
        }

        private void sendTeam(int teamId, Msg message) {
            for (WebSocket conn : mClients.getOrDefault(teamId, new ArrayList<>())) if (conn.isOpen()) conn.send(message.toString());
        }

        private static Msg json(String op) {
            return new Msg().with("op", op);
        }
    }
}
