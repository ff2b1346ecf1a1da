/*
 * Builds one ordered list of InitModule objects when the singleton is first created, then passes
 * each application, activity, foreground, home-screen and login signal to every module in that
 * order. The constructor picks the full list in the main process and a shorter list in any other
 * process. It then subscribes the manager to EventBus for login and logout, and hands it to a
 * ForegroundTracker and a LaunchTimer registered on the application. Every dispatch method goes
 * through dispatchEvent, which times each module's callback and records the cost with
 * MethodCostReporter. In release builds it reports a failing module and carries on; in debug
 * builds it rethrows.
 */
package app.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import app.activity.check.init.InitModuleProvider;
import app.core.ConfigModuleManager;
import common.core.app.event.LoginEvent;
import common.core.app.event.LogoutEvent;
import app.lifecycle.ForegroundTracker;
import app.lifecycle.LaunchTimer;
import app.timing.MethodCostReporter;
import app.profile.ProfileLoader;
import app.tab.AppContext;
import app.util2.ProcessUtil;

import com.google.common.base.Function;
import com.dalrario.kwik.crashreporter.CrashReporter;
import com.dalrario.kwik.init.module.ABTestInitModule;
import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.init.module.AegonInitModule;
import com.dalrario.kwik.init.module.AppsFlyerInitModule;
import com.dalrario.kwik.init.module.AzerothInitModule;
import com.dalrario.kwik.init.module.BenchmarkInitModule;
import com.dalrario.kwik.init.module.CDNInitModule;
import com.dalrario.kwik.init.module.CacheCleanUpInitModule;
import com.dalrario.kwik.init.module.CacheManagerInitModule;
import com.dalrario.kwik.init.module.CacheSizeInitModule;
import com.dalrario.kwik.init.module.CheckAvailableFileSizeModule;
import com.dalrario.kwik.init.module.CrashHookInitModule;
import com.dalrario.kwik.init.module.CrashReporterInitModule;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.DeviceStatInitModule;
import com.dalrario.kwik.init.module.DnsResolverInitModule;
import com.dalrario.kwik.init.module.DownloadManagerInitModule;
import com.dalrario.kwik.init.module.FBAppLinkInitModule;
import com.dalrario.kwik.init.module.FileScanInitModule;
import com.dalrario.kwik.init.module.FirebaseInitModule;
import com.dalrario.kwik.init.module.GoogleAppLinkInitModule;
import com.dalrario.kwik.init.module.HeartbeatInitModule;
import com.dalrario.kwik.init.module.IjkMediaPlayerInitModule;
import com.dalrario.kwik.init.module.ImageManagerInitModule;
import com.dalrario.kwik.init.module.KSecurityInitModule;
import com.dalrario.kwik.init.module.KsClipLogInitModule;
import com.dalrario.kwik.init.module.KwaiDirInitModule;
import com.dalrario.kwik.init.module.KwaiLogInitModule;
import com.dalrario.kwik.init.module.KwaiOfficialCheckInitModule;
import com.dalrario.kwik.init.module.LeakCanaryInitModule;
import com.dalrario.kwik.init.module.LeaveApplicationLogInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.init.module.MapPluginInitModule;
import com.dalrario.kwik.init.module.ModuleManagerInitModule;
import com.dalrario.kwik.init.module.NetworkDetectorInitModule;
import com.dalrario.kwik.init.module.NetworkTypeMonitorInitModule;
import com.dalrario.kwik.init.module.PerformanceInitModule;
import com.dalrario.kwik.init.module.PreferenceInitModule;
import com.dalrario.kwik.init.module.RefreshCountryIsoModule;
import com.dalrario.kwik.init.module.RomInitModule;
import com.dalrario.kwik.init.module.SchedulerPoolFactoryHelperInitManager;
import com.dalrario.kwik.init.module.ScreenSizeInitModule;
import com.dalrario.kwik.init.module.SntpInitModule;
import com.dalrario.kwik.init.module.StartupDialogInitModule;
import com.dalrario.kwik.init.module.StartupConfigInitModule;
import com.dalrario.kwik.init.module.StethoInitModule;
import com.dalrario.kwik.init.module.StrictModeInitModule;
import com.dalrario.kwik.init.module.SyncMeInitModule;
import com.dalrario.kwik.init.module.TelephonyManagerInitModule;
import com.dalrario.kwik.init.module.TrackActiveUserInitModule;
import com.dalrario.kwik.init.module.TrackLaunchInitModule;
import com.dalrario.kwik.init.module.UncaughtExceptionInitModule;
import com.dalrario.kwik.init.module.VerifyKeyInitModule;
import com.dalrario.kwik.init.module.VersionCodeInitModule;
import com.dalrario.kwik.init.module.VideoProxyInitModule;
import com.dalrario.kwik.init.module.ViewServerInitModule;
import com.dalrario.kwik.init.module.WifiRetryUploadInitModule;
import com.dalrario.kwik.init.module.ZendeskInitModule;
import com.xyz.library.inject.module.ModuleManager;

