/*
 * Holds a feed id and a source string as read-only properties.
 */
package favorite.model

class CollectParams(val feedId: String, isCollect: Boolean, val source: String) {
}
