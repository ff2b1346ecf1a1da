/*
 * Shows the bound user's title as a badge on a gradient background built from color_7547ff and a
 * 10dp value, and hides the badge when the title is null or empty.
 */
package com.dalrario.kwik.profile.presenter.header

import android.view.View
import android.widget.TextView
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import com.dalrario.kwik.profile.R
import app.profile.main.ProfileEventPresenter
import profile.state.ProfileState
import profile.state.UserHolder
import app.user.util.getTitle

class ProfileVloggerPresenter : ProfileEventPresenter() {

    private val mVloggerView: TextView by lazy { rootView as TextView }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        val userTitle = model.user.getTitle()
        if (userTitle.isNullOrEmpty()) {
            // INVISIBLE keeps the badge's space in the layout, so the header does not shift when
            // no title is set.
            mVloggerView.setVisibility(View.INVISIBLE)
            return
        }
        mVloggerView.setVisibility(View.VISIBLE)
        mVloggerView.text = userTitle
        // The background is rebuilt on every bind that has a title.
        mVloggerView.background = DrawableBuilder.gradient(R.color.color_7547ff, DensityUtils.dpToPx(10f))
            .apply { withSelectedState(false) }.build()
    }
}
