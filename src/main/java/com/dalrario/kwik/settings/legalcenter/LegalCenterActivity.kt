/*
 * Hosts the legal center fragment in a settings activity. The overrides give FragmentHostActivity
 * the fragment to create, the layout to inflate and the container to put it in. The theme follows
 * the skin's black mode, and launch starts the activity from any ThemedPageActivity.
 */
package com.dalrario.kwik.settings.legalcenter

import android.content.Intent
import androidx.fragment.app.Fragment
import app.page.FragmentHostActivity
import app.page.ThemedPageActivity
import app.settings.legalcenter.LegalCenterFragment
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.settings.R

class LegalCenterActivity : FragmentHostActivity() {

    override fun createFragment(): Fragment {
        return LegalCenterFragment.newInstance()
    }

    override fun getContainerId(): Int {
        return R.id.fragment_container
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_legal_center
    }

    override fun getThemeResId(): Int {
        // The theme is chosen from SkinManager's mode at the moment this is called.
        return if (SkinManager.isBlackMode()) {
            R.style.setting_activity_black_theme
        } else {
            R.style.setting_activity_white_theme
        }
    }

    override fun getPageName(): String = "SETTINGS_LEGAL_CENTER"

    companion object {
        fun launch(activity: ThemedPageActivity) {
            activity.startActivity(Intent(activity, LegalCenterActivity::class.java))
        }
    }
}
