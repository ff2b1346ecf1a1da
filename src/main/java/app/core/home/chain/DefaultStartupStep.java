package app.core.home.chain;

import app.feed.model.StartupStageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 默认启动任务
 */
public class DefaultStartupStep implements StartupStep {

    @Override
    public void process(Continuation processors) {
        // Proceeds first, so StartupStageEvent(-1) is posted only after the rest of the chain's calls
        // return.
        processors.proceed(processors.getContext());
        
        EventBus.getDefault().post(new StartupStageEvent(-1));
    }
}
