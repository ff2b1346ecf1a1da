/*
 * Swaps delete-account pages into the activity's R.id.container by replacing the current fragment,
 * then tells each registered Listener the new page tag. Agreement and verify pages are pushed on
 * the back stack under their tag; the entry page is not, so it is the base the user returns to.
 */
package app.login.delete.verify

import android.os.Bundle
import app.account.verify.PhoneVerifyFragment
import app.account.delete.ui.DeleteAccountFragment
import com.dalrario.kwik.login.R
import com.dalrario.kwik.login.delete.DeleteAccountActivity
import com.dalrario.kwik.model.user.params.AccountInfo

class DeleteAccountNavigator(private val activity: DeleteAccountActivity) {

    /**
     * Listeners stay registered until clearListeners; a listener added twice is notified twice.
     */
    private val listeners: ArrayList<Listener> = ArrayList()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun showAgreement(accountInfo: AccountInfo, verifyType: Int) {
        val fragment = DeleteAccountFragment.newInstance(accountInfo, verifyType)
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack("tag_agreement")
        transaction.commit()

        for (listener in listeners) {
            listener.onPageChanged("tag_agreement")
        }
    }

    fun showEntry(data: Bundle) {
        val fragment = VerifyEntryFragment.newInstance(data)
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.commit()

        for (listener in listeners) {
            listener.onPageChanged("tag_entry")
        }
    }

    /**
     * 验证页
     */
    fun showVerify(phoneNumber: String, countryCode: String, verifyType: Int) {
        // Type 5 builds the email form, passing phoneNumber without a country code; any other type
        // builds the mobile form with the country code.
        val fragment = if (verifyType == 5) {
            PhoneVerifyFragment.newEmailInstance(phoneNumber, verifyType, false)
        } else {
            PhoneVerifyFragment.newMobileInstance(countryCode, phoneNumber, verifyType, false)
        }
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack("tag_verify")
        transaction.commit()

        for (listener in listeners) {
            listener.onPageChanged("tag_verify")
        }
    }

    /**
     * Called after each switch with tag_agreement, tag_entry or tag_verify.
     */
    interface Listener {
        fun onPageChanged(tag: String)
    }
}
