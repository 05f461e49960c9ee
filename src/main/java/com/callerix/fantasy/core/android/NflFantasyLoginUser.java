package com.callerix.fantasy.core.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.helpers.PushNotificationHelper;
import com.callerix.fantasy.core.android.util.Consts;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * NflFantasyLoginUser is an abstraction class that exposes the currently logged in
 * user's Fantasy account details. It also persists them across application
 * restarts.
 */
public class NflFantasyLoginUser {
    private static final String TAG = "NflFantasyLoginUser";

    /*** Fields persisted in the app's shared preferences ***/
    public static final String USER_PREFERENCES = "com.callerix.fantasy.core.android.USER_PREFERENCES";
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String USER_PASSWORD = "userPassword";
    public static final String USER_EMAIL = "email";
    public static final String USER_AUTH_TOKEN = "userAuthToken";
    public static final String USER_AUTH_TOKEN_TS = "userAuthTokenTs";
    public static final String USER_PUSH_NOTIFICATION_TOKEN = "pushNotificationToken";

    public static final String USER_PUSH_NOTIFICATION_PROMO_MYTEAM_VIEWED = "pushNotificationPromoMyTeamViewed";
    public static final String USER_PRE_ACTIVATE_PROMPT_VIEWED = "preActivatePromptViewed";
    public static final Long USER_PRE_ACTIVATE_PROMPT_INTERVAL = 1000 * 60 * 60 * 24 * 3L; /* 3 days (in ms) */

    private static NflFantasyLoginUser mInstance = null;

    private Integer mUserId = 0;
    private NflUser mUser = null;
    private Boolean mIsFantasyUser = false;

    private SharedPreferences mPreferences;

    private NflFantasyLoginUser(Integer user_id, SharedPreferences preferences) {
        mPreferences = preferences;
        mUserId = user_id;

        if (mUserId != 0) {
            mUser = NflFantasyUser.getInstance(mUserId);
            mIsFantasyUser = true;
        } else {
            mIsFantasyUser = false;
        }
    }

