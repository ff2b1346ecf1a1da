/*
 * Shows up to three icons for the third-party accounts bound to the shown profile, and opens the
 * matching app when one is tapped. Each bind, and each SocialAccountHolder event for the signed-in
 * user, reruns updateSocialAccounts. That method fills icon slots in AuthAccount.Type order and
 * stores each account in its icon's tag, and onClick reads the tag back. The slots are looked up
 * in onViewAttached, so that must run before any bind.
 */
package app.profile.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.common.ui.ResourceUtils
import app.media.util.IconTinter
import app.profile.BackgroundUtils
import app.profile.file.SocialAccountHolder
import app.profile.main.ProfileEventPresenter
import app.settings.report.ProfileLogger
import app.tab.AppContext
import app.user.util.getSafeSocialAccount
import app.user.util.isSameUser
import app.user.util.setSocialAccount
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.params.AuthAccount
import com.dalrario.kwik.model.user.params.SocialAccount
import com.dalrario.kwik.profile.R
import com.dalrario.kwik.profile.contant.ProfileConstants
import com.dalrario.kwik.util.ToastUtil
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import profile.state.ProfileState
import profile.state.UserHolder

class SocialAccountPresenter : ProfileEventPresenter(), View.OnClickListener {

    private val socialIcons = arrayOfNulls<ImageView>(3)



    override fun onViewAttached() {
        super.onViewAttached()
        socialIcons[0] = findChildView(R.id.iv_social_account_1)
        socialIcons[1] = findChildView(R.id.iv_social_account_2)
        socialIcons[2] = findChildView(R.id.iv_social_account_3)
    }


    override fun onRefresh() {
        super.onRefresh()
        // The row stays hidden after a refresh until the next bind decides whether there is
        // anything to show.
        rootView.visibility = View.GONE
    }

    private fun updateSocialAccounts(userHolder: UserHolder) {
        val socialAccount: SocialAccount? = (if (isSameUser(Me.get(), userHolder.user)) {
            Me.get().getSafeSocialAccount()
        } else {
            userHolder.user.getSafeSocialAccount()
        })
        if (socialAccount == null || socialAccount.isValid()) {
            rootView.visibility = View.GONE
            return
        }
        var bindCount = 0
        // Missing or incomplete accounts are skipped, so shown icons stay packed to the front. For
        // example, if only the second and third types are bound, they land in slots 0 and 1, and
        // slot 2 is hidden below.
        for (platformType in AuthAccount.Type.values()) {
            val account = socialAccount.getAccount(platformType)
            if (account != null && !account.isIncomplete()) {
                bindAccountIcon(bindCount++, account)
            }
        }
        // hide the slots that are left over
        for (i in bindCount until socialIcons.size) {
            socialIcons[i]!!.let {
                it.tag = null
                it.visibility = View.INVISIBLE
                it.setOnClickListener(null)
            }
        }
        rootView.visibility = View.VISIBLE
    }

    private fun bindAccountIcon(index: Int, account: AuthAccount) {
        val iconRes = ProfileConstants.iconResMap[account.platform]
        if (iconRes != null) {
            val icon = socialIcons[index]!!
            icon.visibility = View.VISIBLE
            icon.tag = account
            BackgroundUtils.applyImageBackground(
                icon,
                R.color.color_1affffff,
                ResourceUtils.getDimensionPixelSize(R.dimen.profile_btn_bg_radius)
            )
            IconTinter.setTintedIcon(icon, iconRes)
            // The click is routed to onClick, which gets the account from the tag set just above.
            ViewClickHelper.bindClick(icon, Consumer<Any> { onClick(icon) })
        }
    }

    private fun openAccountApp(account: AuthAccount) {
        val uriPrefix = ProfileConstants.THIRD_PLATFORM_PREFIX_PROFILE_URI_MAP[account.platform]
        val appPackageName = ProfileConstants.THIRD_PLATFORM_PACKAGE_NAME_MAP[account.platform]
        // A platform needs both a URI prefix and a package name; otherwise nothing is opened or
        // logged.
        if (uriPrefix.isNullOrEmpty() || appPackageName.isNullOrEmpty()) return
        ProfileLogger.logThirdPlatformEnter(account.platform)
        val uri = Uri.parse(uriPrefix + account.ticket)
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // NEW_TASK is needed because the launch uses the application context, not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            `package` = appPackageName
        }
        val context = AppContext.getAppContext()
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // fall back to any app that can open the link
            try {
                // Clearing the package lets any handler of the URI open it; if none exists, a
                // toast is shown instead.
                intent.`package` = null
                context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                ToastUtil.normal(R.string.activity_not_found_error)
            }
        }
    }

    override fun onBind2(profileModel: UserHolder, callerContext: ProfileState) {
        super.onBind2(profileModel, callerContext)
        updateSocialAccounts(profileModel)
    }

    override fun onClick(v: View) {
        val tag = v.tag
        if (tag is AuthAccount) {
            openAccountApp(tag)
        }
    }

    override fun needsEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocialAccountHolder) {
        // Events are ignored until a model is bound, and for other users' profiles.
        val userHolder = model ?: return
        if (!isSameUser(Me.get(), userHolder.user)) return
        // The new accounts are written into the bound user first, so later redraws of this model
        // see them too.
        userHolder.user.setSocialAccount(event.socialAccount)
        updateSocialAccounts(userHolder)
    }
}
