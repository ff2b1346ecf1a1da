/*
 * Bridge that always reports itself available and hands out a new MoveImageGuideInitModule on each
 * call.
 */
package com.dalrario.kwik.moveguide

import base.app.core.init.InitModule
import shared.platform.app.moveguide.MoveImageGuideInitModule

import com.dalrario.kwik.module.impl.move.guide.MoveGuideModuleBridge

class MoveGuideModuleBridgeImpl : MoveGuideModuleBridge {
    override fun isAvailable() = true
    override fun createMoveImageGuideInitModule(): InitModule = MoveImageGuideInitModule()
}
