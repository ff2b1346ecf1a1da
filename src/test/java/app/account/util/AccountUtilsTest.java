/*
 * Each test builds an AccountInfo under Robolectric and checks the AccountUtilsKt functions
 * against it.
 */
package app.account.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrario.kwik.model.user.params.AccountInfo;
import com.dalrario.kwik.model.user.params.AuthAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account page's rules: how the number is shown, when a phone counts as bound, how the login is named. */
@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

    @Test
    public void numberIsMaskedAndPhoneBoundNeedsNumberAndCountryCode() {
        AccountInfo info = new AccountInfo();
        info.setBindPhone(true);
        info.setMobile("13812345678");
        // Eleven digits keep the first two and last four, with four stars standing for the five
        // hidden digits.
        assertEquals("13****5678", AccountUtilsKt.getMaskedMobile(info));
        // A six-digit number comes back unmasked.
        assertEquals("123456", AccountUtilsKt.maskMobile("123456"));
        // A bound flag and a number are not enough without a country code.
        assertFalse(AccountUtilsKt.isPhoneBound(info));
        info.setMobileCountryCode("+86");
        assertTrue(AccountUtilsKt.isPhoneBound(info));
    }

    @Test
    public void loginIsNamedByMethodOrByTheFirstPlatform() {
        AccountInfo info = new AccountInfo();
        assertEquals("email", AccountUtilsKt.getLoginTypeName(null, 0));
        // Method 2 with no login platforms gives an empty name.
        assertEquals("", AccountUtilsKt.getLoginTypeName(info, 2));
        info.getLoginPlatform().add(new AuthAccount("GOOGLE"));
        info.getLoginPlatform().add(new AuthAccount("TWITTER"));
        // With two platforms, the first one added names the login.
        assertEquals("GOOGLE", AccountUtilsKt.getLoginTypeName(info, 2));
    }
}
