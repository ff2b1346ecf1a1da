package app.push.callback

/**
 * 推送生命周期接口
 * 
 * 统一管理推送功能的启动、停止和状态检查
 */
interface PushLifecycle {
    
    /**
     * 启动推送功能
     */
    fun start()
    
    /**
     * Sets the channel up when the app starts cold (a channel fetches its token here).
     */
    fun initialize()
    
    /**
     * Whether this channel can be used on this device; channels that can't are not initialized.
     */
    fun isAvailable(): Boolean
    
    /**
     * 检查推送功能是否可用
     * @return true 表示推送功能可用，false 表示不可用
     */
    fun isEnabled(): Boolean
}
