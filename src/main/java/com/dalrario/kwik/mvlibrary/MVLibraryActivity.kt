/*
 * Activity that shows the MV library through a MVLibraryFragment and reports a fixed page name,
 * URI, page type and request code to the BaseKwikActivity hooks it overrides.
 */
package com.dalrario.kwik.mvlibrary

import androidx.fragment.app.Fragment

import shared.platform.app.mvlibrary.MVLibraryFragment
import shared.platform.app.base.activity.BaseKwikActivity

class MVLibraryActivity : BaseKwikActivity() {

    override fun getRequestCode(): Int {
        return 1
    }

    override fun getPageType(): Int {
        return 30381
    }

    override fun getPageName() = "MV_LIBRARY"
    override fun getPageUri() = "ks://mv/library"

    override fun createFragment(): Fragment {
        return MVLibraryFragment()
    }
}
