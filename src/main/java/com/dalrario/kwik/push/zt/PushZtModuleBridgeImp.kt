/*
 * Bridge that always reports itself available and returns a new PushInitModule, typed as an
 * InitModule, on each call.
 */
package com.dalrario.kwik.push.zt

import base.app.core.init.InitModule
import shared.platform.app.push.initializer.PushInitModule

import com.dalrario.kwik.module.impl.pushzt.PushZtModuleBridge

class PushZtModuleBridgeImp : PushZtModuleBridge {

    override fun isAvailable(): Boolean {
        return true
    }

    override fun createPushInitModule(): InitModule {
        return PushInitModule()
    }
}
