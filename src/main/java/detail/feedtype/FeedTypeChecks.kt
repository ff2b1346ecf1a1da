/*
 * Sorts feeds by the numeric type from getFeedType. Type 3 passes the bottom-tag check yet is
 * still excluded by isNotSpecialType.
 */
package detail.feedtype

import app.feed.article.getFeedType
import com.dalrario.kwik.model.Feed

/**
 * 是否为底部标签的类型
 */
fun Feed.isNormalTypeBottomTag(): Boolean {
    val type = getFeedType()
    return type == 1
            || type == 2
            || type == 3
}

/**
 * 是否不是特殊类型
 */
fun isNotSpecialType(feed: Feed?): Boolean {
    val type = feed.getFeedType()
    return  type != 5
            && type != 3
            && type != 4
            && type != 0
}
