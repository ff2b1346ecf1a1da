/*
 * Condition whose test, when its host is a FollowHomeFragment that is not resumed, queues that
 * fragment's showRefreshing as a pending task and returns true; any other host, or a resumed one,
 * gives false.
 */
package app.follow.home.deferred;

import app.follow.home.FollowHomeFragment;

import androidx.annotation.NonNull;

import ui.recycler.condition.Condition;

/**
 * 页面可见之后，执行任务
 */
public final class ResumeDeferredTask implements Condition {

    public final PendingTaskHost host;

    public ResumeDeferredTask(@NonNull PendingTaskHost host) {
        this.host = host;
    }

    @Override
    public boolean test(int flags) {
        if (host instanceof FollowHomeFragment && !((FollowHomeFragment) host).isResumed()) {
            host.postPendingTask(((FollowHomeFragment) host)::showRefreshing);
            return true;
        }
        return false;
    }
}
