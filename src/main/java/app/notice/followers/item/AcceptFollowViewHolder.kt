/*
 * Renders the accept button on follow-request rows. A tap sends an accept request with the
 * notification's user id and notification id, and the hosting FollowersFragment refreshes once the
 * server answers. The button view is looked up when the view attaches and restyled on every bind.
 */
package app.notice.followers.item

import android.annotation.SuppressLint
import android.widget.TextView
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.list.adapter.ItemViewHolder.HolderContext
import app.model.content.SimpleNotification
import app.model.response.NoopResponse
import app.notice.api.NoticeApi
import app.notice.followers.FollowersFragment
import app.ui.loading.LoadingTransformer
import app.user.util.getUserId
import com.kwai.xyz.notice.R
import com.kwai.xyz.notice.api.NoticeHttpService
import app.network.scheduler.RxSchedulers
import io.reactivex.functions.Consumer
import match.result.ApiResponse

class AcceptFollowViewHolder : ItemPresenter<SimpleNotification>() {
    /**
     * Set in onViewAttached; onBind reads it, so attach must come before bind.
     */
    lateinit var mFollowUserTextView: TextView
    override fun onViewAttached() {
        super.onViewAttached()
        mFollowUserTextView = findViewById(R.id.follow_view)
    }

    /**
     * The subscription is not kept; the result callback checks the fragment's state itself.
     */
    @SuppressLint("CheckResult")
    fun acceptFollow() {
        val service: NoticeHttpService = NoticeApi.http()
        // model must be non-null here; the bind that installed the click listener has set it.
        service.acceptFollow(getUserId(model!!.user), model!!.id)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose<ApiResponse<NoopResponse>>(LoadingTransformer())
                .subscribe(Consumer {
                    // Does nothing if this holder has no FollowersFragment host.
                    val fragment: FollowersFragment = getFragment<FollowersFragment>() ?: return@Consumer
                    // A fragment that is not added or is detached is not refreshed.
                    if (!fragment.isAdded || fragment.isDetached) {
                        return@Consumer
                    }
                    // Reloads the list so the row shows the server's state after the accept.
                    fragment.refresh()
                })
    }

    override fun onBind(model: SimpleNotification, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        mFollowUserTextView.background = DrawableBuilder
                .roundedSolid(R.color.color_7547ff, 50f)
                .build()
        mFollowUserTextView.setTextColor(ResourceUtils.getColor(R.color.color_main_contrast_color))
        mFollowUserTextView.text = ResourceUtils.getString(R.string.accept)
        // The listener is replaced on each bind, so a recycled row accepts for its current model.
        mFollowUserTextView.setOnClickListener { acceptFollow() }
    }
}
