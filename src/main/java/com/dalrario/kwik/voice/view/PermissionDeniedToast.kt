/*
 * When run, shows the voice-permission-denied toast as a reusable singleton Runnable.
 */
package com.dalrario.kwik.voice.view

import com.dalrario.kwik.util.ToastUtil
import com.dalrario.kwik.voice.R

object PermissionDeniedToast : Runnable {
    override fun run() {
        ToastUtil.normal(R.string.voice_permission_deny_toast)
    }
}
