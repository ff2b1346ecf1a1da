/*
 * Shows the bound user's id in a profile header TextView, formatted with the watermark_user_info
 * string. onRefresh blanks the text until the next onBind2 sets it again.
 */
package com.dalrario.kwik.profile.presenter.header

import android.widget.TextView

import app.user.util.getUserId
import com.dalrario.kwik.profile.R
import app.profile.main.ProfileEventPresenter
import profile.state.ProfileState
import profile.state.UserHolder
import app.common.ui.ResourceUtils as ResourcesUtil

class ProfileIDPresenter : ProfileEventPresenter() {

    /**
     * A lazy cast of the root view; it throws on first use if the root view is not a TextView.
     */
    private val mIdTextView: TextView by lazy { rootView as TextView }

    override fun onRefresh() {
        super.onRefresh()
        mIdTextView.text = ""
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        mIdTextView.text = ResourcesUtil.getString(R.string.watermark_user_info, getUserId(model.user))
    }

    override fun needsEventBus(): Boolean = true
}
