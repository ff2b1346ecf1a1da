package app.follow.home.deferred;

/**
 * 延迟更新机制，当用户 Pause 的时候，数据变更不得立刻刷新页面，应该延迟到 Resume 之后，一次性响应变更
 */

public interface PendingTaskHost {
    /**
     * 在 Pause 状态下，投递任务，等 Resume 之后再执行
     */
    void postPendingTask(Runnable runnable);
}