import app.edit.intent.VideoIntentFactory;
import com.app.main.plugin.api.poster.FeatureGateModule;
import com.app.main.plugin.api.login.LoginModule;
import com.app.main.plugin.api.publish.PublishModule;
import com.app.main.plugin.api.mv.edit.LyricsModule;
import app.module.api.config.ConfigProvider;
import com.app.main.plugin.api.notification.NotificationModule;
import app.module.api.extra.ExtraModule;
import app.publish.intent.PublishIntentFactory;
import app.module.api.record.RecordModuleApi;
import app.module.api.report.core.ReportModule;
import app.session.provider.SessionRouterProvider;
import com.app.main.plugin.api.mv.guide.ShootGuideModule;
import app.share.intent.IntentFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The only instance is created through InstanceHolder because the constructor is private;
 * registration work therefore runs once per process.
 */
public final class AppInitManager {

  public static final class InstanceHolder {
    /**
     * The JVM initializes this holder class once, on first access, so the manager is built lazily
     * and at most once even if several threads call getInstance together.
     */
    public static final AppInitManager instance = new AppInitManager();
  }

  /**
   * The first call runs the constructor, which calls AppContext.getApplication() without a null
   * check, so the application must already be set. Plug-ins not yet mounted in ModuleManager at
   * that moment are never added later.
   */
  public static AppInitManager getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * Registration order is dispatch order. The list is public and mutable, but dispatchEvent
   * iterates over a copy, so a change made during a dispatch takes effect only from the next
   * event.
   */
  public final List<InitModule> modules = new ArrayList<>();

