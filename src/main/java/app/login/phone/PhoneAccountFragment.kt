/*
 * Reuses the user name login screen, tagging it with a phone source type and page name.
 */
package app.login.phone

import app.login.account.UserNameFragment

internal class PhoneAccountFragment : UserNameFragment() {

    override fun getSourceType(): String? {
        return "PHONE"
    }

    override fun getPageName(): String? {
        return "PHONE_ACCOUNT"
    }
}
