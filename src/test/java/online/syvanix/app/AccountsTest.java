/*
 * Robolectric tests for the account screens, each driven as a user would: fields typed, buttons
 * clicked, then toasts, inline field errors and AppConfig's signed-in state checked. Each test
 * starts as a guest and mostly opens its first screen directly through open(). settle() and
 * until() return the activity the app ends up on, so later steps act on that screen and not on the
 * one they started from. The sign-in test depends on call order: the first drawer tap signs in,
 * and the second, made while signed in, signs out and reopens login.
 */
package online.syvanix.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.model.Credentials;
import online.syvanix.utils.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 2 to 5: sign in and out, register, forgot password, profile. */
public class AccountsTest extends UserSteps {

    @Before
    public void guest() {
        AppConfig.loggedIn = false;
    }

    /** The login screen as the drawer opens it for a guest. */
    static LoginActivity loginScreen() {
        // open() builds the activity through Robolectric's setup(), so the screen is created,
        // started and resumed before it is returned.
        return open(LoginActivity.class, new Intent().putExtra("from", "app"));
    }

    @Test
    public void signInFromTheDrawerIsRememberedAndSignOutReturnsToLogin() throws Exception {
        Activity main = startUntil(a -> a instanceof MainActivity);
        drawer(main, R.id.nav_login);
        // settle() follows any screen the tap opens, so the returned activity is the login screen
        // and main stays underneath it.
        Activity login = settle(main, 200);
        assertTrue(login instanceof LoginActivity);

        type(login, R.id.et_login_email, "ann@example.com");
        type(login, R.id.et_login_password, "secret123");
        // Ticking this row makes the second login screen come back with the email and password
        // already filled in, as the last two assertions check.
        login.findViewById(R.id.ll_checkbox).performClick();
        login.findViewById(R.id.button_login).performClick();
        assertEquals("Login successful", toast(login));
        // A successful sign-in closes the login screen and sets both the flag and the stored
        // credentials.
        assertTrue(login.isFinishing());
        assertTrue(AppConfig.loggedIn);
        assertEquals("Ann Active", AppConfig.credentials.getName());

        // The same drawer item tapped while signed in signs out: main finishes, the flag drops,
        // and the login screen opens again with the saved fields.
        drawer(main, R.id.nav_login);
        Activity again = settle(main, 200);
        assertTrue(again instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertFalse(AppConfig.loggedIn);
        assertEquals("ann@example.com", text(again, R.id.et_login_email));
        assertEquals("secret123", text(again, R.id.et_login_password));
    }

    @Test
    public void signInRefusesAnEmptyEmailAndAWrongOrEmptyPassword() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.button_login).performClick();
        // With both fields empty, the email field gets an inline error and no toast is shown.
        assertEquals("Field cannot be empty", error(login, R.id.et_login_email).toString());

        type(login, R.id.et_login_email, "ann@example.com");
        type(login, R.id.et_login_password, "wrong");
        login.findViewById(R.id.button_login).performClick();
        assertEquals("Email and password do not match", toast(login));

        // An empty password is not caught by a field check like the empty email; it gets the same
        // mismatch toast as a wrong one.
        type(login, R.id.et_login_password, "");
        login.findViewById(R.id.button_login).performClick();
        assertEquals("Email and password do not match", toast(login));
        // None of the refused attempts closes the screen or changes the signed-in state.
        assertFalse(login.isFinishing());
        assertFalse(AppConfig.loggedIn);
    }

    @Test
    public void registerRefusesATakenEmailThenSignsUpANewUser() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_login_signup).performClick();
        Activity register = settle(login, 100);
        type(register, R.id.et_register_name, "Dan New");
        type(register, R.id.et_register_email, "ann@example.com");
        type(register, R.id.et_register_password, "pass1234");
        type(register, R.id.et_register_phone, "5550199");
        register.findViewById(R.id.button_register).performClick();
        // The taken-email error appears only after the check finishes, so the test polls for it
        // with until() instead of asserting right after the click.
        until(register, a -> error(a, R.id.et_register_email) != null);
        assertEquals("Email already registered", error(register, R.id.et_register_email).toString());

        type(register, R.id.et_register_email, "dan@example.com");
        register.findViewById(R.id.button_register).performClick();
        // A successful sign-up returns to a login screen, and the toast is read from that screen.
        Activity back = until(register, a -> a instanceof LoginActivity);
        assertEquals("Registration successful", toast(back));
    }

    @Test
    public void forgotPasswordAnswersAKnownAndAnUnknownEmail() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_forgotpass).performClick();
        Activity forgot = settle(login, 100);
        type(forgot, R.id.et_forgot_email, "ann@example.com");
        forgot.findViewById(R.id.button_forgot_send).performClick();
        assertEquals("New password sent to your email", toast(forgot));

        // The same screen is reused for the second email; it stays open after the first answer.
        type(forgot, R.id.et_forgot_email, "nobody@example.com");
        forgot.findViewById(R.id.button_forgot_send).performClick();
        assertEquals("Email not found", toast(forgot));
    }

    @Test
    public void profileShowsTheUserAndSavesAnEdit() throws Exception {
        // signed in as ann, as the login screen leaves it
        AppConfig.loggedIn = true;
        // Sets the signed-in state directly, so the profile screen opens without going through the
        // login flow.
        AppConfig.credentials = new Credentials("1", "Ann Active", "ann@example.com", "");
        // The controller is kept so the profile can be paused while the edit screen is in front
        // and resumed afterwards, as the system would do.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        // The profile loads its data behind a progress dialog, so the checks wait until the dialog
        // is gone and the layout is shown.
        until(profile, a -> !profile.progressDialog.isShowing() && profile.profileLayout.isShown());
        assertEquals("Ann Active", text(profile, R.id.tv_profile_name));
        assertEquals("ann@example.com", text(profile, R.id.tv_profile_email));

        profile.findViewById(R.id.button_profile_edit).performClick();
        Activity edit = settle(profile, 100);
        controller.pause();
        type(edit, R.id.et_profile_email, "bob@example.com");
        edit.findViewById(R.id.button_profile_save).performClick();
        assertEquals("Email already registered", toast(edit));
        assertEquals("Email already registered", error(edit, R.id.et_profile_email).toString());

        type(edit, R.id.et_profile_name, "Ann Edited");
        // Ann's own email is accepted; only an email held by a different account is refused.
        type(edit, R.id.et_profile_email, "ann@example.com");
        type(edit, R.id.et_profile_phone, "5550199");
        edit.findViewById(R.id.button_profile_save).performClick();
        assertEquals("Profile updated", toast(edit));
        assertTrue(edit.isFinishing());
        // The profile must show the edited name and phone after resume, so it reloads or refreshes
        // its data when it comes back to the front.
        controller.resume();
        assertEquals("Ann Edited", text(profile, R.id.tv_profile_name));
        assertEquals("5550199", text(profile, R.id.tv_profile_phone));
    }
}
