/*
 * Process-wide singleton that attaches the home activity's lifecycle callbacks and back-press
 * listeners, and runs the startup steps through a ProcessorChain. startProcessors appends a
 * default step, the startup dialog processor and a final step that sets finished, then starts the
 * chain at index 0. finished becomes true only after every earlier step has called proceed.
 */
package app.core.home.startup;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.action.process.StartUpDialogProcessor;

import app.core.home.back.BackExitGuard;
import app.core.home.back.HomeBackHandler;
import app.core.home.chain.DefaultStartupStep;
import app.core.home.chain.ProcessorChain;
import app.core.home.chain.StartupContext;
import app.core.home.chain.StartupStep;
import app.core.home.lifecycle.BadgeToastCallback;
import app.core.home.lifecycle.CacheClearCallback;
import app.core.home.lifecycle.DelayedModuleInitCallback;
import app.core.home.lifecycle.FeedLifecycleCallback;
import app.core.home.lifecycle.HomeEventSubscriber;
import app.core.home.lifecycle.PlayerPauseCallback;
import app.core.home.lifecycle.ReleaseOnDestroyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页启动任务管理器
 *
 */
public final class StartupManager {

  public static final class SingletonHolder {
    /**
     * The nested holder creates the instance when getInstance first touches it.
     */
    public static final StartupManager instance = new StartupManager();
  }

  public static StartupManager getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * 启动任务是否执行完
   */
  public boolean finished;

  /**
   * 启动任务
   */
  public final List<StartupStep> processors;

  public StartupManager() {
    processors = new ArrayList<>();
  }

  public void registerCallbacks(HomeActivity activity) {
    activity.addStateListener(new CacheClearCallback());
    activity.addStateListener(new PlayerPauseCallback());
    activity.addStateListener(new BadgeToastCallback());
    activity.addStateListener(new FeedLifecycleCallback());
    activity.addStateListener(new DelayedModuleInitCallback());
    activity.addStateListener(new ReleaseOnDestroyCallback());
    activity.addStateListener(new HomeEventSubscriber());

    // HomeBackHandler is added before BackExitGuard; how HomeActivity orders the listeners when
    // consulting them is up to that class.
    activity.addPageListener(new HomeBackHandler(activity));
    activity.addPageListener(new BackExitGuard());
  }

  /**
   * 清理启动任务
   */
  public void clearProcessors() {
    processors.clear();
  }

  public boolean isFinished() {
    return finished;
  }

  public void startProcessors(HomeActivity activity) {
    // Steps are appended to the existing list, so clearProcessors must run between two starts or
    // the earlier steps run again.
    finished = false;

    processors.add(new DefaultStartupStep());

    //启动弹窗
    processors.add(new StartUpDialogProcessor());
    //最后一步：标记启动任务已完成
    processors.add(finishMonitor -> finished = true);

    StartupContext context = new StartupContext(activity);
    StartupStep.Continuation continuation = new ProcessorChain(processors, 0, context);
    // Calling proceed on the index-0 chain runs the first step.
    continuation.proceed(context);
  }
}