  /**
   * Appends to the list without clearing it, so a second call would add duplicates and each module
   * would then get every event twice. Fixed modules come first, then plug-in modules, then the
   * debug-only ones.
   */
  public final void registerFullModules() {
    modules.add(new CrashReporterInitModule());
    modules.add(new CrashHookInitModule());
    modules.add(new PreferenceInitModule());
    modules.add(new TrackLaunchInitModule());
    modules.add(new TrackActiveUserInitModule());
    modules.add(new SchedulerPoolFactoryHelperInitManager());
    modules.add(new KSecurityInitModule());
    modules.add(new AzerothInitModule());
    modules.add(new LogInitModule());
    modules.add(new KwaiLogInitModule());
    modules.add(new AegonInitModule());
    modules.add(new IjkMediaPlayerInitModule());
    modules.add(new BenchmarkInitModule());
    modules.add(new ImageManagerInitModule());
    modules.add(new KwaiDirInitModule());
    modules.add(new CacheManagerInitModule());
    modules.add(new KsClipLogInitModule());
    modules.add(new AppsFlyerInitModule());
    modules.add(new FirebaseInitModule());
    modules.add(new PerformanceInitModule());
    modules.add(new ModuleManagerInitModule());
    modules.add(new MapPluginInitModule());
    modules.add(new CacheSizeInitModule());
    modules.add(new NetworkTypeMonitorInitModule());
    modules.add(new CacheCleanUpInitModule());
    modules.add(new SyncMeInitModule());
    modules.add(new CheckAvailableFileSizeModule());
    modules.add(new RefreshCountryIsoModule());
    modules.add(new ABTestInitModule());
    modules.add(new DnsResolverInitModule());
    modules.add(new VerifyKeyInitModule());
    modules.add(new SntpInitModule());
    modules.add(new AdColdStartInitModule());
    modules.add(new CDNInitModule());
    modules.add(new LeaveApplicationLogInitModule());
    modules.add(new ScreenSizeInitModule());
    modules.add(new KwaiOfficialCheckInitModule());
    modules.add(new ProfileLoader());
    modules.add(new StartupConfigInitModule());
    modules.add(new StartupDialogInitModule());
    modules.add(new WifiRetryUploadInitModule());
    modules.add(new HeartbeatInitModule());
    modules.add(new DesignInitModule());
    modules.add(new LeakCanaryInitModule());
    modules.add(new DownloadManagerInitModule());
    modules.add(new FBAppLinkInitModule());
    modules.add(new GoogleAppLinkInitModule());
    modules.add(new VersionCodeInitModule());
    modules.add(new FileScanInitModule());
    modules.add(new RomInitModule());
    modules.add(new UncaughtExceptionInitModule());
    modules.add(new TelephonyManagerInitModule());
    modules.add(new VideoProxyInitModule());
    modules.add(new NetworkDetectorInitModule());
    modules.add(new ZendeskInitModule());
    modules.add(new DeviceStatInitModule());

    // session router
    if (ModuleManager.hasModuleMount(SessionRouterProvider.class)) {
      // Each plug-in's getter runs only after hasModuleMount confirms the interface is mounted, so
      // absent plug-ins are skipped rather than looked up.
      modules.add(ModuleManager.getModule(SessionRouterProvider.class).getRouter());
    }

    // record
    if (ModuleManager.hasModuleMount(RecordModuleApi.class)) {
      modules.add(ModuleManager.getModule(RecordModuleApi.class).getConfig());
    }

    //edit flow
    if (ModuleManager.hasModuleMount(VideoIntentFactory.class)) {
      modules.add(ModuleManager.getModule(VideoIntentFactory.class).getPageRouter());
    }

    //feature gate
    if (ModuleManager.hasModuleMount(FeatureGateModule.class)) {
      modules.add(ModuleManager.getModule(FeatureGateModule.class).getInitModule());
    }
    if (ModuleManager.hasModuleMount(ConfigProvider.class)) {
      modules.add(ModuleManager.getModule(ConfigProvider.class).getConfig());
    }

    // share config
    if (ModuleManager.hasModuleMount(IntentFactory.class)) {
      modules.add(ModuleManager.getModule(IntentFactory.class).getShareConfig());
    }

    // extra
    if (ModuleManager.hasModuleMount(ExtraModule.class)) {
      modules.add(ModuleManager.getModule(ExtraModule.class).getInitModule());
    }

    // shoot guide
    if (ModuleManager.hasModuleMount(ShootGuideModule.class)) {
      modules.add(ModuleManager.getModule(ShootGuideModule.class).getInitModule());
    }

    // lyrics
    if (ModuleManager.hasModuleMount(LyricsModule.class)) {
      modules.add(ModuleManager.getModule(LyricsModule.class).getInitModule());
    }

    // notification
    if (ModuleManager.hasModuleMount(NotificationModule.class)) {
      modules.add(ModuleManager.getModule(NotificationModule.class).getInitModule());
    }

    // publish
    if (ModuleManager.hasModuleMount(PublishIntentFactory.class)) {
      modules.add(ModuleManager.getModule(PublishIntentFactory.class).getPageRouter());
    }

    // report
    if (ModuleManager.hasModuleMount(ReportModule.class)) {
      modules.add(ModuleManager.getModule(ReportModule.class).getInitModule());
    }

    // login
    if (ModuleManager.hasModuleMount(LoginModule.class)) {
      modules.add(ModuleManager.getModule(LoginModule.class).getInitModule());
    }

    // location
    if (ModuleManager.hasModuleMount(PublishModule.class)) {
      modules.add(ModuleManager.getModule(PublishModule.class).getInitModule());
    }

    // keep-alive: the plug-in's initializer starts the foreground notification service
    if (ModuleManager.hasModuleMount(InitModuleProvider.class)) {
      modules.add(ModuleManager.getModule(InitModuleProvider.class).createInitializer());
    }

    // These three are added last, so in debug builds they receive each event after every other
    // module.
    if (ConfigModuleManager.getInstance().isDebug()) {
      modules.add(new ViewServerInitModule());
      modules.add(new StethoInitModule());
      modules.add(new StrictModeInitModule());
    }
  }

