/*
 * Drives sign-up through the real screens and the backend. A successful sign-up must open the
 * confirmation screen and send a confirmation mail. The backend must then keep the unconfirmed
 * account. Invalid input must raise one dialog per failing rule, checked in order, and the app
 * must stay on the sign-up screen.
 */
package com.melsario.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsario.auth.components.ConfirmEmailActivity;
import com.melsario.auth.components.SignUpActivity;
import com.melsario.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Signing up with email and password from FirstLoginActivity's "Sign up". */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /** Signs up on the sign-up screen reached from the program's start. */
    static Host signUp(String email, String password) {
        // Same route as LoginTest.logIn, but through "Sign up" and its button.
        Host host = Steps.toFirstLogin();
        host.tap("textSignup");
        host.type("email", email);
        host.type("password", password);
        host.tap("btn_sign_up");
        return host;
    }

    @Test
    public void theAccountIsKeptAndTheConfirmationScreenNamesTheEmail() {
        // A unique address keeps the account new even when other tests in the same JVM have signed
        // up before.
        String email = Steps.unique("sign") + "@example.com";
        Host host = signUp(email, "longenough");

        assertEquals(ConfirmEmailActivity.class, host.current().getClass());
        assertTrue(host.texts().toString(), host.texts().contains(
                "We've sent a confirmation link to " + email + ". Open it to activate your account, then log in."));
        // Assumes the newest mail the backend recorded is the one this sign-up caused.
        List<Map<String, String>> mails = BackendServer.sentMails();
        Map<String, String> mail = mails.get(mails.size() - 1);
        assertEquals(email, mail.get("to"));
        assertEquals("Confirm your email", mail.get("subject"));
        // The backend keeps the account: it knows the email, which is not confirmed yet.
        Steps.Answer login = Steps.call("POST", "auth/login",
                "{\"email\":\"" + email + "\",\"password\":\"longenough\"}", null);
        // Only the status is checked; the body is not read.
        assertEquals(403, login.status);
    }

    @Test
    public void eachFailingCheckShowsItsOwnDialogAndStays() {
        Host host = signUp("not-an-email", "longenough");
        assertEquals("Incorrect email / Please check your email and try again.", Steps.alert());
        Steps.dismissAlert();

        // Only the first failing check speaks: an invalid email hides a short password.
        host.type("password", "short");
        // The email field still holds "not-an-email", so only the password changes here.
        host.tap("btn_sign_up");
        assertEquals("Incorrect email / Please check your email and try again.", Steps.alert());
        Steps.dismissAlert();

        // The password is still "short" from before, so with a valid new email the length rule is
        // now the first to fail.
        host.type("email", Steps.unique("short") + "@example.com");
        host.tap("btn_sign_up");
        assertEquals("Your password needs at least 8 characters.", Steps.alert());
        Steps.dismissAlert();

        // This address is taken to exist on the backend already, so client checks pass and the
        // refusal comes from the server.
        host.type("email", "omar@example.com");
        host.type("password", "longenough");
        host.tap("btn_sign_up");
        assertEquals("This email is already registered / Log in with this email, or sign up with another one.",
                Steps.alert());
        assertEquals(SignUpActivity.class, host.current().getClass());
        // Proves the confirmation screen never opened, even briefly, during any of the attempts.
        assertFalse(host.opened.contains(ConfirmEmailActivity.class));
    }
}
