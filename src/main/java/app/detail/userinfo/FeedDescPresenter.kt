/*
 * Renders the feed description as clickable text, with an ad sign appended when the feed has a
 * photo ad. A null or empty description hides the view. Otherwise AttrTextBuilder builds a
 * spannable that uses two listeners: a hashtag listener, created on each bind because it captures
 * the current model to look up the tag id, and a single @user listener kept in the companion
 * object. Both navigation paths start their intent from the top activity, and they skip the launch
 * when there is no top activity or it is finishing.
 */
package app.detail.userinfo

import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.View
import app.detail.like.AdSignHelper
import app.detail.like.AttrTextBuilder
import app.logging.EventLogger
import app.tag.intent.TagIntentFactory
import com.app.main.plugin.api.userprofile.UserProfileModule
import app.tab.AppContext
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.model.AtUserInfo
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.widget.textview.CustomFastTextView
import com.xyz.library.inject.module.ModuleManager
import app.common.core.detail.slide.presenter.listener.AtUserListener
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase
import app.common.core.detail.slide.presenter.listener.StringListener

/*
 * 类型：描述
 * 功能：标题，支持点击话题和@用户
 */
class FeedDescPresenter : DetailPresenterBase() {
    private val mFeedDescView by bindSelfView<CustomFastTextView>()

    override fun onBind2(model: DetailFeed, callerContext: DetailContext) {
        super.onBind2(model, callerContext)
        if (model.desc.isNullOrEmpty()) {
            // The text is cleared as well as hidden, so a reused view drops the previous feed's
            // spans.
            mFeedDescView.text = ""
            mFeedDescView.visibility = View.GONE
        } else {
            mFeedDescView.visibility = View.VISIBLE
            val clickableSpannable: SpannableStringBuilder = AttrTextBuilder.createClickableSpannable(model.desc,
                    StringListener {
                        val tagId = findTagId(it, model)
                        openHashTag(it, tagId)
                    },
                    clickListener)
            // When the feed has no photo ad, a null sign is passed to appendAdSign.
            mFeedDescView.text = AdSignHelper.appendAdSign(clickableSpannable, model.getPhotoAd()?.sign)
        }
    }

    // 查找话题的 tag_id
    private fun findTagId(tagName: String, model: DetailFeed): String {
        // Returns the id of the first of the photo's hashtags whose name equals the clicked text.
        // If the photo, its list or a match is missing, the null id becomes the text "null"
        // through toString().
        return (model.feed.mPhoto?.articleHashTags?.find { it.name == tagName }?.id).toString()
    }

    // 跳转话题页
    private fun openHashTag(tagName: String, tagId: String) {
        val hashTagIntent: Intent = ModuleManager.getModule(TagIntentFactory::class.java).createTagIntent(HashTagIntentParams().also {
            it.tagId = tagId //话题的 tag_id
            it.tagName = tagName //话题的名字
        })
        val activity = AppContext.getTopActivity()
        // Skips the launch when there is no top activity or the top activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(hashTagIntent)
        }
        // The click is logged even when no activity was started.
        EventLogger.logHashtagClick(tagName)
    }

    companion object {
        /**
         * Opening a profile needs only the clicked user, so this one listener is shared by every
         * instance.
         */
        private val clickListener = AtUserListener { openUserProfile(it) }

        private fun openUserProfile(userInfo: AtUserInfo) {
            val intent = ModuleManager.getModule(UserProfileModule::class.java).createGuestProfileIntent(GuestProfileIntentParams().also {
                it.user = userInfo.mUser
                // reedit→重新编辑
                it.source = "reedit"
            })

            val activity = AppContext.getTopActivity()
            if (activity != null && !activity.isFinishing()) {
                activity.startActivity(intent)
            }
        }
    }
}