  /**
   * Used for non-main processes: a subset of the fixed modules plus four plug-in modules, appended
   * in this order with the same no-clear behaviour as registerFullModules.
   */
  public final void registerLiteModules() {
    modules.add(new CrashReporterInitModule());
    modules.add(new CrashHookInitModule());
    modules.add(new PreferenceInitModule());
    modules.add(new AzerothInitModule());
    modules.add(new LogInitModule());
    modules.add(new KwaiLogInitModule());
    modules.add(new KwaiDirInitModule());
    modules.add(new PerformanceInitModule());
    modules.add(new ModuleManagerInitModule());
    modules.add(new MapPluginInitModule());
    modules.add(new NetworkTypeMonitorInitModule());
    modules.add(new ABTestInitModule());
    modules.add(new SntpInitModule());
    modules.add(new RomInitModule());
    modules.add(new UncaughtExceptionInitModule());
    modules.add(new TelephonyManagerInitModule());

    if (ModuleManager.hasModuleMount(ShootGuideModule.class)) {
      modules.add(ModuleManager.getModule(ShootGuideModule.class).getInitModule());
    }

    // record
    if (ModuleManager.hasModuleMount(RecordModuleApi.class)) {
      modules.add(ModuleManager.getModule(RecordModuleApi.class).getConfig());
    }

    // notification
    if (ModuleManager.hasModuleMount(NotificationModule.class)) {
      modules.add(ModuleManager.getModule(NotificationModule.class).getInitModule());
    }

    if (ModuleManager.hasModuleMount(ConfigProvider.class)) {
      modules.add(ModuleManager.getModule(ConfigProvider.class).getConfig());
    }
  }

  /**
   * The list is complete before this object is handed to EventBus or the lifecycle trackers, so no
   * dispatch reached through them can see a partly built list.
   */
  private AppInitManager() {
    if (ProcessUtil.isMainProcess()) {
      registerFullModules();
    } else {
      registerLiteModules();
    }

    // EventBus refuses to register the same subscriber twice, so the check keeps a repeat
    // registration from failing.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Both trackers receive this manager and stay registered on the application for the life of
    // the process; nothing here unregisters them.
    AppContext.getApplication().registerActivityLifecycleCallbacks(new ForegroundTracker(this));
    AppContext.getApplication().registerActivityLifecycleCallbacks(new LaunchTimer(this));
  }

