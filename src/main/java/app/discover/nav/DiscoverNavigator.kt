/*
 * Reports discover-page banner and feed-tag interactions to LogManager. Every public method first
 * builds a fresh Bundle, through buildBannerBundle for banners or buildTagBundle for tags, and
 * adds photo_id when a single feed is involved. It then hands that Bundle under a fixed event key
 * to addTaskEventWithBundle (the navigate methods) or addShowEventWithBundle (the send methods).
 * The object holds no state, so calls need no particular order.
 */
package app.discover.nav

import android.os.Bundle
import app.feed.banner.tag.TagBundle
import app.feed.banner.tag.getTagName
import app.base.main.feed.util.FeedUtils
import app.evmero.log.LogManager
import com.dalrario.kwik.model.Feed

object DiscoverNavigator {
    @JvmStatic
    fun navigateBanner(actionUrl: String, order: Int) {
        val params = DiscoverNavigator.buildBannerBundle(order, actionUrl)
        val bundle = params
        LogManager.getInstance().addTaskEventWithBundle("DISCOVER_BANNER", bundle)
    }

    @JvmStatic
    fun navigateFeedTag(tagBundle: TagBundle?) {
        val params = DiscoverNavigator.buildTagBundle(tagBundle)
        val bundle = params
        LogManager.getInstance().addTaskEventWithBundle("DISCOVER_FEED_TAG", bundle)
    }

    @JvmStatic
    fun navigateFeedViewMore(tagBundle: TagBundle?) {
        val params = DiscoverNavigator.buildTagBundle(tagBundle)
        LogManager.getInstance().addTaskEventWithBundle("DISCOVER_FEED_VIEW_MORE", params)
    }

    @JvmStatic
    fun sendBanner(actionUrl: String, order: Int) {
        val params = DiscoverNavigator.buildBannerBundle(order, actionUrl)
        val bundle = params
        LogManager.getInstance().addShowEventWithBundle("DISCOVER_BANNER", bundle)
    }

    /**
     * order is stored as text, so order 3 is logged as "3".
     */
    fun buildBannerBundle(order: Int, actionUrl: String): Bundle {
        return Bundle().apply {
            putString("action_url", actionUrl)
            putString("order", order.toString())
        }
    }

    /**
     * A null tagBundle gives an empty Bundle. Otherwise tag_name is always set and tag_type only
     * for types 2, 4 and 5, so a type 4 tag yields tag_name plus tag_type "location", while a type
     * 3 tag gets tag_name alone.
     */
    fun buildTagBundle(tagBundle: TagBundle?): Bundle {
        tagBundle?.let { tagBundle ->
            val params = Bundle().apply {
                putString("tag_name", tagBundle.getTagName())
            }
            when (tagBundle.type) {
                2 -> params.putString("tag_type", "hashtag")
                4 -> params.putString("tag_type", "location")
                5 -> params.putString("tag_type", "music")
            }
            return params
        }
        return Bundle()
    }

    fun navigateFeed(tagBundle: TagBundle?, feed: Feed) {
        val params = DiscoverNavigator.buildTagBundle(tagBundle)
        params.putString("photo_id", FeedUtils.getFeedId(feed))
        val bundle = params
        LogManager.getInstance().addTaskEventWithBundle("DISCOVER_FEED", bundle)
    }

    fun sendFeed(tagBundle: TagBundle?, feed: Feed) {
        val params = DiscoverNavigator.buildTagBundle(tagBundle)
        params.putString("photo_id", FeedUtils.getFeedId(feed))
        val bundle = params
        LogManager.getInstance().addShowEventWithBundle("DISCOVER_FEED", bundle)
    }

}
