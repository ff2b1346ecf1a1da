/*
 * Base class for sticker elements; clone gives a shallow field copy through Object.clone.
 */
package sticker.model

/**
 * 贴纸上所展示的元素基类
 */
open class Element : Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
