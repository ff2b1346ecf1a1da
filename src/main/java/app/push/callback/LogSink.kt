package app.push.callback

/**
 * 日志接收器接口
 */
interface LogSink {
    
    /**
     * 信息日志
     * @param tag 日志标签
     * @param message 日志消息
     */
    fun info(tag: String, message: String)
    
    /**
     * 错误日志
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常对象（可为空）
     */
    fun e(tag: String, message: String, throwable: Throwable?)
    
    /**
     * 警告日志
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常对象（可为空）
     */
    fun w(tag: String, message: String, throwable: Throwable?)
}