    /**
     * Gets NflFantasyLoginUser
     *
     * @param context
     * @return Returns NflFantasyLoginUser instance
     */
    public static NflFantasyLoginUser getInstance(Context context) {
        if (mInstance == null) {
            SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES,
                    Context.MODE_PRIVATE);
            Integer user_id = preferences.getInt(USER_ID, 0);
            mInstance = new NflFantasyLoginUser(user_id, preferences);
        }
        return mInstance;
    }

    /**
     * Gets NflFantasyLoginUser Id
     *
     * @return Returns Integer id
     */
    public Integer getId() {
        return mUserId;
    }

    /**
     * Gets NflFantasyUser
     *
     * @return Returns NflFantasyUser instance
     */
    public NflFantasyUser toNflFantasyUser() {
        return isFantasyUser() ? (NflFantasyUser) mUser : null;
    }

    /**
     * Gets NflUser
     *
     * @return Returns NflUser instance
     */
    public NflUser toNflUser() {
        return mUser;
    }

    /**
     * Logs user out of NflFantasyApp
     */
    public void logout() {
        Log.d(TAG, "Logging user out.");
        setId(0);
        setUserName(null);
        setUserPassword(null);
        setAuthToken(null);

        Date date = new Date();
        Long now = date.getTime() / 1000L;
        setAuthTokenTs(now - 60 * 60 * 24L);

        // Clear the data tagged to this user
        NflFantasyDataLoader loader = NflFantasyDataLoader.getInstance();
        loader.clearAllTags();

        NflFantasyDa da = NflFantasyDa.getInstance();
        da.clearLoginUserData();

        // Clear cached trade data
        NflFantasyTrade.clearInstances();

        // Unregister from push notifications
        PushNotificationHelper.unregisterFromPushNotifications();
    }

    /**
     * Set user id
     *
     * @param userId
     */
    public void setId(Integer userId) {
        if (userId == null) {
            userId = 0;
        }

        if (!userId.equals(mUserId)) {
            SharedPreferences.Editor ed = mPreferences.edit();
            ed.putInt(USER_ID, userId);
            ed.commit();
            mUserId = userId;
            if (userId != 0) {
                mUser = NflFantasyUser.getInstance(mUserId);
                mIsFantasyUser = true;
            } else {
                mUser = null;
                mIsFantasyUser = false;
            }
        }
    }

    /**
     * Gets user's name
     *
     * @return Returns String user name
     */
    public String getUserName() {
        return mPreferences.getString(USER_NAME, null);
    }

    /**
     * Set user name
     *
     * @param userName
     */
    public void setUserName(String userName) {
        SharedPreferences.Editor ed = mPreferences.edit();
        ed.putString(USER_NAME, userName);
        ed.commit();
    }

    /**
     * Gets user's password
     *
     * @return Returns String password
     */
    public String getUserPassword() {
        return mPreferences.getString(USER_PASSWORD, null);
    }

    /**
     * Set user password
     *
     * @param userPassword
     */
    public void setUserPassword(String userPassword) {
        SharedPreferences.Editor ed = mPreferences.edit();
        ed.putString(USER_PASSWORD, userPassword);
        ed.commit();
    }

    /**
     * Gets user's auth token
     *
     * @return Returns String auth token
     */
    public String getAuthToken() {
        return mPreferences.getString(USER_AUTH_TOKEN, null);
    }

    /**
     * Set user auth token
     *
     * @param authToken
     */
    public void setAuthToken(String authToken) {
        SharedPreferences.Editor ed = mPreferences.edit();
        ed.putString(USER_AUTH_TOKEN, authToken);
        ed.commit();
    }

    /**
     * Gets user's auth token timestamp
     *
     * @return Returns long auth token time stamp
     */
    public Long getAuthTokenTs() {
        return mPreferences.getLong(USER_AUTH_TOKEN_TS, 0);
    }

    /**
     * Sets user auth token timestamp
     *
     * @param authTokenTs
     */
    public void setAuthTokenTs(Long authTokenTs) {
        SharedPreferences.Editor ed = mPreferences.edit();
        ed.putLong(USER_AUTH_TOKEN_TS, authTokenTs);
        ed.commit();
    }

    /**
     * Sets user email address
     *
     * @param email
     */
    public void setUserEmail(String email) {
        SharedPreferences.Editor ed = mPreferences.edit();
        ed.putString(USER_EMAIL, email);
        ed.commit();
    }

    /**
     * Gets user's email address
     *
     * @return Returns String email address
     */
    public String getUserEmail() {
        return mPreferences.getString(USER_EMAIL, null);
    }

    /**
     * Sets user's push notification token
     *
     * @param token
     */
    public void setPushNotificationToken(String token) {
        SharedPreferences.Editor ed = mPreferences.edit();
        ed.putString(USER_PUSH_NOTIFICATION_TOKEN, token);
        ed.commit();
    }

    /**
     * Sets promo viewed
     */
    public void setMyTeamPushNotificationPromoViewed() {
        SharedPreferences.Editor ed = mPreferences.edit();
        ed.putBoolean(USER_PUSH_NOTIFICATION_PROMO_MYTEAM_VIEWED, true);
        ed.commit();
    }

    /**
     * If push notification promo has been viewed
     *
     * @return Returns true if the promo has been viewed otherwise false
     */
    public boolean getMyTeamPushNotificationPromoViewed() {
        return mPreferences.getBoolean(USER_PUSH_NOTIFICATION_PROMO_MYTEAM_VIEWED, false);
    }

    /**
     * Updates prompt on last time user saw pre-activate prompted
     *
     * @param league
     */
    public void setPreActivatePromptViewed(NflFantasyLeague league) {
        if (league != null) {
            SharedPreferences.Editor ed = mPreferences.edit();

            Date currentDate = new Date();
            String key = String.format("%s_%s", USER_PRE_ACTIVATE_PROMPT_VIEWED, league.getId());
            ed.putLong(key, currentDate.getTime());
            ed.commit();
        }
    }

    /**
     * If its longer than 3 days since last view of pre-activate prompt show
     * prompt again
     *
     * @param league
     * @return Returns true if the prompt should be shown otherwise false
     */
    public boolean shouldShowPreActivatePrompt(NflFantasyLeague league) {
        boolean showPreActivatePrompt = false;
        if (league != null && !league.isPreActivated() && league.isManager(this)) {
            String key = String.format("%s_%s", USER_PRE_ACTIVATE_PROMPT_VIEWED, league.getId());
            Long lastViewed = mPreferences.getLong(key, 0);
            Date currentDate = new Date();
            Long diff = currentDate.getTime() - lastViewed;

            if (diff >= USER_PRE_ACTIVATE_PROMPT_INTERVAL) {
                showPreActivatePrompt = true;
            }
        }

        return showPreActivatePrompt;
    }

    /**
     * Gets push notification token
     *
     * @return returns String push notification token
     */
    public String getPushNotificationToken() {
        return mPreferences.getString(USER_PUSH_NOTIFICATION_TOKEN, null);
    }

    /**
     * Return True if this user has a fantasy user id, otherwise false
     *
     * @return Returns Boolean
     */
    public Boolean isFantasyUser() {
        return mIsFantasyUser;
    }

    /**
     * Return True if a user name is stored for this user, otherwise false
     *
     * @return Returns Boolean
     */
    public Boolean isLoggedIn() {
        return (getUserName() != null);
    }

    /**
     * Validates the user's authentication token
     *
     * @param userAuthTokenExpireInterval
     * @return Returns true if user auth token valid otherwise false
     */
    public boolean isAuthTokenValid(Long userAuthTokenExpireInterval) {
        String authToken = getAuthToken();
        Long authTokenTs = getAuthTokenTs();
        Date date = new Date();
        Long now = date.getTime() / 1000L;
        Consts.DEBUG_LOG(TAG, String.format("isAuthTokenValid: hasAuthToken: %b authTokenTs: %d",
                authToken != null, authTokenTs));
        return (!authTokenTs.equals(0L)
                && (now - authTokenTs) <= userAuthTokenExpireInterval
                && !(authToken == null || authToken.isEmpty()));
    }

    /**
     * Gets user leagues
     *
     * @param game
     * @return Returns list of leagues if user is a fantasy user
     */
    public List<NflFantasyLeague> getLeagues(NflFantasyGame game) {
        return (isFantasyUser()
                ? ((NflFantasyUser) mUser).getLeagues(game)
                : null);
    }

    /**
     * Gets user's league teams
     *
     * @param game
     * @return Returns list of user's league teams if user is a fantasy user
     */
    public List<NflFantasyLeagueTeam> getLeagueTeams(NflFantasyGame game) {
        return (isFantasyUser()
                ? ((NflFantasyUser) mUser).getLeagueTeams(game)
                : null);
    }

    /**
     * Gets user's league team
     *
     * @param league
     * @return Returns user's NflFantasyLeagueTeam if user is a fantasy user
     */
    public NflFantasyLeagueTeam getLeagueTeam(NflFantasyLeague league) {
        return (isFantasyUser()
                ? ((NflFantasyUser) mUser).getLeagueTeam(league)
                : null);
    }

    /**
     * Gets user teams
     *
     * @param game
     * @return Returns list of teams if user is a fantasy user
     */
    public List<NflFantasyTeam> getTeams(NflFantasyGame game) {
        return (isFantasyUser()
                ? ((NflFantasyUser) mUser).getTeams(game)
                : null);
    }

    /**
     * Logs user in to NflFantasyApp
     *
     * @param context
     * @param userName
     * @param userPassword
     * @param listener
     * @param errorListener
     */
    public static void loginUser(final Context context,
                                 final String userName,
                                 final String userPassword,
                                 final Response.Listener<Boolean> listener,
                                 final Response.ErrorListener errorListener) {

        RequestQueue requestQueue = NflFantasyVolley.getRequestQueue(context);

        Date date = new Date();
        Long now = date.getTime() / 1000L;
        NflFantasyWebservice.makeLoginRequest(context, requestQueue, userName,
                userPassword, now, new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean success) {
                        if (listener != null) {
                            listener.onResponse(success);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (errorListener != null) {
                            errorListener.onErrorResponse(error);
                        } else {
                            Log.d(TAG, "Received unhandled VolleyError");
                            if (error.getMessage() != null) {
                                Log.d(TAG, error.getMessage());
                            }
                        }
                    }
                }
        );
    }

    /**
     * Creates a fantasy user for the stored login credentials
     *
     * @param context
     * @param timeZone
     * @param listener
     * @param errorListener
     */
    public void createFantasyUser(final Context context,
                                  final String timeZone,
                                  final Response.Listener<Boolean> listener,
                                  final Response.ErrorListener errorListener) {

        RequestQueue requestQueue = NflFantasyVolley.getRequestQueue(context);

        Date date = new Date();
        Long now = date.getTime() / 1000L;
        NflFantasyWebservice.createFantasyUserRequest(context, requestQueue,
                getUserName(), getUserPassword(), now, timeZone,
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean success) {
                        if (listener != null) {
                            listener.onResponse(success);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (errorListener != null) {
                            errorListener.onErrorResponse(error);
                        } else {
                            Log.d(TAG, "Received unhandled VolleyError");
                            if (error.getMessage() != null) {
                                Log.d(TAG, error.getMessage());
                            }
                        }
                    }
                }
        );
    }

    /**
     * Determines if user has drafted leagues
     *
     * @param game
     * @return Returns true if user has drafted leagues otherwise false.
     */
    public boolean hasPostDraftLeague(NflFantasyGame game) {
        return isFantasyUser() ? ((NflFantasyUser) mUser).hasDraftedLeagues(game) : false;
    }

    /**
     * Gets user's matchups
     *
     * @param game
     * @param week
     * @return Returns list of matchups, empty if user is not a fantasy user
     */
    public List<NflFantasyMatchup> getMatchups(NflFantasyGame game, Integer week) {
        return isFantasyUser() ? ((NflFantasyUser) mUser).getMatchups(game, week) : new ArrayList<NflFantasyMatchup>();
    }
}
