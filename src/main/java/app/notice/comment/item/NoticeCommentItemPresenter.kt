/*
 * Binds one comment notice into its row. onViewAttached looks up the child views once and keeps
 * them in lateinit fields, so it must run before bindItem. bindItem fills in the commenter's
 * avatar and name, the comment text, its relative time and the feed cover, and sets the click
 * targets. The shared Navigator builds detail parameters from the feed and comment and starts the
 * detail screen; the delete presenter also uses it for its profile entry.
 */
package app.notice.comment.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.feed.listener.DetailIntentFactory
import app.feed.listener.PhotoParams
import app.base.main.feed.util.FeedUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.media.util.TimeFormatter
import app.model.content.ActivityNotice
import app.notice.followers.item.FollowerItemViewHolder
import app.notice.news.NoticeNewsTracker
import app.page.ThemedPageActivity
import app.user.util.getName
import app.user.util.getUserId
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.image.tools.PhotoImageSize
import com.dalrario.kwik.model.Comment
import com.dalrario.kwik.model.Feed
import com.kwai.xyz.notice.R
import com.xyz.library.inject.module.ModuleManager

class NoticeCommentItemPresenter : ItemPresenter<ActivityNotice>() {
    /**
     * One Navigator instance is shared by every row and by NoticeCommentDeletePresenter.
     */
    companion object {
        val navigator = Navigator()
    }

    private lateinit var mAvatarView: KwaiImageView
    private lateinit var mNameView: TextView
    private lateinit var mDestView: TextView
    private lateinit var mTimeView: TextView
    private lateinit var mRootView: View
    private lateinit var mFeedCoverView: KwaiImageView
    private lateinit var mCommentCoverView: KwaiImageView
    private lateinit var mCommentPlayView: ImageView

    override fun onViewAttached() {
        super.onViewAttached()
        mAvatarView = findViewById(R.id.avatar) as KwaiImageView
        mNameView = findViewById(R.id.item_name) as TextView

        mDestView = findViewById(R.id.item_dest) as TextView
        mTimeView = findViewById(R.id.item_date) as TextView

        mRootView = findViewById(R.id.item_root)

        mFeedCoverView = findViewById(R.id.feed_cover_view) as KwaiImageView
        mCommentCoverView = findViewById(R.id.item_comment_cover) as KwaiImageView
        mCommentPlayView = findViewById(R.id.item_comment_play_view) as ImageView
    }

    override fun bindItem(model: ActivityNotice, callerContext: ItemViewHolder.HolderContext) {
        super.bindItem(model, callerContext)
        mAvatarView.setUserAvatar(model.user, 90)
        mNameView.text = ResourceUtils.getString(R.string.notice_comment, getName(model.user))

        mDestView.setText(model.comment.content)
        // An empty or null comment text hides the line instead of leaving a blank gap.
        mDestView.visibility = if (model.comment.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        mTimeView.text = TimeFormatter.formatTimeAgo(model.timestamp)

        // The rounded white background is rebuilt on every bind, with an 8 dp corner converted to
        // pixels.
        mRootView.background = DrawableBuilder.newRoundRect(R.color.color_ffffff, DensityUtils.dpToPx(8F)).build()

        mFeedCoverView.setFeedImage(model.feed, PhotoImageSize.MIDDLE)

        // Tapping the row reports the check with the commenter's user id, then opens the comment
        // detail.
        mRootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NoticeNewsTracker.reportCommentNewsCheck(model.user.getUserId())
                navigator.startCommentDetail(getActivity3<ThemedPageActivity>(), model.feed, model.comment)
            }
        })

        mAvatarView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FollowerItemViewHolder.openProfile(getActivity3<ThemedPageActivity>(), model.user)
            }
        })

        // Types 2 and 3 show a comment thumbnail from the first URL in the list, or null if there
        // is none; any other type hides both the thumbnail and the play icon.
        if ((model.comment.type == 3 || model.comment.type == 2)) {
            mCommentCoverView.setImageUrl(model.comment.thumbnail?.urls?.firstOrNull())
            mCommentCoverView.visibility = View.VISIBLE
        } else {
            mCommentCoverView.visibility = View.GONE
            mCommentPlayView.visibility = View.GONE
        }

        // Only type 3 shows the play icon over the thumbnail.
        if (model.comment.type == 3) {
            mCommentPlayView.visibility = View.VISIBLE
        } else {
            mCommentPlayView.visibility = View.GONE
        }
    }

    class Navigator {
        fun startCommentDetail(activity: ThemedPageActivity, feed: Feed, comment: Comment) {
            val builder = PhotoParams.Builder(17)
            // The photo id is null when the feed has no photo.
            builder.setPhotoId(feed.mPhoto?.mId)
            builder.setPageType(FeedUtils.getMediaTypeCode(feed))
            builder.setComment(comment)
            val params = builder.build()
            // The detail intent comes from the DetailIntentFactory module that ModuleManager
            // resolves, not from a class named here.
            activity.startActivity(
                    ModuleManager.getModule(DetailIntentFactory::class.java).createDetailIntent(params)
            )
        }
    }
}
