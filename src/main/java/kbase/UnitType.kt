/*
 * Singleton whose only behaviour is toString returning the text kotlin.Unit.
 */
package kbase

/**
 * Unit对象的类型
 */
object UnitType {
    override fun toString(): String {
        return "kotlin.Unit"
    }
}
