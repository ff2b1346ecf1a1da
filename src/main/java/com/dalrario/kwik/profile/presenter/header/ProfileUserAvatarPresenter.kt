/*
 * Drives the header avatar image through the presenter lifecycle. onBind2 loads the bound user's
 * avatar over a themed placeholder and wires clicks. onDestroy2 resets the image to the themed
 * default icon, and onEvent swaps in a freshly uploaded file. A click either launches
 * AvatarActivity or opens a three-button dialog whose upload and camera buttons hand off to a
 * lazily built AvatarPicker. Both lazy fields depend on rootView and viewContext being set before
 * first use, and viewContext must be a ThemedPageActivity for the casts to succeed.
 */
package com.dalrario.kwik.profile.presenter.header

import app.common.ui.ResourceUtils
import com.facebook.common.util.UriUtil
import app.page.ThemedPageActivity as BaseActivity
import app.design.bottomdialog.ThemedDialogFragment
import app.feed.model.ProfileUpdatedEvent
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.profile.R
import com.dalrario.kwik.profile.avatar.AvatarActivity
import app.profile.main.ProfileEventPresenter
import app.settings.report.ProfileLogger
import profile.state.ProfileState
import profile.state.UserHolder
import app.profile.upload.AvatarUploader
import app.user.util.isDefaultHead
import app.user.util.isSameUser
import app.media.util.AvatarPicker
import app.util2.AttrUtils
import app.util2.DialogUtils
import app.util2.view.ViewClickHelper
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the bound user's avatar. On the viewer's own profile with the default head, a tap offers
 * an upload dialog. A ProfileUpdatedEvent event for the own profile replaces the image directly.
 */
class ProfileUserAvatarPresenter : ProfileEventPresenter() {

    /**
     * Cast on first access, so the presenter's root view must itself be a KwaiImageView or the
     * cast throws ClassCastException.
     */
    private val mAvatarImageView: KwaiImageView by lazy { rootView as KwaiImageView }

    /**
     * Built only when a dialog button is first tapped, so a presenter that never shows the dialog
     * never creates the picker or its AvatarUploader.
     */
    private val mEditAvatarManager by lazy {
        AvatarPicker(viewContext as BaseActivity, AvatarUploader(), "avatar")
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Resets to the theme's default icon rather than leaving the last image, so the view stops
        // showing the previous user's avatar once the presenter is torn down.
        mAvatarImageView.setUriImage(UriUtil.getUriForResourceId(AttrUtils.getResourceId(viewContext, R.attr.profile_default_avatar_icon)))
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        mAvatarImageView.setPlaceHolderImage(AttrUtils.getResourceId(viewContext, R.attr.profile_default_avatar_icon))
        mAvatarImageView.setUserAvatar(model.user, 200)
        // The user is read from the captured holder at click time rather than at bind time, and
        // each bind subscribes again with its own model.
        ViewClickHelper.subscribeClicks(mAvatarImageView, Consumer<Any> {
            val user = model.user
            // Own profile still using the default head: offer to upload one instead of opening the viewer
            if (Me.getInstance().isSameUser(user) && Me.getInstance().isDefaultHead()) {
                showUploadDialog()
                return@Consumer
            }
            // Reached for any other user and for the own profile once it has a custom head.
            AvatarActivity.launch(viewContext as BaseActivity, user)
        })
    }

    private fun showUploadDialog() {
        // Logged on every call, before the dialog is built or shown.
        ProfileLogger.logAvatarSetPopupShow()
        val builder = ThemedDialogFragment.DialogBuilder()
        builder.setIconRes(R.drawable.bkg_avatar_setting_reminder)
        builder.setTitle(ResourceUtils.getString(R.string.upload_avatar_tip))
        builder.setShowButtonLayout(true)
        builder.setPositiveButton(ResourceUtils.getString(R.string.upload_picture), object :
                ThemedDialogFragment.ButtonListener {
            override fun onClick(dialog: ThemedDialogFragment) {
                ProfileLogger.logAvatarSetPopupUpload()
                // Upload asks for storage permission and the camera button for camera permission.
                // AvatarPicker carries the flow on from there.
                mEditAvatarManager.requestStoragePermission()
            }

        })
        // The negative and cancel buttons share the same text color and white background, while
        // the positive button keeps the builder's default styling.
        builder.setNegativeTextColorRes(R.color.color_b2222222)
        builder.setNegativeBackground(R.color.color_ffffff)
        builder.setNegativeButton(ResourceUtils.getString(R.string.take_a_picture), object :
                ThemedDialogFragment.ButtonListener {
            override fun onClick(dialog: ThemedDialogFragment) {
                ProfileLogger.logAvatarSetPopupCamera()
                mEditAvatarManager.requestCameraPermission()
            }
        })
        builder.setCancelTextColorRes(R.color.color_b2222222)
        builder.setCancelBackground(R.color.color_ffffff)
        builder.setCancelButton(ResourceUtils.getString(R.string.cancel), object :
                ThemedDialogFragment.ButtonListener {
            override fun onClick(dialog: ThemedDialogFragment) {
                ProfileLogger.logAvatarSetPopupCancel()
            }
        })

        val dialog: ThemedDialogFragment = builder.create()
        // Shown against the host activity, which again requires viewContext to be a
        // ThemedPageActivity.
        DialogUtils.showDialog(viewContext as BaseActivity, dialog)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfileUpdatedEvent) {
        // Events can arrive while no model is bound, and the null check drops them.
        val model = this.model ?: return
        val user = model.user
        // Events on other users' profiles are ignored, so another user's header never shows the
        // viewer's new avatar.
        if (!Me.getInstance().isSameUser(user)) {
            return
        }
        val avatarFile = event.file
        // A ProfileUpdatedEvent without a file leaves the current image unchanged.
        if (avatarFile != null) {
            // Loads straight from the local file, so the new avatar appears without waiting for a
            // refreshed user model.
            mAvatarImageView.setUriImage(UriUtil.getUriForFile(avatarFile))
        }
    }

    /**
     * Required so onEvent receives ProfileUpdatedEvent events.
     */
    override fun needsEventBus(): Boolean {
        return true
    }
}
