/*
 * Fills in the guest profile's title bar. When the view attaches, the back and share icons are
 * tinted. On each bind it sets the user's name, the back action, the share action and the optional
 * creator-centre button from the bound user. The back button uses the state's click listener when
 * one exists, and otherwise finishes the state's activity.
 */
package com.dalrario.kwik.profile.presenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ui.ViewClickUtils
import app.page.ThemedPageActivity
import app.share.platform3.ShareLauncher
import app.user.util.getName
import app.user.util.hasCreatorCenter
import app.image.placeholder.DraweeBinder
import app.settings.report.ProfileLogger
import app.profile.main.ProfileEventPresenter
import profile.state.ProfileState
import profile.state.UserHolder
import app.media.util.IconTinter
import app.action.launch.ActionLauncher
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R

class ProfileGuestTitlePresenter : ProfileEventPresenter() {
    private val titleView: TextView by bindView(R.id.title_tv)
    private val leftButton: ImageView by bindView(R.id.left_btn)
    private val rightButton1: ImageView by bindView(R.id.right_btn_1)
    private val rightButton2: KwaiImageView by bindView(R.id.right_btn_2)

    override fun onViewAttached() {
        super.onViewAttached()
        IconTinter.setTintedIcon(leftButton, R.drawable.ic_back_white_24)
        IconTinter.setTintedIcon(rightButton1, R.drawable.ic_share_white_24)
        // Hidden until bind decides whether to show it; INVISIBLE keeps its layout space.
        rightButton2.visibility = View.INVISIBLE

    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        titleView.text = getName(model.user)
        // A listener supplied by the state takes priority over simply closing the page.
        if (callerContext.clickListener != null) {
            leftButton.setOnClickListener(callerContext.clickListener)
        } else {
            leftButton.setOnClickListener(FinishClickListener(callerContext))
        }
        // Opens the share flow for the bound user, then logs the share.
        rightButton1.setOnClickListener {
            val pageActivity = viewContext as ThemedPageActivity
            ShareLauncher.shareUser(pageActivity, model.user)
            ProfileLogger.logShareProfile(model.user)
        }

        if (hasCreatorCenter(model.user)) {
            rightButton2.visibility = View.INVISIBLE
            // Clearing the listener stops a reused view from keeping the previous user's action.
            rightButton2.setOnClickListener(null)
            titleView.setPadding(0, 0, 0, 0)
        } else {
            rightButton2.visibility = View.VISIBLE
            DraweeBinder.setImageUrl(rightButton2, model.user.creatorCenter?.iconUrl)
            ViewClickUtils.setOnFilterClickListener(rightButton2) {
                ActionLauncher.launch(model.user.creatorCenter?.action)
            }
            // Uses the button's current width and height, which are both 0 if it has not been laid
            // out yet.
            titleView.setPadding(rightButton2.width, 0, rightButton2.height, 0)
        }
    }

    /**
     * Fallback back action that finishes the activity held by the profile state.
     */
    class FinishClickListener(private val callerContext: ProfileState) : View.OnClickListener {
        override fun onClick(v: View) {
            callerContext.activity.finish()
        }
    }
}
