/*
 * Runs the profile header cover: it sizes the background layout to include the status bar, shows
 * the user's background image or a theme default banner, and lets the signed-in user change the
 * image. A tap on the cover opens a dialog only when the bound user is the signed-in user. The
 * dialog buttons start the storage or camera permission flow of a lazily built AvatarPicker that
 * uses a background uploader. A ProfileBackgroundChangedEvent delivered on the main thread then
 * shows the local file right away, which is why needsEventBus returns true.
 */
package com.dalrario.kwik.profile.presenter.header

import android.view.View
import app.util2.AttrUtils
import app.util2.DialogUtils
import app.util2.view.ViewClickHelper
import app.page.ThemedPageActivity as BaseActivity
import app.design.bottomdialog.ThemedDialogFragment
import com.dalrario.kwik.image.KwaiImageView
import app.image.placeholder.DraweeBinder
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import app.profile.main.ProfileEventPresenter
import app.main.core.profile.file.ProfileBackgroundChangedEvent
import app.settings.report.ProfileLogger
import profile.state.ProfileState
import profile.state.UserHolder
import app.profile.upload.BackgroundUploader
import app.user.util.getBackgroundUrl
import app.user.util.isSameUser
import app.media.util.AvatarPicker
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.util2.StatusBarUtils
import com.facebook.common.util.UriUtil
import com.facebook.drawee.drawable.ScalingUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileCoverPresenter : ProfileEventPresenter() {
    val mCoverView: KwaiImageView by bindView(R.id.profile_cover_iv)
    val mLayoutBgCover: View by bindView(R.id.layout_bg_cover)
    /**
     * Built on first use, which happens at the first upload or camera button tap, so the activity
     * cast also happens only then.
     */
    val mEditCoverManager: AvatarPicker by lazy { AvatarPicker(viewContext as BaseActivity, 1.62f, BackgroundUploader(), "background") }
    /**
     * Resolved from the theme attribute once, on first read, with no synchronization.
     */
    val mDefaultBannerResId: Int by lazy(LazyThreadSafetyMode.NONE) { AttrUtils.getResourceId(viewContext, R.attr.profile_banner_bg) }

    override fun onViewAttached() {
        super.onViewAttached()
        // Example: 220dp at density 2 is 440px, and a 50px status bar brings the height to 490px.
        // requestLayout makes the changed params take effect.
        mLayoutBgCover.layoutParams.height = DensityUtils.dpToPx(220f) + StatusBarUtils.getStatusBarHeight(viewContext)
        mLayoutBgCover.requestLayout()
    }

    override fun onModelBound(model: UserHolder, callerContext: ProfileState) {
        super.onModelBound(model, callerContext)
        // The same-user check runs on every click, against the user captured from this bind.
        ViewClickHelper.subscribeClicks(mCoverView, Consumer<Any> { if (Me.getInstance().isSameUser(model.user)) showBackgroundDialog(callerContext) })
    }

    override fun onRefresh() {
        super.onRefresh()
        // An empty URL leaves only the default banner visible while the refresh is under way.
        DraweeBinder.setImageUrlWithListener(mCoverView, "", mDefaultBannerResId, ScalingUtils.ScaleType.CENTER_CROP)
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        // On the signed-in user's own profile, the URL comes from the Me instance instead of the
        // loaded user. The same scaling and fallback banner apply in both cases.
        DraweeBinder.setImageUrlWithListener(
            mCoverView,
            if (Me.getInstance().isSameUser(model.user)) Me.getInstance().getBackgroundUrl() else model.user.getBackgroundUrl(),
            mDefaultBannerResId, ScalingUtils.ScaleType.CENTER_CROP)
    }

    fun showBackgroundDialog(callerContext: ProfileState) {
        ProfileLogger.logBackgroundClick()
        val builder = ThemedDialogFragment.DialogBuilder().apply {
            setIconRes(R.drawable.bkg_avatar_setting_reminder)
            setTitle(ResourceUtils.getString(R.string.upload_background_tip))
            setShowButtonLayout(true)

            setPositiveButton(ResourceUtils.getString(R.string.upload_picture)) {
                ProfileLogger.logBackgroundUpload()
                mEditCoverManager.requestStoragePermission()
            }
            setNegativeTextColorRes(R.color.color_b2222222)
            setNegativeButton(ResourceUtils.getString(R.string.take_a_picture)) {
                ProfileLogger.logBackgroundCamera()
                mEditCoverManager.requestCameraPermission()
            }
            setCancelTextColorRes(R.color.color_b2222222)
            setCancelButton(ResourceUtils.getString(R.string.cancel)) {
                ProfileLogger.logBackgroundCancel()
            }
        }
        DialogUtils.showDialog(viewContext as BaseActivity, builder.create())
    }

    override fun needsEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfileBackgroundChangedEvent) {
        // Does nothing before a model is bound or when another user's profile is shown. A null
        // file keeps the current image.
        val holder = model ?: return
        if (!Me.getInstance().isSameUser(holder.user)) return
        val file = event.file
        if (file != null) {
            mCoverView.setUriImage(UriUtil.getUriForFile(file))
        }
    }
}
