/*
 * Keeps the profile page's title bar in step with the shown user and with
 * Me.getInstance().hasNoServiceToken(). onViewAttached tints the icons once, onRefresh blanks the
 * bar, and onBind2 fills the title, sets every button's click and decides the creator-center
 * button. updateLeftButton and updateNoticeViews hold the token-dependent visibility rules and are
 * shared by the bind and refresh paths and by the two event-bus handlers, so a badge or login post
 * redraws the bar without a rebind. When hasNoServiceToken() is false, the share and notice clicks
 * run LoginModule.login first and only continue from its result callback.
 */
package com.dalrario.kwik.profile.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.page.ThemedPageActivity as BaseActivity
import app.activity.callback.ResultCallback
import app.activity.callback.SimpleResultCallback
import app.design.bottomdialog.BottomMenuDialog
import app.feed.model.UserLoggedInEvent
import com.dalrario.kwik.image.KwaiImageView
import app.image.placeholder.DraweeBinder
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.app.main.plugin.api.login.LoginModule
import com.app.main.plugin.api.profile.ProfileModule
import app.share.intent.IntentFactory
import app.share.platform3.ShareLauncher
import com.dalrario.kwik.mvps.bindView
import app.core.badge.BadgeEvent
import app.core.badge.BadgeManager
import com.dalrario.kwik.profile.R
import app.settings.report.ProfileLogger
import profile.state.ProfileState
import profile.state.UserHolder
import app.profile.main.ProfileEventPresenter
import app.action.launch.ActionLauncher
import app.user.util.getName
import app.user.util.hasCreatorCenter
import app.util2.AttrUtils
import app.util2.DialogUtils
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils
import app.common.ui.setOnFilterClickListener
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Title bar of the profile page. It is rebuilt on bind and refresh, and updated again on
 * BadgeEvent and UserLoggedInEvent posts while registered on the event bus.
 */
class ProfileMainTitlePresenter : ProfileEventPresenter() {

    private val titleView by bindView<TextView>(R.id.title_tv)
    private val leftBtn by bindView<ImageView>(R.id.left_btn)
    private val rightBtn1 by bindView<ImageView>(R.id.right_btn_1)
    private val rightBtn2 by bindView<KwaiImageView>(R.id.right_btn_2)
    private val rightBtn3 by bindView<KwaiImageView>(R.id.right_btn_3)
    private val notificationNoticeView by bindView<View>(R.id.notification_notice_view)
    private val settingNoticeView by bindView<View>(R.id.setting_notice_view)

    override fun onViewAttached() {
        super.onViewAttached()
        // One theme attribute colors all three icon drawables so they follow the current theme,
        // while the two dots get a fixed solid color instead.
        val iconColor = AttrUtils.getResourceId(viewContext, R.attr.theme_icon_color)
        leftBtn.setImageDrawable(DrawableBuilder.drawable(R.drawable.ic_pf_scan, iconColor).build())
        rightBtn1.setImageDrawable(DrawableBuilder.drawable(R.drawable.ic_profile_more, iconColor).build())
        rightBtn2.setImageDrawable(DrawableBuilder.drawable(R.drawable.ic_ellipse_pf, iconColor).build())
        notificationNoticeView.background = DrawableBuilder.solid(R.color.color_ff675e).build()
        settingNoticeView.background = DrawableBuilder.solid(R.color.color_ff675e).build()
    }

    override fun onModelBound(model: UserHolder, callerContext: ProfileState) {
        super.onModelBound(model, callerContext)
        updateLeftButton()
    }

