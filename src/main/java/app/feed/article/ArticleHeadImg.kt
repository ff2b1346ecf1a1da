/*
 * Wraps one ArticleImage; equality and hashing depend on it alone.
 */
package app.feed.article

data class ArticleHeadImg(val image: ArticleImage) : Toggleable()
