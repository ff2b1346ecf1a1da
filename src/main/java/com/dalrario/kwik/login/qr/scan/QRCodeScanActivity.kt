/*
 * Hosts the QR scan fragment under its own page name and previous-page url, and keeps the display
 * awake while this activity's window is shown.
 */
package com.dalrario.kwik.login.qr.scan

import android.os.Bundle
import android.view.WindowManager
import qrlogin.scan.QrScanFragment
import app.page.FragmentHostActivity

class QRCodeScanActivity : FragmentHostActivity() {

    override fun getPageName(): String = "QRCODE_SCAN"

    override fun getPrevUrl(): String = "ks://qrcodescan"

    override fun createFragment(): QrScanFragment {
        return QrScanFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the same constant as value and mask turns on only the keep-screen-on flag and
        // leaves the other window flags unchanged.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
