/*
 * Shows the bound user's description in an ExpandTextView that uses a white more-down icon as its
 * ellipsis marker. onBind2 picks one of three states: the user's text, a no-description prompt on
 * the viewer's own empty profile, or a hidden view for another user with no text. Filtered clicks
 * registered in onViewAttached go through editDescription, which opens the info editor in the
 * own-empty case and otherwise toggles expansion. That handler needs onBind2 to have stored a
 * model before it does anything.
 */
package com.dalrario.kwik.profile.presenter.header

import android.view.View
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils
import app.common.ui.setOnFilterClickListener
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.profile.R
import app.profile.main.ProfileEventPresenter
import com.dalrario.kwik.profile.edit.UserInfoEditActivity
import profile.state.ProfileState
import profile.state.UserHolder
import app.user.util.isSameUser
import app.user.util.getText
import com.dalrario.widget.textview.ExpandTextView

class ProfileUserDescPresenter : ProfileEventPresenter() {

    private val mDescTextView by lazy { rootView as ExpandTextView }

    override fun onViewAttached() {
        super.onViewAttached()
        mDescTextView.setEllipsis("\u2026", DrawableBuilder.stateOf(
            R.drawable.ic_moredown_white_16, R.color.color_ffffff).apply { withSelected(false) }.build())
        mDescTextView.setOnFilterClickListener() {
            editDescription()
        }
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Clears the text on teardown so a later bind does not start from the previous user's
        // description.
        mDescTextView.originText = ""
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        val desc = model.user.getText()
        // Null and empty descriptions are treated alike.
        if (desc.isNullOrEmpty()) {
            if (Me.getInstance().isSameUser(model.user)) {
                mDescTextView.visibility = View.VISIBLE
                mDescTextView.originText = ResourceUtils.getString(R.string.no_desc)
            } else {
                mDescTextView.originText = ""
                // GONE rather than INVISIBLE, so the header gives up the space for other users who
                // have no description.
                mDescTextView.visibility = View.GONE
            }
        } else {
            mDescTextView.visibility = View.VISIBLE
            mDescTextView.originText = model.user.getText()
        }
    }

    // Own empty description opens the editor, otherwise toggles the expanded state
    private fun editDescription() {
        // Returns quietly if no model has been bound yet.
        val model = this.model ?: return
        val user = model.user ?: return
        val desc = user.getText()
        if (desc.isNullOrEmpty() && Me.getInstance().isSameUser(user)) {
            viewContext.startActivity(UserInfoEditActivity.createIntent(true))
            return
        }
        if (mDescTextView.isExpanded) {
            mDescTextView.collapse()
            return
        }
        mDescTextView.expand()
    }

    override fun needsEventBus(): Boolean {
        return true
    }
}
