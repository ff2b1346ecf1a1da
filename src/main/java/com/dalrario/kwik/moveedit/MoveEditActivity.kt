/*
 * Hosts the move-edit screen: an activity that shows a MoveEditFragment and keeps the display
 * awake while it is open. Creation sets up the editor SDK and then starts a ScreenSession after
 * the base onCreate, and onDestroy stops that session after the base teardown, so each start is
 * paired with a stop over the activity's life.
 */
package com.dalrario.kwik.moveedit

import android.os.Bundle
import android.view.WindowManager

import androidx.fragment.app.Fragment

import shared.platform.app.move.MoveEditFragment
import shared.platform.app.session.ScreenSession
import app.media.util.EditorSdkManager
import shared.platform.app.base.activity.BaseKwikActivity
import shared.platform.util.FileUtils

class MoveEditActivity : BaseKwikActivity() {

    override fun getPageName() = "MOVE_EDIT"
    override fun getPageUri() = "ks://move/image"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate, while the window is still being configured.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        EditorSdkManager.initEditorSdk()
        ScreenSession.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        ScreenSession.stop()
    }

    override fun onStart() {
        FileUtils.prepareStorage(this)
        super.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Storage is prepared again on each focus gain, not only in onStart.
            FileUtils.prepareStorage(this)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    override fun createFragment(): Fragment {
        return MoveEditFragment()
    }
}
