/*
 * Stateless internal class with no members or constructor parameters.
 */
package app.feed.article

internal class ArticleEmptyBlock
