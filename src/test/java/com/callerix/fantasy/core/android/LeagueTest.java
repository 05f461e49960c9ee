package com.callerix.fantasy.core.android;

import com.android.volley.Response;

import org.robolectric.RuntimeEnvironment;

/** Tests that need a seed user logged in with their leagues loaded, as the fantasy home loads them. */
public abstract class LeagueTest extends AppTest {

    protected static void loginWithLeagues(String name, String password) throws Exception {
        login(name, password);
        final boolean[] done = {false};
        NflFantasyDataLoader.getInstance().preloadUserLeagues(RuntimeEnvironment.getApplication(), 0L,
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean loaded) {
                        done[0] = true;
                    }
                }, null);
        until(done, 5000);
        // The batch with the leagues' settings can still be on its way.
        for (int i = 0; i < 100 && NflFantasyGame.getDefaultInstance().getLeague("1001").isUndroppableList() == null; i++) {
            run(50);
        }
    }
}
