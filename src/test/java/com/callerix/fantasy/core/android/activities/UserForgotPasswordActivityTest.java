package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.callerix.fantasy.core.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.appserver.AppServer;

/** Forgot password over SSO: the server's input error (NflSsoClientError) is shown, a known email is answered. */
@RunWith(RobolectricTestRunner.class)
public class UserForgotPasswordActivityTest {

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void unknownEmailShowsServersMessageThenKnownEmailIsSent() throws Exception {
        AppServer.start();
        UserForgotPasswordActivity activity = Robolectric.buildActivity(UserForgotPasswordActivity.class).setup().get();
        EditText email = (EditText) activity.findViewById(R.id.input_forgot_password_email);

        email.setText("nobody@example.test");
        activity.findViewById(R.id.btn_forgot_password).performClick();
        settle(3000);
        TextView label = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_error_label_field);
        assertEquals("No account has that email address.", label.getText().toString());
        assertFalse(activity.isFinishing());

        email.setText("alice@example.test");
        activity.findViewById(R.id.btn_forgot_password).performClick();
        settle(3000);
        assertEquals("We sent a link to reset your password to alice@example.test.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
