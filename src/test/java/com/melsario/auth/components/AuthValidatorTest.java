/*
 * Unit checks of the input rules used by the sign-up, log-in and profile forms, plus the HTML
 * stripping applied to bios.
 */
package com.melsario.auth.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsario.RegexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the sign-up, log-in and profile forms apply to what the user types. */
@RunWith(RobolectricTestRunner.class)
public class AuthValidatorTest {

    @Test
    public void emailMustBeAnAddress() {
        assertTrue(AuthValidator.isEmailValid("listener@example.com"));
        assertFalse(AuthValidator.isEmailValid("listener@"));
        assertFalse(AuthValidator.isEmailValid(""));
    }

    @Test
    public void passwordNeedsTheMinimumLength() {
        // Seven characters fail and eight pass, so the default minimum is 8 inclusive; null fails
        // instead of throwing.
        assertFalse(AuthValidator.hasValueWithMinLimit("1234567"));
        assertTrue(AuthValidator.hasValueWithMinLimit("12345678"));
        assertFalse(AuthValidator.hasValueWithMinLimit(null));
    }

    @Test
    public void usernameLimitIsTheCallersAndBlankIsNoValue() {
        // The "@" counts as a character: 6 characters fail and 7 pass against a limit of 7.
        assertFalse(AuthValidator.hasValueWithMinLimit("@abcde", 7));
        assertTrue(AuthValidator.hasValueWithMinLimit("@abcdef", 7));
        // A string of only spaces counts as no value.
        assertFalse(AuthValidator.hasValue("   "));
    }

    @Test
    public void htmlTagsAndEntitiesAreStrippedFromBios() {
        // The tag is removed even though its attribute spans a newline; &nbsp; is dropped with no
        // space, so "Plays" and "guitar" join.
        assertEquals("Born in Bangkok. Playsguitar",
                RegexUtils.textNoHtmlTag("<p class=\"a\nb\">Born in Bangkok.</p> Plays&nbsp;guitar"));
    }
}