    public override fun onRefresh() {
        super.onRefresh()
        // Refresh blanks the title and hides the creator-center button; both stay that way until
        // the next onBind2 sets them from the user again.
        titleView.text = ""
        rightBtn3.visibility = View.INVISIBLE

        updateLeftButton()
        updateNoticeViews()
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        updateNoticeViews()

        titleView.text = getName(model.user)
        // Listeners are set again on every bind and replace earlier ones, so each lambda captures
        // the model of the latest bind.
        leftBtn.setOnClickListener {
            ProfileLogger.logScanClick()
            viewContext.startActivity(ModuleManager.getModule(LoginModule::class.java).buildQrIntent(viewContext))
        }
        rightBtn1.setOnClickListener {
            ProfileLogger.logRightUpCornerMoreClick()
            val builder = BottomMenuDialog.Builder()
            builder.addItem(BottomMenuDialog.MenuItem(R.string.profile_setting))
            builder.addItem(BottomMenuDialog.MenuItem(R.string.profile_share))
            // The item ids are the string resource ids given to MenuItem, so they are compared
            // against those.
            builder.setItemClickListener { itemId ->
                if (itemId == R.string.profile_setting) {
                    ProfileLogger.logRightUpCornerMorePopButton("SETTING")
                    viewContext.startActivity(ModuleManager.getModule(IntentFactory::class.java).createDefaultIntent(viewContext))
                } else if (itemId == R.string.profile_share) {
                    // Used by both branches below, so the log and the share call are the same
                    // whichever user is passed in.
                    val shareUser: ((User) -> Unit) = { user ->
                        ProfileLogger.logRightUpCornerMorePopButton("SHARE")
                        ShareLauncher.shareUser(viewContext as BaseActivity, user)
                    }
                    // Only RESULT_OK from the login flow goes on to share, and then the shared
                    // user is Me.getInstance(), not model.user.
                    val shareResult = object : ResultCallback {
                        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            if (resultCode == Activity.RESULT_OK) {
                                shareUser(Me.getInstance())
                            }
                        }
                    }
                    // With hasNoServiceToken() false the share waits for login through
                    // shareResult; with it true, model.user is shared at once.
                    if (!Me.getInstance().hasNoServiceToken()) {
                        ModuleManager.getModule<LoginModule>(LoginModule::class.java)
                                .login(viewContext, "SHARE_PROFILE",
                                        ResourceUtils.getString3(R.string.unlock_profile_to_login),
                                        shareResult)
                    } else {
                        shareUser(model.user)
                    }
                }
            }
            builder.setCancelListener { ProfileLogger.logRightUpCornerMorePopButton("CANCEL") }
            val dialog = builder.build()
            // viewContext must be a FragmentActivity here, or the cast throws ClassCastException;
            // shareUser's cast to BaseActivity has the same precondition.
            DialogUtils.showDialog(viewContext as FragmentActivity, dialog)
        }
        rightBtn2.setOnClickListener {
            ProfileLogger.logNotificationClick()
            // Same gate as sharing: with hasNoServiceToken() false, the notice screen opens only
            // after the login flow calls onActivityResultOk.
            if (!Me.getInstance().hasNoServiceToken()) {
                ModuleManager.getModule<LoginModule>(LoginModule::class.java)
                        .login(viewContext, "PROFILE_NOTICE",
                                ResourceUtils.getString3(R.string.login_continue),
                                object : SimpleResultCallback() {
                                    override fun onActivityResultOk(intent: Intent?) {
                                        viewContext.startActivity(ModuleManager.getModule(ProfileModule::class.java)
                                                .intentNotice(viewContext))
                                    }
                                })
            } else {
                viewContext.startActivity(ModuleManager.getModule(ProfileModule::class.java)
                        .intentNotice(viewContext))
            }
        }

        // When hasCreatorCenter returns true, the third button is hidden, its listener cleared and
        // the title padding removed; otherwise it shows creatorCenter's icon and launches its
        // action, and either value may be null.
        val hasCenter = hasCreatorCenter(model.user)
        if (hasCenter) {
            rightBtn3.visibility = View.INVISIBLE
            rightBtn3.setOnClickListener(null)
            titleView.setPadding(0, 0, 0, 0)
        } else {
            rightBtn3.visibility = View.VISIBLE
            DraweeBinder.setImageUrl(rightBtn3, model.user.creatorCenter?.iconUrl)
            rightBtn3.setOnFilterClickListener {
                ProfileLogger.logCreatorCenterClick()
                ActionLauncher.launch(model.user.creatorCenter?.action)
            }
            titleView.setPadding(rightBtn3.width, 0, rightBtn3.height, 0)
        }
    }

    /**
     * Delivered on the main thread for each BadgeEvent post, since the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(notifyEvent: BadgeEvent) {
        updateNoticeViews()
    }

    /**
     * In the token-true state the notice button shows, and its dot appears when the counts for
     * keys 1, 2, 3 and 99 sum above zero, e.g. 0+0+2+0=2 shows it and all zeros hide it; the
     * settings dot needs count 100 above zero and IntentFactory not enabled. The token-false state
     * hides the button and both dots.
     */
    private fun updateNoticeViews() {
        if (Me.getInstance().hasNoServiceToken()) {
            rightBtn2.visibility = View.VISIBLE
            if (BadgeManager.getInstance().getCount(1) + BadgeManager.getInstance().getCount(2) +
                    BadgeManager.getInstance().getCount(3) + BadgeManager.getInstance().getCount(99) > 0) {
                notificationNoticeView.visibility = View.VISIBLE
            } else {
                notificationNoticeView.visibility = View.INVISIBLE
            }
            if (BadgeManager.getInstance().getCount(100) > 0
                    && !ModuleManager.getModule(IntentFactory::class.java).isEnabled()) {
                settingNoticeView.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so a hidden settings dot takes no layout space,
                // unlike the notification dot.
                settingNoticeView.visibility = View.GONE
            }
        } else {
            rightBtn2.visibility = View.INVISIBLE
            notificationNoticeView.visibility = View.INVISIBLE
            settingNoticeView.visibility = View.GONE
        }
    }

    private fun updateLeftButton() {
        if (Me.getInstance().hasNoServiceToken()) {
            leftBtn.visibility = View.VISIBLE
            // The scan button shows only in the token-true state, and each such call also asks
            // LoginModule to refresh its login state.
            ModuleManager.getModule(LoginModule::class.java).refreshLoginState()
        } else {
            leftBtn.visibility = View.INVISIBLE
        }
    }

    /**
     * A login post reruns both visibility updates, so the bar matches the new state without
     * waiting for a rebind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(loginEvent: UserLoggedInEvent) {
        updateLeftButton()
        updateNoticeViews()
    }

    /**
     * Answers true so the base presenter sees that this one wants event-bus posts for the two
     * handlers above.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

}
