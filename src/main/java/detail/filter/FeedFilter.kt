/*
 * On the detail page, any feed that is not an ad counts as having a photo.
 */
package detail.filter

import app.feed.article.isAd
import com.dalrario.kwik.detail.DetailFeed

/**
 * 详情页判断是否有图逻辑
 */
fun hasPhoto(feed: DetailFeed?): Boolean {
    return !feed?.feed.isAd()
}
