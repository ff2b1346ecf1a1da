/*
 * Immutable pair of a name string and a link string.
 */
package app.model.values

class LinkPair (
    val name: String,
    val link: String
)
