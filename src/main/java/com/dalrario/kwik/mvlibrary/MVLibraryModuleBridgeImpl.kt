/*
 * Builds the intent that opens MVLibraryActivity, putting the MVLibraryIntentParams under
 * mv_library_intent_params together with four animation resource ids for opening and closing the
 * page. isAvailable always returns true.
 */
package com.dalrario.kwik.mvlibrary

import android.content.Intent

import shared.platform.app.base.ActivityStack

import com.dalrario.kwik.module.impl.mv.library.MVLibraryIntentParams
import com.dalrario.kwik.module.impl.mv.library.MVLibraryModuleBridge

class MVLibraryModuleBridgeImpl : MVLibraryModuleBridge {

    override fun isAvailable(): Boolean {
        return true
    }

    override fun buildMVLibraryIntent(params: MVLibraryIntentParams): Intent {
        return Intent(ActivityStack.appContext, MVLibraryActivity::class.java)
                .apply {
                    putExtra("mv_library_intent_params", params)
                    // The start and finish animations mirror each other: slide_in_from_bottom
                    // against slide_out_to_bottom, and scale_down against scale_up.
                    putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom)
                    putExtra("start_exit_page_animation", R.anim.scale_down)
                    putExtra("finish_enter_page_animation", R.anim.scale_up)
                    putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom)
                }
    }
}
