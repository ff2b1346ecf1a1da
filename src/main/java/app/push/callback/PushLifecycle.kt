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
     * 停止推送功能
     */
    fun stop()
    
    /**
     * 检查推送功能是否已启动
     * @return true 表示已启动，false 表示未启动
     */
    fun isRunning(): Boolean
    
    /**
     * 检查推送功能是否可用
     * @return true 表示推送功能可用，false 表示不可用
     */
    fun isEnabled(): Boolean
}
