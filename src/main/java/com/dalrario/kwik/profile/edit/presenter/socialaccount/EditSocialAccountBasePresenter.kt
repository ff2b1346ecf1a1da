/*
 * Shows one social account binding on the profile edit screen and lets the user bind or unbind it;
 * subclasses supply the name view, the state icon and the account type. A tap either opens a
 * confirmation dialog to unbind an already complete account or starts the open-auth flow, whose
 * result comes back as a LoginResult event. Both paths update the view at once and pass the change
 * to SocialAccountSyncTask on a background thread. That task calls the API, saves the account on
 * Me and posts a SocialAccountHolder event. On both success and failure, that event makes each
 * registered instance redraw from the stored account.
 */
package com.dalrario.kwik.profile.edit.presenter.socialaccount

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.common.base.thread.ThreadHelper
import app.auth.request.OpenAuthIntents
import app.common.ui.NetworkUtils
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.design.bottomdialog.ThemedDialogFragment
import app.login.model2.LoginResult
import app.net.retrofit.NetworkServices
import app.profile.edit.EditItemBase
import app.profile.file.SocialAccountHolder
import app.profile.track.ProfileEditTracker
import app.user.util.getSafeSocialAccount
import app.util2.AttrUtils
import app.util2.DialogUtils
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.params.AuthAccount
import com.dalrario.kwik.profile.R
import com.dalrario.kwik.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class EditSocialAccountBasePresenter : EditItemBase() {
    abstract val optionStateView: View
    abstract val nameView: TextView
    abstract val accountType: AuthAccount.Type
    /**
     * Aliases rootView lazily; it is the tappable row and gets the rounded background.
     */
    val mEditSocialAccountLayout by lazy { rootView }

    override fun onBind(o: Any, callerContext: Any) {
        super.onBind(o, callerContext)
        refreshAccountState()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // Resolves the themed attribute to a colour resource id, then wraps that colour in a
        // drawable with 8dp corners.
        val bgColorId = AttrUtils.getResourceId(viewContext, R.attr.user_edit_bind_account_bg_color)
        val bg = DrawableBuilder.fromColor(bgColorId)
            .withCornerRadius(ResourceUtils.getDimension(R.dimen.kwai_dimen_8dp))
            .build()
        mEditSocialAccountLayout.background = bg
        refreshAccount()
        bindClickListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onModelBound(o: Any, callerContext: Any) {
        super.onModelBound(o, callerContext)
        // Registration here is paired with unregister in onDestroy; both onEvent handlers are
        // delivered on the main thread.
        EventBus.getDefault().register(this)
    }

    private fun refreshAccount() {
        refreshAccountState()
    }

    private fun bindClickListener() {
        mEditSocialAccountLayout.setOnClickListener { handleAccountType(accountType) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(openAuthEvent: LoginResult) {
        // LoginResult is delivered for every platform, so events for other account types are
        // ignored.
        if (openAuthEvent.type != accountType) {
            return
        }
        val account = openAuthEvent.account
        // A missing or incomplete auth result only shows a toast; the view and the stored account
        // stay unchanged.
        if (account == null || account.isIncomplete()) {
            ToastUtil.normal(R.string.bind_account_failed)
        } else {
            // The view is updated before the server answers; the later SocialAccountHolder event
            // redraws from Me, which undoes this if the request failed.
            updateAccountView(account)
            requestAccountChange(account)
        }
    }

    /**
     * Cancel path of the unbind dialog: it only dismisses and tracks, and changes no account
     * state.
     */
    class UnbindDialogListener(private val type: AuthAccount.Type) : ThemedDialogFragment.ButtonListener {

        override fun onClick(dialog: ThemedDialogFragment) {
            dialog.dismiss()
            ProfileEditTracker.trackSocialAccountDeleteCancel(type)
        }
    }

    private fun refreshAccountState() {
        val account = boundAccount
        if (account != null) {
            updateAccountView(account)
        }
    }

    private fun handleAccountType(type: AuthAccount.Type) {
        // Both the dialog and startActivity need a FragmentActivity, so a tap from any other
        // context does nothing.
        val activity = viewContext as? FragmentActivity ?: return
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtil.normal(R.string.network_unavailable)
            return
        }
        // Only a complete bound account leads to the unbind dialog; a null or incomplete one falls
        // through to the add flow below.
        boundAccount?.let {
            if (!it.isIncomplete()) {
                ProfileEditTracker.trackSocialAccountDelete(type)
                ProfileEditTracker.trackSocialAccountDeletePopup(type)
                val dialog = ThemedDialogFragment.DialogBuilder()
                    .setMessage(ResourceUtils.getString(R.string.remove_bind_account_notice, it.platform))
                    .setNegativeButton(
                        ResourceUtils.getString(R.string.cancel),
                        UnbindDialogListener(type)
                    )
                    .setPositiveButton(ResourceUtils.getString(R.string.ok), object : ThemedDialogFragment.ButtonListener {
                        override fun onClick(dialog: ThemedDialogFragment) {
                            dialog.dismiss()
                            ProfileEditTracker.trackSocialAccountDeleteConfirm(type)
                            updateAccountView(null)
                            // SocialAccountSyncTask calls unbind when isIncomplete() is true and
                            // bind otherwise, so this account, built from only the type name,
                            // takes whichever branch isIncomplete() picks for it.
                            requestAccountChange(AuthAccount(type.name))
                        }
                    })
                    .create()
                DialogUtils.showDialog(activity, dialog)
                return
            }
        }

        ProfileEditTracker.trackSocialAccountAdd(type)
        // The result of this activity returns through the LoginResult onEvent handler, not through
        // an activity result.
        activity.startActivity(OpenAuthIntents.create(type))
    }

    private fun updateAccountView(account: AuthAccount?) {
        if (account != null && !account.isIncomplete()) {
            nameView.text = account.name
            // Rotation is the only visual difference on the state icon: 45 degrees when bound, 0
            // when not.
            optionStateView.rotation = 45f
        } else {
            nameView.text = ""
            optionStateView.rotation = 0f
        }
    }

    /**
     * Runs on a ThreadHelper thread because blockingFirst blocks until the response arrives.
     */
    private class SocialAccountSyncTask(private val account: AuthAccount) : Runnable {

        override fun run() {
            try {
                val response = if (account.isIncomplete()) {
                    NetworkServices.getApiService().unbindSocialAccount(account.platform).blockingFirst().body()
                } else {
                    NetworkServices.getApiService().bindSocialAccount(
                        account.platform,
                        account.id,
                        account.ticket,
                        account.name,
                        account.refreshToken
                    ).blockingFirst().body()
                }
                // Any result code other than 1 is treated as a failure, and nothing is saved.
                if (response.result != 1) {
                    reportFailure()
                    return
                }

                val socialAccount = Me.getInstance().getSafeSocialAccount()
                // The account is stored under its platform even for an unbind, so Me keeps
                // whatever account was sent.
                socialAccount.setAccount(account.platform, account)

                with(Me.getInstance()) {
                    this.socialAccount = socialAccount
                    commitEdits()
                }

                // Every registered presenter rereads its account from Me when this event arrives.
                EventBus.getDefault().post(SocialAccountHolder(socialAccount))
            } catch (e: Exception) {
                e.printStackTrace()
                reportFailure()
            }
        }

        private fun reportFailure() {
            // The task runs off the main thread, so the toast is posted to the main looper. The
            // unchanged account is then re-posted so that views revert their early update.
            Handler(Looper.getMainLooper()).post { ToastUtil.normal(R.string.bind_account_failed) }
            EventBus.getDefault().post(SocialAccountHolder(Me.getInstance().getSafeSocialAccount()))
        }
    }

    /**
     * Read from Me on every access with no cache, so it reflects the latest commitEdits.
     */
    protected val boundAccount: AuthAccount?
        get() = Me.getInstance().getSafeSocialAccount().getAccount(accountType)

    /**
     * 更新用户账户
     */
    protected fun requestAccountChange(authAccount: AuthAccount) {
        ThreadHelper.execute(SocialAccountSyncTask(authAccount))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocialAccountHolder) {
        // The event payload is ignored; the view is redrawn from the account stored in Me.
        updateAccountView(boundAccount)
    }
}
