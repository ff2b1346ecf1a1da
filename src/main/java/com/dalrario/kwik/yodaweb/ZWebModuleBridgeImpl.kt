/*
 * Web bridge that always reports itself available. buildIntent delegates to
 * ZWebActivity.createIntent, so its bizId handling and colours apply. The other two calls return a
 * ZWebFragment from ZWebFragment.create and a new ZWebInitModule.
 */
package com.dalrario.kwik.yodaweb

import android.content.Intent

import shared.platform.app.web.ZWebFragment
import shared.platform.app.web.ZWebInitModule
import shared.platform.app.base.fragment.WebFragment

import com.dalrario.kwik.module.impl.yodaweb.YodaWebModuleBridge

class ZWebModuleBridgeImpl : YodaWebModuleBridge {
    override fun isAvailable() = true
    override fun buildIntent(url: String): Intent {
        return ZWebActivity.createIntent(url)
    }

    override fun createWebFragment(url: String?): WebFragment {
        return ZWebFragment.create(url)
    }

    override fun createInitModule(): ZWebInitModule {
        return ZWebInitModule()
    }
}
