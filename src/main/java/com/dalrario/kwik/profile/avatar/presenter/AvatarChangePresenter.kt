/*
 * Shows a "change" button on a user's profile that lets the viewer pick a new avatar, but only on
 * their own profile. When the view attaches, the button is styled as a rounded outlined pill and
 * an AvatarPicker is created. On each bind the button's visibility is set by comparing the bound
 * user with Me. The click handler, added when the model is bound, opens a two-item bottom menu and
 * sends the chosen item to the picker, which was created on attach.
 */
package com.dalrario.kwik.profile.avatar.presenter

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils
import app.common.ui.setOnFilterClickListener
import app.page.ThemedPageActivity as BaseActivity
import app.avatar.change.log.ChangePopLogger
import app.profile.upload.AvatarUploader
import app.design.bottomdialog.BottomMenuDialog
import app.media.util.AvatarPicker
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.mvps.bindSelfView
import app.core.presenter.Presenter2
import com.dalrario.kwik.profile.R
import app.user.util.isSameUser
import app.util2.DialogUtils

class AvatarChangePresenter : Presenter2<User, Any>() {
    /**
     * Null until onViewAttached runs, and the menu callback uses a safe call, so a choice made
     * before then does nothing.
     */
    private var avatarUploader: AvatarPicker? = null

    override fun onViewAttached() {
        super.onViewAttached()
        // This cast requires the view's context to be the themed page activity; any other context
        // throws ClassCastException.
        val pageActivity = viewContext as BaseActivity
        avatarUploader = AvatarPicker(pageActivity, AvatarUploader(), "avatar")

        // The corner radius is half the height from the layout params, so a 64px-tall button gets
        // a 32px radius and fully rounded ends.
        mChangeButton.background = DrawableBuilder.roundedGradient(R.color.color_transparent, mChangeButton.layoutParams.height.toFloat() / 2)
                .apply {
                    withInnerStrokeRes(R.color.color_33ffffff, ResourceUtils.getDimensionPixelSize(R.dimen.kwai_dimen_1dp))
                    withInnerColorRes(R.color.color_1affffff)
                }
                .build()

        mChangeButton.text = ResourceUtils.getString(R.string.change)
    }

    override fun onBind2(model: User, callerContext: Any) {
        super.onBind2(model, callerContext)
        // INVISIBLE rather than GONE keeps the button's space in the layout, so other views stay
        // in place on other users' profiles.
        mChangeButton.visibility = if (Me.getInstance().isSameUser(model)) View.VISIBLE else View.INVISIBLE
    }

    override fun onModelBound(model: User, callerContext: Any) {
        super.onModelBound(model, callerContext)
        // Set once in onModelBound so rebinds don't attach another listener.
        mChangeButton.setOnFilterClickListener {
            ChangePopLogger.logChange()
            val itemBuilder = BottomMenuDialog.Builder()
            itemBuilder.addItem(BottomMenuDialog.MenuItem(R.string.photo_alubm))
            itemBuilder.addItem(BottomMenuDialog.MenuItem(R.string.camera))
            // Menu items are identified by their string resource ids, so selected is matched
            // against the same ids passed to addItem.
            itemBuilder.setItemClickListener { selected ->
                avatarUploader?.let { uploader ->
                    when (selected) {
                        R.string.photo_alubm -> {
                            ChangePopLogger.logSelect()
                            uploader.requestStoragePermission()
                        }
                        R.string.camera -> {
                            ChangePopLogger.logTake()
                            uploader.requestCameraPermission()
                        }
                    }
                }
            }
            itemBuilder.setCancelListener {
                ChangePopLogger.logCancel()
            }
            val dialog = itemBuilder.build()
            // This cast requires a FragmentActivity context for the dialog to be shown.
            DialogUtils.showDialog(viewContext as FragmentActivity, dialog)
        }
    }

    val mChangeButton: TextView by bindSelfView<TextView>()
}
