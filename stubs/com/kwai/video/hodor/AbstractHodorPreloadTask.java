package com.kwai.video.hodor;

/**
 * Stand-in for a task of the native player's preload engine (outside code that no registry
 * serves). A submitted task runs on a thread of its own and tells its listener once how it ended;
 * a cancelled task tells nothing.
 */
public abstract class AbstractHodorPreloadTask {
    public abstract void submit(TaskListener listener);

    public abstract void cancel();

    public interface TaskListener {
        /** complete: everything the task was to load is in the media cache. */
        void onTaskEnd(AbstractHodorPreloadTask task, boolean complete);
    }
}
