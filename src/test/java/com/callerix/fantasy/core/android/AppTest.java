/*
 * Base class for the app's Robolectric tests: before each test it resets AppServer to its seed
 * data, logs any user out and waits for the game data to load. Its helpers poll instead of
 * blocking. run advances the main looper in 20 ms steps and sleeps the same time, so Volley's
 * worker threads can answer and their callbacks get delivered. until, nextStarted and open are
 * built on run.
 */
package com.callerix.fantasy.core.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.RealTabHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.appserver.AppServer;

/** Shared steps of the app's tests: the server stand-in, the game data, a login, the looper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public abstract class AppTest {

    @Before
    public void freshServerWithGameData() throws Exception {
        // The server outlives a test in this JVM: each test starts from the seed data.
        AppServer.start();
        AppServer.reset();
        startServerWithGameData();
    }

    public void startServerWithGameData() throws Exception {
        AppServer.start();
        // Logs out first, so a login kept from an earlier test doesn't shape the preload.
        NflFantasyLoginUser.getInstance(RuntimeEnvironment.getApplication()).logout();
        // A one-element array lets the anonymous listener set a flag that the method can read.
        // until polls it for up to 5 s; a load that never answers just ends the wait, and nothing
        // fails here.
        final boolean[] done = {false};
        NflFantasyDataLoader.getInstance().preloadGameData(RuntimeEnvironment.getApplication(), 0L,
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean loaded) {
                        done[0] = true;
                    }
                }, null);
        until(done, 5000);
    }

    /** Logs a seed user in through the app's own login, and loads their leagues as the home does. */
    protected static void login(String name, String password) throws Exception {
        final boolean[] done = {false};
        final boolean[] leagues = {false};
        NflFantasyLoginUser.loginUser(RuntimeEnvironment.getApplication(), name, password,
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean ok) {
                        done[0] = true;
                    }
                }, null);
        until(done, 5000);
        NflFantasyDataLoader.getInstance().preloadUserLeagues(RuntimeEnvironment.getApplication(), 0L,
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean ok) {
                        leagues[0] = true;
                    }
                }, null);
        until(leagues, 5000);
    }

    /** Runs the main looper (moving the app's clock) while Volley's threads talk to the server. */
    protected static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The loop is bounded by wall-clock time. idleFor moves Robolectric's paused clock by
            // 20 ms and runs the tasks that are due, and the sleep gives the network threads real
            // time, so run(500) makes about 25 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    protected static void until(boolean[] flag, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!flag[0] && System.currentTimeMillis() < end) {
            run(20);
        }
    }

    /** The next activity the app started within the time, or null. */
    protected static Intent nextStarted(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            run(20);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each started
            // activity is returned only once.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        return null;
    }

    protected static <A extends Activity> A open(Class<A> type, Intent intent) throws InterruptedException {
        // setup takes the activity through create, start, post-create, resume and visible; the 1.5
        // s that follow let its first requests answer.
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        run(1500);
        return activity;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        View field = activity.findViewById(id);
        field.requestFocus();
        ((TextView) field).setText(text);
    }

    /** The latest toast's text (the app's error toasts carry it in a label). */
    protected static String toast() {
        // A toast built with a custom view gives the shadow no text of its own, so the label
        // inside it is read instead.
        if (ShadowToast.getLatestToast().getView() != null) {
            TextView label = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_error_label_field);
            return label.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The rows' action buttons, the list laid out tall enough to show every row. */
    protected static List<View> actions(View list) {
        // Exact 480 by 3000 pixel specs make the list create row views for its items; a list that
        // was never measured has no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        List<View> found = new ArrayList<>();
        View root = list;
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<View> found) {
        // A match is added and still searched, so nested matches are found too, in tree order.
        if (view.getId() == R.id.player_action_layout) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