  /**
   * The event string is the key under which MethodCostReporter stores each cost. Guava's Function
   * requires a return value, which is why every caller's lambda returns null for Void.
   */
  public final void dispatchEvent(String event, Function<InitModule, Void> callback) {
    String message = "dispatch event: " + event;
    // The copy makes it safe for a module's callback to change the modules list in the middle of
    // the loop.
    for (InitModule module : new ArrayList<>(modules)) {
      try {
        // elapsedRealtime gives a monotonic millisecond clock. For example, a start of 1000 and an
        // end of 1012 records a cost of 12 ms for this module under this event.
        long start = SystemClock.elapsedRealtime();
        callback.apply(module);
        // Runs only if apply returned normally, so a module that throws gets no cost record for
        // this event.
        MethodCostReporter.record(event, module, SystemClock.elapsedRealtime() - start);
      } catch (Throwable t) {
        t.printStackTrace();
        if (ConfigModuleManager.getInstance().isDebug()) {
          // In debug builds the rethrow stops the loop, so the modules after the failing one miss
          // this event. It compiles without a throws clause because the try body can throw only
          // unchecked exceptions.
          throw t;
        }
        // In release builds the failure is wrapped with the current process name and posted, and
        // the loop moves on to the next module.
        CrashReporter.postCaughtException(
          new Exception("init exception " + ProcessUtil.getProcessName(), t)
        );
      }
    }
  }

  /**
   * Like each dispatch method below, this wraps one InitModule hook in dispatchEvent and captures
   * the argument for every module.
   */
  public void dispatchOnActivityCreated(final Activity activity) {
    dispatchEvent("dispatchOnActivityCreated", module -> {
      module.onActivityCreated(activity);
      return null;
    });
  }

  public void dispatchOnActivityDestroyed(final Activity activity) {
    dispatchEvent("dispatchOnActivityDestroyed", module -> {
      module.onActivityDestroyed(activity);
      return null;
    });
  }

  public void dispatchOnAllActivityDestroyed() {
    dispatchEvent("dispatchOnAllActivityDestroyed", module -> {
      module.onAllActivitiesDestroyed();
      return null;
    });
  }

  /**
   * Passes the base Context, not an Application, so a module may receive this before the
   * application object is fully created.
   */
  public void dispatchOnApplicationAttachBaseContext(final Context context) {
    dispatchEvent("dispatchOnApplicationAttachBaseContext", module -> {
      module.onApplicationAttachBaseContext(context);
      return null;
    });
  }

  public void dispatchOnApplicationCreate(final Application application) {
    dispatchEvent("dispatchOnApplicationCreate", module -> {
      module.onApplicationCreate(application);
      return null;
    });
  }

  public void dispatchOnBackground() {
    dispatchEvent("dispatchOnBackground", module -> {
      module.onBackground();
      return null;
    });
  }

  public void dispatchOnFirstActivityCreated(final Activity activity) {
    dispatchEvent("dispatchOnFirstActivityCreated", module -> {
      module.onFirstActivityCreated(activity);
      return null;
    });
  }

  public void dispatchOnForeground() {
    dispatchEvent("dispatchOnForeground", module -> {
      module.onForeground();
      return null;
    });
  }

  /**
   * The cost key is "onHomeActivityDisplayedOrAfterCreate5s", not the method name, so reports for
   * this event appear under that string.
   */
  public void dispatchHomeActivityDisplayed5s() {
    dispatchEvent("onHomeActivityDisplayedOrAfterCreate5s", module -> {
      module.onHomeActivityDisplayed5s();
      return null;
    });
  }

  public void dispatchHomeActivityLoadFinished10s() {
    dispatchEvent("onHomeActivityLoadFinishedOrAfterCreate10s", module -> {
      module.onHomeActivityLoadFinished10s();
      return null;
    });
    // Runs only after the 10-second dispatch finishes, so that dispatch's costs are included in
    // the flush. A rethrow in debug builds skips the flush.
    MethodCostReporter.flush();
  }

  /**
   * ThreadMode.MAIN makes EventBus call this on the Android main thread, whichever thread posted
   * the LoginEvent. The event object itself is not read.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LoginEvent e) {
    dispatchEvent("onLoginFinished", module -> {
      module.onLoginFinished();
      return null;
    });
  }

  /**
   * Delivered on the main thread like the login handler, and every module's onLogoutFinished runs
   * there one after another.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LogoutEvent e) {
    dispatchEvent("onLogoutFinished", module -> {
      module.onLogoutFinished();
      return null;
    });
  }
}
