package com.dalrario.kwik.moveedit

import android.content.Intent

import shared.platform.app.base.ActivityStack

import com.dalrario.kwik.module.impl.move.MoveEditModuleBridge
import com.dalrario.kwik.module.impl.move.MoveEditParams

class MoveEditModuleBridgeImpl : MoveEditModuleBridge {

    /**
     * This bridge always reports itself as unavailable.
     */
    override fun isAvailable(): Boolean {
        return false
    }

    override fun buildMoveEditIntent(params: MoveEditParams): Intent {
        return Intent(ActivityStack.appContext, MoveEditActivity::class.java)
            .apply {
                // The params travel under "move_image_params", and the receiving side must read
                // the same key.
                putExtra("move_image_params", params)
            }
    }
}
