/*
 * Value type for one picture entry. Equality and hash use both path and type, so the adapter's
 * contains, remove and indexOf match entries by content.
 */
package face.magic.picture

import java.util.Objects

class PictureInfo(val path: String?, val type: Int) {

    val typeName get() = when (type) {
        0 -> "album"
        1 -> "list"
        else -> "default"
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PictureInfo) {
            return false
        }
        return other.path == path && other.type == type
    }

    override fun hashCode(): Int {
        return Objects.hash(path, type)
    }

    override fun toString(): String {
        return "PictureInfo(path=$path, type=$type)"
    }
}
