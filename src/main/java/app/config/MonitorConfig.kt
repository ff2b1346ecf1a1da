/*
 * Base config with start and enable flags that builds a T.
 */
package app.config

abstract class MonitorConfig<T> {
    /**
     * 是否启动
     */
    var isStarted: Boolean = false

    /**
     * 是否启用
     */
    var isEnabled: Boolean = true

    abstract fun build(): T
}
