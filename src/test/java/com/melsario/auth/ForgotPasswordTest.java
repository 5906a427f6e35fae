/*
 * Robolectric tests of password reset from the log-in screen: a registered email gets a reset mail
 * with a working link and can resend it or go back to log in, while an unregistered or malformed
 * email shows its own dialog and the screen stays.
 */
package com.melsario.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melsario.auth.components.ForgotPassActivity;
import com.melsario.auth.components.LoginActivity;
import com.melsario.auth.components.ResetPasswordActivity;
import com.melsario.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Forgot password from the log-in screen, then the "mail sent" screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * From first log-in, the log-in screen's forgot-password link opens the reset screen.
     */
    private static Host toForgot() {
        Host host = Steps.toFirstLogin();
        host.tap("textLogin");
        host.tap("text_forgot_password");
        assertEquals(ForgotPassActivity.class, host.current().getClass());
        return host;
    }

    @Test
    public void aKnownEmailGetsTheResetMailAndCanGoBackToLogIn() {
        Host host = toForgot();
        host.type("email", "omar@example.com");
        host.tap("btn_send");

        assertEquals(ResetPasswordActivity.class, host.current().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("We sent a link to reset your password to omar@example.com."));
        List<Map<String, String>> mails = BackendServer.sentMails();
        // The newest recorded mail is taken as the reset mail, so it has to be the last one the
        // backend sent.
        Map<String, String> mail = mails.get(mails.size() - 1);
        assertEquals("omar@example.com", mail.get("to"));
        assertEquals(200, Steps.call("GET", mail.get("link"), null, null).status);

        host.tap("text_resend_email");
        assertEquals("The reset link was sent again.", ShadowToast.getTextOfLatestToast());
        assertEquals(mails.size() + 1, BackendServer.sentMails().size());

        host.tap("text_try_logging_in");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("omar@example.com", ((EditText) host.find("email")).getText().toString());
    }

    @Test
    public void anUnknownOrInvalidEmailShowsItsDialog() {
        Host host = toForgot();
        host.type("email", Steps.unique("nobody") + "@example.com");
        host.tap("btn_send");
        assertEquals("We could not find this email", Steps.alert());
        Steps.dismissAlert();

        // An address without @ fails a format check, which shows a different message from the
        // unknown-email case.
        host.type("email", "nobody-at-example");
        host.tap("btn_send");
        assertEquals("Incorrect email / Please check your email and try again.", Steps.alert());
        assertEquals(ForgotPassActivity.class, host.current().getClass());
    }
}
