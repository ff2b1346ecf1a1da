/*
 * Binds a feed cover into the item's own image view, reports each feed once its cover finishes
 * loading, and on click opens the player with the tag's feed list. The tag and the list of
 * reported ids are read with getExtra2 on every bind. bindFeed uses the tag stored by the latest
 * bind when the click happens.
 */
package com.dalrario.kwik.search.recommend.tag.presenter

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import app.common.ui.ViewClickUtils
import app.discover.nav.DiscoverNavigator
import app.feed.banner.tag.TagBundle
import app.feed.banner.tag.getTagId
import app.feed.banner.tag.getTagName
import app.base.main.feed.util.FeedUtils
import app.image.placeholder.DraweeBinder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import search.recommend.ui.RecommendNavigator
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindSelfView

class SearchRecommendTagNormalItemPresenter : ItemPresenter<Feed>() {
    private var tagModel: TagBundle? = null
    private val mViewDelegate = bindSelfView<KwaiImageView>()

    override fun onBind(feed: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(feed, callerContext)
        tagModel = getExtra2<TagBundle>(10)
        ViewClickUtils.setOnFilterClickListener(mView) {
            bindFeed(feed)
        }
        val loadFeedList = getExtra2<MutableList<String>>(1)

        // The report fires in onFinalImageSet and reads the presenter's model at that moment. An
        // id already in the list is skipped, and a new id is added before sending, so the same
        // list never reports an id twice.
        DraweeBinder.setFeedImage(mView, model, 2, object : BaseControllerListener<ImageInfo?>() {
            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                val feedId = FeedUtils.getFeedId(model)
                // 每个 feed 只上报一次
                if (!loadFeedList.contains(feedId)) {
                    loadFeedList.add(feedId)
                    DiscoverNavigator.sendFeed(tagModel, model)
                }
            }
        }, null)
    }

    private fun bindFeed(feed: Feed) {
        // A click with no tag bound does nothing. Otherwise the navigator is told first, and then
        // the player is opened with the tag's feeds, id and name.
        if (tagModel != null) {
            DiscoverNavigator.navigateFeed(tagModel!!, feed)
            RecommendNavigator.openPlayerFromSearch(
                getActivity3(),
                feed,
                tagModel!!.mFeeds,
                tagModel!!.getTagId(),
                tagModel!!.getTagName()
            )
        }
    }

    val mView: KwaiImageView
        get() = mViewDelegate.value
}
