/*
 * Tests the app's start without the shared base class: it starts AppServer, logs the process-wide
 * user out before each test, and waits for started activities with its own polling helper. A
 * logged-out user is sent to login with the deep link passed along, and a user with a saved name
 * to the home screen. The login screen rejects empty input at once, a wrong password after the
 * server replies, and opens home for the right one.
 */
package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.appserver.AppServer;

/** The start: game data from the server, then the login screen or, for a saved login, the deep link's screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServerLoggedOut() {
        AppServer.start();
        // The login user is a process-wide singleton, so each test starts from a logged-out one.
        NflFantasyLoginUser.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    /** Runs the main looper while Volley's threads talk to the server, until an activity is started. */
    private static Intent nextStarted(long millis) throws InterruptedException {
        // The deadline is in wall-clock time because the requests run on real threads, not on the
        // looper.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idle runs the tasks queued on the main looper, such as response callbacks posted by
            // the background requests.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            // The short sleep lets the background threads progress between looper passes.
            Thread.sleep(20);
        }
        // null means nothing was started in the time given; the wrong-password check relies on
        // this.
        return null;
    }

    @Test
    public void withoutLoginGoesToLoginKeepingTheLink() throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("nflff://app/league/1001"));
        // setup runs create, start, postCreate, resume and visible in turn.
        Robolectric.buildActivity(MainActivity.class, launch).setup();

        Intent next = nextStarted(5000);
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // The link is passed as an extra so it is not lost on the way through login.
        assertEquals("nflff://app/league/1001", next.getStringExtra(UserLoginActivity.PARAM_APP_SCHEME_URL));
    }

    @Test
    public void savedLoginGoesToFantasyHome() throws Exception {
        // Setting only the user name is enough for the start screen to treat the login as saved.
        NflFantasyLoginUser.getInstance(RuntimeEnvironment.getApplication()).setUserName("alice");
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals(FantasyHomeActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
    }

    @Test
    public void loginChecksInputThenPasswordThenOpensHome() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, nextStarted(5000)).setup().get();
        EditText name = (EditText) login.findViewById(R.id.input_user_name);
        EditText password = (EditText) login.findViewById(R.id.input_user_password);

        name.setText("");
        password.setText("gridiron1");
        login.findViewById(R.id.btn_sign_in).performClick();
        // Empty input is refused before any request, so the toast is there right after the click
        // with no wait.
        assertEquals(login.getString(R.string.error_check_username_password), toastText());

        name.setText("alice");
        password.setText("wrongpass");
        login.findViewById(R.id.btn_sign_in).performClick();
        // A wrong password starts no activity within three seconds, so nextStarted returns null,
        // and the error toast shows.
        assertEquals(null, nextStarted(3000));
        assertEquals(login.getString(R.string.error_unable_signin_generic), toastText());

        password.setText("gridiron1");
        login.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(FantasyHomeActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
        assertTrue(NflFantasyLoginUser.getInstance(login).isLoggedIn());
    }

    private static String toastText() {
        // The app's toasts use a custom view, so the text is read from its label view.
        TextView label = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_error_label_field);
        return label.getText().toString();
    }
}
