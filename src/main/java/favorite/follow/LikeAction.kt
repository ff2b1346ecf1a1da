package favorite.follow

import app.feed.model.ItemRecord
import app.net.retrofit.NetworkServices
import app.network.scheduler.RxSchedulers
import app.page.ThemedPageActivity as BaseActivity
import auth.login.LoginGate
import com.dalrario.kwik.R
import com.dalrario.kwik.util.ToastUtil
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * Favorites (likes) or un-favorites one item on the server: a feed, tag, location, music, effect
 * or product, told apart by itemType. toggle() asks for a login first, then sends the opposite of
 * isLiked(); once the server confirms, onSuccess runs and an ItemRecord event tells every view of
 * the item its new state.
 */
abstract class LikeAction(
    protected val activity: BaseActivity,
    val itemType: Int,
    val itemId: String,
    protected val source: String,
    protected val expTag: String? = null
) {
    private var request: Disposable? = null

    abstract fun isLiked(): Boolean

    /** Starts one change at a time; a tap while a request runs is ignored. */
    fun toggle() {
        if (request?.isDisposed == false) {
            return
        }
        val like = !isLiked()
        request = LoginGate.requireLogin(activity, source, activity.getString(R.string.praise_to_login))
            .flatMapSingle {
                onPreApply(like)
                NetworkServices.getApiService().changeFavorite(itemId, itemType, if (like) 0 else 1, expTag)
                    .singleOrError()
            }
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe({ onSuccess(like) }, { error -> ToastUtil.error(error.message) })
    }

    /** Runs once the login passed, just before the change is sent, with the state asked for. */
    open fun onPreApply(like: Boolean) {
    }

    open fun onSuccess(like: Boolean) {
        postLikeEvent(like)
    }

    open fun postLikeEvent(like: Boolean) {
        EventBus.getDefault().post(ItemRecord(itemType, itemId, like))
    }
}
