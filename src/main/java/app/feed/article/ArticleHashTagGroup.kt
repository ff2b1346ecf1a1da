/*
 * Wraps a hash-tag list; data-class equality compares only that list.
 */
package app.feed.article

import com.dalrario.kwik.model.feed.ArticleHashTag

data class ArticleHashTagGroup(val hashTags: List<ArticleHashTag>)
    : Toggleable()
