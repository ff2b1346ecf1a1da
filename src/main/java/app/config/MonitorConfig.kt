package app.config

/**
 * State flags: a new config is not started and is enabled.
 */
abstract class MonitorConfig<T> {
    /**
     * 是否启动
     */
    var started: Boolean = false

    /**
     * 是否启用
     */
    var enabled: Boolean = true
}
