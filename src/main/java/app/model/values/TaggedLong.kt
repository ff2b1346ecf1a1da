/*
 * Immutable time and tag pair; @JvmField exposes both as plain Java fields.
 */
package app.model.values

class TaggedLong(time: Long, tag:String) {
    @JvmField val time:Long;
    @JvmField val tag:String;
    init {
        this.time = time;
        this.tag = tag
    }
}
