/*
 * Hosts the QR login fragment on a page with its own page name, and builds the intent that opens
 * it with the QR token, sid and type as string extras.
 */
package com.dalrario.kwik.login.qr.login

import android.content.Context
import android.content.Intent
import login.qrcode.fragment.QrLoginFragment
import app.page.FragmentHostActivity

class QRLoginActivity : FragmentHostActivity() {
    override fun getPageName(): String = "AUTHORIZATION_TIPS"

    override fun createFragment(): QrLoginFragment {
        return QrLoginFragment()
    }

    companion object IntentCreator {
        /**
         * Any argument may be null; a null is still put under its key, so the receiving side must
         * read each extra as nullable.
         */
        fun createIntent(context: Context, token: String?, sid: String?, type: String?): Intent {
            val intent = Intent(context, QRLoginActivity::class.java)
            intent.putExtra("KEY_QR_TOKEN", token)
            intent.putExtra("KEY_QR_SID", sid)
            intent.putExtra("KEY_QR_TYPE", type)
            return intent
        }
    }

}
