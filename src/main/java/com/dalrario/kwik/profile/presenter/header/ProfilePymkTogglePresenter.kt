/*
 * Controls the expandable people-you-may-know panel in a profile header. An arrow button opens and
 * closes a container. The first time the panel opens, it fetches one page of recommended users.
 * The result is not drawn here; it is passed on as a ProfileRecommendEvent on EventBus. Follow
 * results for the shown user arrive as UserResult events and can open the panel automatically,
 * while PendingTaskB events throw away the cached load. pymkLoaded, requestDisposable and
 * lastUserId keep state across binds. The bus registration made in onModelBound is undone in
 * onDestroy2, together with any request still running.
 */
package com.dalrario.kwik.profile.presenter.header

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import app.activity.callback.SimpleResultCallback
import app.feed.model.PendingTaskB
import app.feed.model.UserResult
import app.media.util.IconTinter
import com.app.main.plugin.api.login.LoginModule
import app.model.response.RecommendUserPageResponse
import app.user.util.getNumFollowing
import app.user.util.getText
import app.user.util.getUserId
import app.user.util.isFollowingOrFollowRequesting
import app.user.util.isSameUser
import app.net.retrofit.NetworkServices
import app.profile.BackgroundUtils
import app.core.feature.profile.event.ProfileRecommendEvent
import app.settings.report.ProfileLogger
import app.profile.main.ProfileEventPresenter
import profile.state.ProfileState
import profile.state.UserHolder
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.util2.NetworkUtils
import app.util2.ObjectUtils
import app.common.ui.ResourceUtils
import app.common.ui.doOnGlobalLayout
import app.common.ui.setOnFilterClickListener

