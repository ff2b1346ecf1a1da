/*
 * Shows a gender mark for the bound profile user. It picks the male or female drawable from theme
 * attributes and clears the image for anyone else.
 */
package com.dalrario.kwik.profile.presenter.header

import android.widget.ImageView

import app.user.util.isMen
import app.user.util.isWomen
import app.profile.main.ProfileEventPresenter
import profile.state.ProfileState
import profile.state.UserHolder
import app.util2.AttrUtils

import com.dalrario.kwik.profile.R

class ProfileSexPresenter : ProfileEventPresenter() {
    /**
     * The presenter's root view is the ImageView itself, looked up on first use.
     */
    private val sexTextView by lazy {
        getView2<ImageView>()
    }

    /**
     * A refresh clears the icon until the next bind sets it again.
     */
    override fun onRefresh() {
        super.onRefresh()
        sexTextView!!.setImageDrawable(null)
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)

        if (model.user.isMen()) {
            val newDrawableRes = AttrUtils.getResourceId(viewContext,
                    R.attr.profile_grander_male_mark_icon)
            sexTextView!!.setImageResource(newDrawableRes)
        } else if (model.user.isWomen()) {
            val newDrawableRes = AttrUtils.getResourceId(viewContext,
                    R.attr.profile_grander_female_mark_icon)
            sexTextView!!.setImageResource(newDrawableRes)
        } else {
            // Users for whom neither isMen nor isWomen is true get no icon.
            sexTextView!!.setImageDrawable(null)
        }

    }

    override fun needsEventBus(): Boolean {
        return true
    }
}
