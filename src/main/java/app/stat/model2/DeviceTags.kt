/*
 * Holds a fixed, read-only list of two device tag strings.
 */
package app.stat.model2

object DeviceTags {

    val TAGS = listOf("android", "mobile")

}
