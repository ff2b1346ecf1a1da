/*
 * Builds the intent that opens MoveEditActivity with the given MoveEditParams. The intent-provider
 * entry delegates to the same builder, so both paths give identical intents. isAvailable reports
 * false.
 */
package com.dalrario.kwik.moveedit

import android.content.Intent

import app.tab.AppContext
import com.app.main.plugin.api.move.MoveEditIntentProvider

import com.dalrario.kwik.module.impl.move.MoveEditModuleBridge
import com.dalrario.kwik.module.impl.move.MoveEditParams

class MoveEditModuleBridgeImpl : MoveEditModuleBridge, MoveEditIntentProvider {

    override fun isAvailable(): Boolean {
        return false
    }

    override fun buildMoveEditIntent(params: MoveEditParams): Intent {
        return Intent(AppContext.getContext(), MoveEditActivity::class.java)
            .apply {
                // The move edit screen must read the params back under this same key.
                putExtra("move_image_params", params)
            }
    }

    /** The move edit screen as the edit and publish screens' back steps open it. */
    override fun createMoveEditIntent(moveEditParams: MoveEditParams): Intent = buildMoveEditIntent(moveEditParams)
}
