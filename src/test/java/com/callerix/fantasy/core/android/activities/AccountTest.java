/*
 * Covers the account screens against AppServer's data: registration with a taken and then a free
 * user name, the forgotten-password request with an unknown and then a known address, and the
 * birth-date age rule of the input validator. Each screen is opened through the base class's open,
 * text is entered with type, and run gives the background requests time to reach the server and
 * post their results.
 */
package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;

import com.callerix.fantasy.core.android.AppTest;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflUserInputValidator;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.styles.NflSpinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubs.appserver.AppServer;

/** Register (with the check of the user name) and forgot password, against the server stand-in. */
public class AccountTest extends AppTest {

    @Test
    public void registerChecksTheNameThenCreatesAndLogsIn() throws Exception {
        UserRegisterActivity register = open(UserRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserRegisterActivity.class));
        // The name is checked with the server after the name and password are typed, with no
        // button press; run then waits for the reply that shows the taken-name toast.
        type(register, R.id.input_user_name, "bob");
        type(register, R.id.input_user_password, "blitz66");
        run(1500);
        assertEquals(register.getString(R.string.username_taken), toast());

        type(register, R.id.input_user_name, "gina");
        type(register, R.id.input_user_first_name, "Gina");
        type(register, R.id.input_user_last_name, "Goal");
        type(register, R.id.input_user_email, "gina@example.test");
        type(register, R.id.input_user_postal_code, "60601");
        ((NflSpinner) register.findViewById(R.id.input_user_favorite_team)).setSelection(1);
        register.findViewById(R.id.input_user_birth_date).performClick(); // the dialog opens 18 years back
        run(500);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Registration is pressed only after every field, the team and the birth date are set.
        register.findViewById(R.id.btn_register).performClick();

        // The longest wait in the file, covering the registration request and the login that
        // follows it.
        assertEquals(FantasyHomeActivity.class.getName(), nextStarted(6000).getComponent().getClassName());
        assertEquals("gina", NflFantasyLoginUser.getInstance(register).getUserName());
        List<Map<String, Object>> accounts = (List<Map<String, Object>>) AppServer.data().get("accounts");
        // The new account is the last one in the server's list, its first and last names joined by
        // a space.
        assertEquals("Gina Goal", accounts.get(accounts.size() - 1).get("name"));
    }

    @Test
    public void forgotPasswordNeedsAKnownEmail() throws Exception {
        UserForgotPasswordActivity forgot = open(UserForgotPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserForgotPasswordActivity.class));
        type(forgot, R.id.input_forgot_password_email, "nobody@example.test");
        forgot.findViewById(R.id.btn_forgot_password).performClick();
        run(1500);
        assertEquals("No account has that email address.", toast());

        type(forgot, R.id.input_forgot_password_email, "carol@example.test");
        forgot.findViewById(R.id.btn_forgot_password).performClick();
        run(1500);
        // A known address closes the screen; the unknown one above left it open with an error
        // toast.
        assertTrue(forgot.isFinishing());
        assertEquals("We sent a link to reset your password to carol@example.test.", toast());
    }

    @Test
    public void registerRefusesABirthDateUnderThirteenYears() throws Exception {
        NflUserInputValidator validator = NflUserInputValidator.getInstance(RuntimeEnvironment.getApplication());
        DatePicker birthDate = new DatePicker(RuntimeEnvironment.getApplication());
        // Today's month and day thirteen years back is the latest birth date that is accepted.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -13);
        birthDate.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        assertTrue(validator.validateInput(birthDate, "birthDate")); // thirteen today
        // One day later makes the user a day short of thirteen and validation fails, so the two
        // asserts pin the limit to the day.
        day.add(Calendar.DATE, 1);
        birthDate.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        assertFalse(validator.validateInput(birthDate, "birthDate")); // thirteen tomorrow
    }
}