import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfilePymkTogglePresenter : ProfileEventPresenter() {

    private val pymkContainer by bindView<View>(R.id.layout_profile_pymk)
    private val switchView by bindView<ImageView>(R.id.iv_pymk_toggle)
    private val progressView by bindView<View>(R.id.recommend_user_progress_view)
    private val pymkLineView by bindView<View>(R.id.pymk_line_view)

    /**
     * Tag sent with each ProfileRecommendEvent. It is set to "follow" or "arrow" just before
     * loadRecommendUsers, depending on what started the load.
     */
    var source: String? = null
    /**
     * True once a non-empty page has arrived. Later expansions reuse that page by posting an event
     * with a null response instead of requesting again.
     */
    var pymkLoaded = false
    /**
     * Non-null while a request is running, which blocks a second load at the same time. Both
     * result callbacks set it back to null, so a later attempt can retry.
     */
    var requestDisposable: Disposable? = null
    /**
     * Id of the last bound profile user. onBind2 uses it to collapse the panel when a different
     * user is shown.
     */
    var lastUserId: String? = null

    @SuppressLint("CheckResult")
    override fun onViewAttached() {
        super.onViewAttached()
        // Match the container width to the presenter's view once it is laid out
        pymkContainer.doOnGlobalLayout {
            pymkContainer.layoutParams.width = getView2<View>().measuredWidth
            pymkContainer.requestLayout()
        }
        if (SkinManager.isBlackMode()) {
            BackgroundUtils.applyImageBackground(switchView, R.color.color_1affffff, ResourceUtils.getDimensionPixelSize(R.dimen.profile_btn_bg_radius))
        } else {
            BackgroundUtils.applyImageBackgroundWithDimen(switchView, R.color.color_d3d3d3, ResourceUtils.getDimensionPixelSize(R.dimen.profile_btn_bg_radius))
        }
        IconTinter.setTintedIcon(switchView, R.drawable.ic_unfold_pf)
        switchView.isSelected = false
        // The logger gets the state the panel is about to take: !isSelected is true when the panel
        // is about to expand.
        switchView.setOnFilterClickListener {
            ProfileLogger.logPymkViewState(!switchView.isSelected)
            onMoreClick()
        }

        // At 999 or more followed accounts the entry is removed entirely. onEvent checks the same
        // threshold before showing or loading.
        if (Me.getInstance().getNumFollowing() >= 999) {
            hidePymkEntry()
        }
    }

    override fun onDestroy2() {
        super.onDestroy2()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Disposing the pending request stops its callbacks from touching views after the
        // presenter is destroyed.
        if (requestDisposable != null && !requestDisposable!!.isDisposed) {
            requestDisposable!!.dispose()
        }
    }

    override fun onModelBound(model: UserHolder, callerContext: ProfileState) {
        super.onModelBound(model, callerContext)
        // The guard means repeated binds register only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserResult) {
        // Ignores results about the logged-in user, results about any user other than the one this
        // profile shows, and failed actions.
        if (Me.getInstance() == event.user || event.user != model?.user || event.failed) {
            return
        }
        // After an unfollow, the arrow comes back if the user is under the threshold. After a
        // follow or follow request, the panel opens on its own with source "follow".
        if (!event.user.isFollowingOrFollowRequesting()) {
            if (Me.getInstance().getNumFollowing() < 999) {
                showSwitchView()
            }
        } else {
            if (Me.getInstance().getNumFollowing() >= 999) {
                hidePymkEntry()
            } else {
                source = "follow"
                loadRecommendUsers()
            }
        }
    }

    fun onSwitchClick() {
        // isSelected mirrors whether the panel is open: showPymkContainer sets it and collapsePymk
        // clears it.
        if (switchView.isSelected) {
            collapsePymk()
        } else {
            source = "arrow"
            loadRecommendUsers()
        }
    }

    fun collapsePymk() {
        pymkContainer.visibility = View.GONE
        switchView.isSelected = false
        switchView.rotation = 0f
    }

    fun hidePymkEntry() {
        switchView.visibility = View.GONE
        pymkContainer.visibility = View.GONE
    }

    fun loadRecommendUsers() {
        // Cached path: the null response in the event tells receivers to reuse the data they
        // already received.
        if (pymkLoaded) {
            EventBus.getDefault().post(ProfileRecommendEvent(null, model?.user, source))
            progressView.visibility = View.GONE
            showPymkContainer()
            return
        }
        if (requestDisposable != null) {
            return
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.error(R.string.network_unavailable)
            return
        }
        // The container opens with the spinner before the request starts, so loading is visible.
        // The error callback closes it again.
        progressView.visibility = View.VISIBLE
        showPymkContainer()
        requestDisposable = NetworkServices.getApiService().getRecommendUsers(1, Me.getInstance().userId, false)
                .map(ResponseMapper())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(Consumer<RecommendUserPageResponse> { recommendUserResponse ->
                    if (!ObjectUtils.isEmpty(recommendUserResponse.mRecommendUsers)) {
                        // On success the container stays open and the page is posted on the bus.
                        pymkLoaded = true
                        requestDisposable = null
                        progressView.visibility = View.GONE
                        EventBus.getDefault().post(ProfileRecommendEvent(recommendUserResponse, model?.user, source))
                    } else {
                        // An empty list also hides the arrow, so the entry stays gone until
                        // showSwitchView runs after an unfollow.
                        ToastUtil.error(R.string.no_pymk_notice)
                        switchView.visibility = View.GONE
                        collapsePymk()
                        requestDisposable = null
                    }
                }, Consumer<Throwable> {
                    ToastUtil.error(R.string.network_failed_tip)
                    collapsePymk()
                    requestDisposable = null
                })
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        // Example: binding user A and then A again keeps the panel open, while binding B collapses
        // it and records B's id. The user's own profile always collapses.
        if (Me.getInstance().isSameUser(model.user) || lastUserId != model.user.getUserId()) {
            collapsePymk()
            lastUserId = model.user.getUserId()
        }
        updatePymkLineVisibility()
    }

    fun onMoreClick() {
        if (!Me.getInstance().isLoggedIn()) {
            // Logged-out users are asked to log in first. The toggle runs only if login returns an
            // OK result.
            ModuleManager.getModule(LoginModule::class.java).login(viewContext, "PROFILE_PYMK_MORE", ResourceUtils.getString(R.string.follow_user_to_login), object : SimpleResultCallback() {
                override fun onActivityResultOk(data: Intent?) {
                    onSwitchClick()
                }
            })
        } else {
            onSwitchClick()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pendingTaskB: PendingTaskB?) {
        if (pendingTaskB == null) {
            return
        }
        // Clearing the flag forces the next expansion to fetch a fresh page.
        pymkLoaded = false
        collapsePymk()
    }

    fun showPymkContainer() {
        val animation = AnimationUtils.loadAnimation(viewContext, R.anim.fade_in)
        pymkContainer.startAnimation(animation)
        pymkContainer.visibility = View.VISIBLE
        switchView.isSelected = true
        switchView.rotation = 180f
        updatePymkLineVisibility()
    }

    fun showSwitchView() {
        switchView.visibility = View.VISIBLE
    }

    fun updatePymkLineVisibility() {
        // The divider is only changed while the panel is open. A closed panel leaves it as it was.
        if (pymkContainer.visibility != View.VISIBLE) {
            return
        }
        val user = model?.user ?: return
        // The divider is hidden on another user's profile when that user's text is empty. It is
        // shown on the user's own profile or when text exists.
        if (user.getText().isNullOrEmpty()
                && !Me.getInstance().isSameUser(user)) {
            pymkLineView.visibility = View.GONE
        } else {
            pymkLineView.visibility = View.VISIBLE
        }
    }
}
