/*
 * Turns a feed item into logging parameters in two forms: a JsonParams built through its builder,
 * and an Android Bundle. Both methods write the same keys in the same order from the same
 * FeedUtils and feed extension getters, so a key added to one form needs adding to the other. The
 * position argument is mapped to a tab name for page_entry_source.
 */
package app.detail.feedlist

import android.os.Bundle
import app.feed.article.getCommentCount
import app.feed.article.getFeedType
import app.feed.article.getProductNames
import app.feed.article.getUserLinkText
import app.feed.article.hasProducts
import app.feed.article.isLocation
import app.base.main.feed.util.FeedUtils
import app.feed.util.negativeCount
import app.feed.util.positiveCount
import app.realtimelog.cache.JsonParams
import app.tab.TabNames
import com.dalrario.kwik.model.Feed

object FeedLogParams {
    @JvmStatic
    fun buildPageTag(pageName: String, feed: Feed): String {
        // Joins the page name and the photo id with an underscore; for example, page name detail
        // and id 42 give detail_42. The !! throws NullPointerException when the feed has no
        // mPhoto.
        return "${pageName}_${feed.mPhoto!!.mId}"
    }

    @JvmStatic
    fun buildLogParams(feed: Feed, position: Int): JsonParams {
        val builder: JsonParams.Builder = JsonParams.newBuilder()
        builder.put("page_entry_source", TabNames.tabName(position))
        builder.put("photo_type", FeedUtils.getMediaTypeCode(feed).toString())
        builder.put("photo_id", FeedUtils.getFeedId(feed))
        builder.put("author_id", FeedUtils.getUserId(feed))
        builder.put("llsid", FeedUtils.getPassBackId(feed))
        builder.put("exp_tag", FeedUtils.getExpTag(feed))
        // The shop and location flags are encoded as the strings 1 and 0, not as booleans.
        builder.put("is_contain_shop", (if (feed.hasProducts()) "1" else "0"))
        builder.put("is_contain_location", (if (feed.isLocation()) "1" else "0"))
        builder.put("operation_type", FeedUtils.getMediaMode(feed))
        // The sponsored flag is 1 only when the user link text is non-null and non-empty; a null
        // link text gives 0.
        builder.put("view_all_tag", feed.getFeedType())
        builder.put(
            "view_all_tag_is_sponsored",
            if (feed.getUserLinkText().isNullOrEmpty()) 0 else 1
        )
        // The product names array is rendered with contentToString, for example [a, b]; when there
        // are no names, null is put for product_id.
        builder.put("product_id", feed.getProductNames()?.contentToString())
        builder.put("like_num", feed.positiveCount)
        builder.put("tread_num", feed.negativeCount)
        builder.put("comment_num", feed.getCommentCount())
        return builder.build()
    }

    @JvmStatic
    fun buildLogBundle(feed: Feed, position: Int): Bundle {
        val extras: Bundle = Bundle()
        extras.putString("page_entry_source", TabNames.tabName(position))
        extras.putString("photo_type", FeedUtils.getMediaTypeCode(feed).toString())
        extras.putString("photo_id", FeedUtils.getFeedId(feed))
        extras.putString("author_id", FeedUtils.getUserId(feed))
        extras.putString("llsid", FeedUtils.getPassBackId(feed))
        extras.putString("exp_tag", FeedUtils.getExpTag(feed))
        extras.putString("is_contain_shop", (if (feed.hasProducts()) "1" else "0"))
        extras.putString(
            "is_contain_location",
            (if (feed.isLocation()) "1" else "0")
        )
        // Unlike the shop and location flags, these fields are stored with putInt, so readers of
        // the Bundle must use getInt for them.
        extras.putInt("operation_type", FeedUtils.getMediaMode(feed))
        extras.putInt("view_all_tag", feed.getFeedType())
        extras.putInt(
            "view_all_tag_is_sponsored",
            if (feed.getUserLinkText().isNullOrEmpty()) 0 else 1
        )
        extras.putString("product_id", feed.getProductNames()?.contentToString())
        extras.putInt("like_num", feed.positiveCount)
        extras.putInt("tread_num", feed.negativeCount)
        extras.putInt("comment_num", feed.getCommentCount())
        return extras
    }
}
