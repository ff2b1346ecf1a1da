package app.lifecycle;

/**
 * 启动计时的结束事件，收到后会提前结束延迟初始化的等待。
 */
public class ForegroundEvent {
}
