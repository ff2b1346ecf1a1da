/*
 * Exposes one read-only, nullable value of any type through a single property.
 */
package zalrevan

/**
 * 值提供器
 */
interface ValueProvider {
    val value: Any?
}
