/*
 * Wraps an ArticleText title in a Toggleable, so it also carries an enabled flag.
 */
package app.feed.article

data class ArticleTitle(val title: ArticleText) : Toggleable()
