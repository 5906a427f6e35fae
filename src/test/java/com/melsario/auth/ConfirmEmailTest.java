/*
 * A Robolectric test of the confirmation screen after sign-up: resend mails the link again,
 * opening the latest link confirms the account, a later resend fails, and log-in then goes on to
 * profile creation.
 */
package com.melsario.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melsario.auth.components.CreateProfileActivity;
import com.melsario.auth.components.LoginActivity;
import com.melsario.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer;

/** The confirmation screen after sign-up, its resend and its way on to log in. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmEmailTest {

    private static List<Map<String, String>> mailsTo(String email) {
        // Every mail the backend recorded whose recipient equals the address, kept in recorded
        // order.
        return BackendServer.sentMails().stream().filter(m -> email.equals(m.get("to"))).collect(Collectors.toList());
    }

    @Test
    public void resendMailsTheLinkAgainAndTheConfirmedAccountLogsIn() {
        String email = Steps.unique("confirm") + "@example.com";
        Host host = SignUpTest.signUp(email, "longenough");

        host.tap("text_resend_email");
        assertEquals("The confirmation email has been sent again.", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> mails = mailsTo(email);
        // Two mails, one from sign-up and one from the resend, so index 1 is the latest.
        assertEquals(2, mails.size());

        // The user opens the link of the latest mail.
        Steps.Answer page = Steps.call("GET", mails.get(1).get("link"), null, null);
        assertEquals(200, page.status);
        assertTrue(page.body, page.body.contains(email + " is confirmed"));

        // Once confirmed, the backend sends no more mails and the screen says so.
        host.tap("text_resend_email");
        assertEquals("Couldn't send the email. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, mailsTo(email).size());

        host.tap("btn_login");
        assertEquals(LoginActivity.class, host.current().getClass());
        // The log-in screen arrives with the address already filled in, so only the password is
        // typed.
        assertEquals(email, ((EditText) host.find("email")).getText().toString());
        host.type("password", "longenough");
        host.tap("btn_login");
        // A confirmed account with no profile yet goes to profile creation after log-in.
        assertEquals(CreateProfileActivity.class, host.current().getClass());
    }
}
