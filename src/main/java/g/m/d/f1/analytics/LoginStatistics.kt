/*
 * Sends two login analytics events through the shared log manager: one when sign-up moves on,
 * optionally carrying a formatted birthday, and one naming the login platform used.
 */
@file:JvmName("LoginStatistics")

package g.m.d.f1.analytics

import android.annotation.SuppressLint
import android.os.Bundle
import app.evmero.log.LogManager
import app.debug.params.ExposureParams
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
fun logSignUpNext(birthday: Long) {
    val extras = Bundle()

    // A birthday of -1 means none was given, so the extras stay empty.
    if (birthday != -1L) {
        extras.putString("birthday", SimpleDateFormat("yyyMMdd").format(Date(birthday)))
    }

    LogManager.getInstance().addTaskEventLegacy(
            ExposureParams.defaultBuilder()
                    .setSessionId("SIGN_UP_NEXT")
                    .setExtras(extras)
                    .build()
    )
}


fun logLogin(which: String) {
    val extras = Bundle()
    // The platform string is passed through unchanged.
    extras.putString("platform", which)

    LogManager.getInstance().addTaskEventLegacy(
            ExposureParams.defaultBuilder()
                    .setSessionId("LOGIN")
                    .setExtras(extras)
                    .build()
    )
}
