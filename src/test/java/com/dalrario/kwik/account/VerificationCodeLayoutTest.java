/*
 * Checks that a verification code layout given a six-digit code keeps only the first four digits,
 * both as its text and in its hidden edit text.
 */
package com.dalrario.kwik.account;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodeLayoutTest {
    @Test
    public void aCodeLongerThanTheCellsFillsThemAndKeepsItsFirstDigits() {
        // Builds the layout in the login theme wrapped around the test application.
        VerificationCodeLayout layout = new VerificationCodeLayout(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), com.dalrario.kwik.R.style.login_base_white_theme));
        layout.setText("123456");
        // Four cells take 1234 of 123456; the last two digits are dropped.
        assertEquals("1234", layout.getText());
        assertEquals("1234", layout.hiddenEditText.getText().toString());
    }
}
