/*
 * Runs three vote actions on one feed, and each follows the same path. ensureLoggedIn gates the
 * action. Then, inside flatMap, it changes the feed's local vote state, posts a FeedHolder on
 * EventBus and calls VoteRepository.votePhoto2. On success it posts UserStatus2 with the feed
 * user's id, and on failure it restores local state. The caller's doAfterLogin runs after the gate
 * passes and before the local change, so nothing is changed unless the login Maybe emits.
 */
package app.feed.praise

import app.common.ui.ResourceUtils
import app.core.ModelPreferenceHelper
import app.feed.model.UserStatus2
import app.feed.util.cancelVote
import app.feed.util.clearNegativeVote
import app.feed.util.clearPositiveVote
import app.feed.util.voteType
import app.page.ThemedPageActivity
import app.user.util.getUserId
import auth.login.LoginGate
import com.dalrario.kwik.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.user.Me
import com.dalrario.retrofit.model.KwaiException
import io.reactivex.Maybe
import org.greenrobot.eventbus.EventBus

/**
 * Feed 投票操作：先做登录检查，本地更新投票状态并通过 EventBus 通知，再请求接口；
 * 失败时回滚本地状态。
 */
internal class PraiseAction(
        private val mActivity: ThemedPageActivity,
        private val mFeed: Feed,
) {

    /**
     * 登录检查通过后取消本地投票并请求接口；失败时按当前投票类型回滚。
     */
    fun likeAfterLogin(doAfterLogin: () -> Unit): Maybe<Boolean> {
        // Read before cancelVote, so the request carries the vote being withdrawn and the error
        // handler knows which flag to clear; a feed with voteType 1 sends 1 with cancel true.
        val voteType = mFeed.voteType
        return ensureLoggedIn()
                .doOnSuccess { doAfterLogin() }
                .flatMap {
                    // 先更新本地状态并通知，再请求接口
                    mFeed.cancelVote()
                    // Posted before the request so listeners show the change at once; doOnError
                    // posts again after any rollback.
                    EventBus.getDefault().post(FeedHolder(mFeed))
                    VoteRepository.votePhoto2(mFeed, voteType, true).toMaybe()
                }
                .doOnSuccess { EventBus.getDefault().post(UserStatus2(mFeed.mUser.getUserId(), true)) }
                .doOnError {
                    // 失败时按当前投票类型清除本地状态
                    val type = voteType
                    // This runs on any upstream error, including one from the login check. It
                    // uses the type read before cancelVote, and only 1 and -1 are cleared.
                    when (type) {
                        1 -> mFeed.clearPositiveVote()
                        -1 -> mFeed.clearNegativeVote()
                    }
                    EventBus.getDefault().post(FeedHolder(mFeed))
                }
    }

    private fun showLoginDialog(): Maybe<Boolean> {
        val prompt = ResourceUtils.getString3(R.string.praise_to_login)
        // The value this Maybe emits gates every vote action in this class.
        return LoginGate.requireLogin(mActivity, "FEED_DETAIL_VIEWS", prompt)
    }

    /** 清除本地踩状态后请求接口；错误码 153 以外的失败会取消本地投票。 */
    fun unlikeAfterLogin(doAfterLogin: () -> Unit): Maybe<Boolean> {
        return ensureLoggedIn()
                .doOnSuccess { doAfterLogin() }
                .flatMap {
                    mFeed.clearNegativeVote()
                    EventBus.getDefault().post(FeedHolder(mFeed))
                    // voteType is read after clearNegativeVote, so the request carries the state
                    // that call left, with cancel false (flag 0).
                    VoteRepository.votePhoto2(mFeed, mFeed.voteType, false).toMaybe()
                }
                .doOnSuccess { EventBus.getDefault().post(UserStatus2(mFeed.mUser.getUserId(), true)) }
                .doOnError {
                    val e = it as? KwaiException
                    // A non-KwaiException leaves e null, and null != 153 is true, so it also rolls
                    // back; only a KwaiException with code 153 keeps the local change.
                    if (e?.mErrorCode != 153) {
                        mFeed.cancelVote()
                        EventBus.getDefault().post(FeedHolder(mFeed))
                    }
                }
    }

    /** 清除本地赞状态后请求接口；错误码 153 以外的失败会取消本地投票。 */
    fun dislikeAfterLogin(doAfterLogin: () -> Unit): Maybe<Boolean> {
        return ensureLoggedIn()
                .doOnSuccess { doAfterLogin() }
                .flatMap {
                    mFeed.clearPositiveVote()
                    EventBus.getDefault().post(FeedHolder(mFeed))
                    // voteType is read after clearPositiveVote, as in unlikeAfterLogin.
                    VoteRepository.votePhoto2(mFeed, mFeed.voteType, false).toMaybe()
                }
                .doOnSuccess { EventBus.getDefault().post(UserStatus2(mFeed.mUser.getUserId(), true)) }
                .doOnError {
                    val e = it as? KwaiException
                    if (e?.mErrorCode != 153) {
                        mFeed.cancelVote()
                        EventBus.getDefault().post(FeedHolder(mFeed))
                    }
                }
    }

    /** 账号状态检查不通过或开关关闭时走登录弹窗，否则直接放行。 */
    private fun ensureLoggedIn(): Maybe<Boolean> {
        // The dialog is skipped only when a service token exists and the like-without-login
        // preference is on.
        return if (Me.getInstance().hasNoServiceToken() || !ModelPreferenceHelper.isLikeOnNotLogInEnabled()) {
            showLoginDialog()
        } else {
            // Emits true at once, so the action proceeds on subscription without a prompt.
            io.reactivex.Single.create<Boolean> { it.onSuccess(true) }.toMaybe()
        }
    }
}
