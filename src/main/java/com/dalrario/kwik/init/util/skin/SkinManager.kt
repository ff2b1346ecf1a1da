package com.dalrario.kwik.init.util.skin

import android.content.Context
import app.util2.AppContext

/**
 * The app's skin: black, white, or white special (white cards that also show the author's name
 * and a description background). The server sends it in the app config as skin_mode, and
 * ModelPreferenceHelper saves it under "skinMode"; each call reads the saved value, so screens
 * that read it later follow a new mode. Until a config is saved the app is black.
 */
class SkinManager private constructor() {

    val mode: Int
        get() = AppContext.app?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            ?.getInt(KEY_SKIN_MODE, MODE_BLACK) ?: MODE_BLACK

    val isBlackMode: Boolean
        get() = mode == MODE_BLACK

    val isWhiteMode: Boolean
        get() = mode == MODE_WHITE

    val isWhiteSpecialMode: Boolean
        get() = mode == MODE_WHITE_SPECIAL

    companion object {
        const val MODE_BLACK = 0
        const val MODE_WHITE = 1
        const val MODE_WHITE_SPECIAL = 2
        const val PREFS_NAME = "ModelPreferenceHelper"
        const val KEY_SKIN_MODE = "skinMode"

        @JvmField
        val instance = SkinManager()

        @JvmField
        val INSTANCE = instance

        fun getInstance(): SkinManager = instance

        fun isBlackMode(): Boolean = instance.isBlackMode

        @get:JvmName("blackMode")
        val isBlackMode: Boolean
            get() = instance.isBlackMode

        val isWhiteSpecialMode: Boolean
            get() = instance.isWhiteSpecialMode
    }
}
