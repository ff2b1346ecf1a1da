/*
 * Binds a notice row: avatar, name, description, relative time, a rounded white background and the
 * feed cover. Tapping the row reports a tracking event, then opens the comment detail when the
 * notice carries a comment and the feed otherwise; tapping the avatar opens the user's profile.
 * The lateinit view fields are filled in onViewAttached, so that must run before bindItem or the
 * first access throws. The companion's openFeed is shared with the long-press menu in
 * NoticeItemPresenter and launches the detail screen through the DetailIntentFactory module.
 */
package app.notice.feed.item

import android.view.View
import android.widget.TextView
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.feed.listener.DetailIntentFactory
import app.feed.listener.PhotoParams
import app.base.main.feed.util.FeedUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.media.util.TimeFormatter
import app.model.content.ActivityNoticeDetail
import app.notice.comment.item.NoticeCommentItemPresenter
import app.notice.followers.item.FollowerItemViewHolder
import app.notice.news.NoticeNewsTracker
import app.page.ThemedPageActivity
import app.user.util.getUserId
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.image.tools.PhotoImageSize
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.useroperator.name.AuthenticationNameView
import com.kwai.xyz.notice.R
import com.xyz.library.inject.module.ModuleManager

class NoticeItemViewHolder : ItemPresenter<ActivityNoticeDetail>() {
    lateinit var avatarView: KwaiImageView
    lateinit var nameView: AuthenticationNameView
    lateinit var destView: TextView
    lateinit var timeView: TextView
    lateinit var coverView: KwaiImageView
    lateinit var rootView: View

    /**
     * Looks up each child view once per attach so bindItem can reuse the fields on every bind.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        avatarView = findChildView(R.id.avatar)
        nameView = findChildView(R.id.item_name)
        destView = findChildView(R.id.item_dest)
        timeView = findChildView(R.id.item_date)
        coverView = findChildView(R.id.feed_cover_view)
        rootView = findChildView(R.id.item_root)
    }

    override fun bindItem(model: ActivityNoticeDetail, caller: ItemViewHolder.HolderContext) {
        super.bindItem(model, caller)

        avatarView.setUserAvatar(model.user, 90)
        nameView.bind(model.user)
        destView.text = model.description
        timeView.text = TimeFormatter.formatTimeAgo(model.timestamp)
        rootView.background = DrawableBuilder.rounded(
                R.color.color_ffffff,
                DensityUtils.dpToPx(8f)
        ).build()
        coverView.setFeedImage(model.feed, PhotoImageSize.MIDDLE)

        // Listeners are replaced on every bind, so they always refer to the current model.
        rootView.setOnClickListener {
            NoticeNewsTracker.reportActivityNewsCheck(getUserId(model.user))
            if (model.comment != null) {
                NoticeCommentItemPresenter.navigator.startCommentDetail(
                        getActivity3<ThemedPageActivity>(), model.feed, model.comment
                )
            } else {
                openFeed(getActivity3<ThemedPageActivity>(), model.feed, false)
            }
        }

        avatarView.setOnClickListener {
            FollowerItemViewHolder.openProfile(getActivity3<ThemedPageActivity>(), model.user)
        }
    }

    companion object {
        /**
         * Builds PhotoParams and starts the detail activity. The photo id is null when the feed
         * has no mPhoto, the page type comes from FeedUtils.getMediaTypeCode, and both callers
         * here pass keepPlaying false.
         */
        fun openFeed(activity: ThemedPageActivity, feed: Feed, keepPlaying: Boolean) {
            val builder = PhotoParams.Builder(17)
            builder.setPhotoId(if (feed.mPhoto != null) feed.mPhoto.mId else null)
            builder.setPageType(FeedUtils.getMediaTypeCode(feed))
            builder.setKeepPlaying(keepPlaying)
            val params = builder.build()
            activity.startActivity(ModuleManager.getModule<DetailIntentFactory>(DetailIntentFactory::class.java)
                    .createDetailIntent(params))
        }
    }
}
