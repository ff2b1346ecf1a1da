/*
 * Boots the application that Robolectric creates from the manifest and checks its start-up wiring.
 * The same object must be published through AppContext and KwaiApp's static accessor, and a
 * KwaiAppLogger must be registered. The module registry must return LoginServiceImpl for
 * LoginModule, the init manager's module list must hold an XPushModule, and WorkManager must know
 * exactly one unique work named push-pull once start-up is over.
 */
package app.main.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.core.LoggerRegistry;
import app.init.AppInitManager;
import app.init.InitModule;
import app.login.LoginServiceImpl;
import app.tab.AppContext;

import com.app.main.plugin.api.login.LoginModule;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import push.module.XPushModule;

@RunWith(RobolectricTestRunner.class)
public class KwaiAppTest {

  @Test
  public void theManifestStartsTheAppWhichHandsItselfAndItsLoggerOn() {
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof KwaiApp);
    assertSame(app, AppContext.getApplication());
    assertSame(app, KwaiApp.getAppContext());
    assertTrue(LoggerRegistry.getLogger() instanceof KwaiAppLogger);
  }

  @Test
  public void theStartRunsTheInitModulesWithTheRegisteredOnesAndPushSchedulesItsPulls() throws Exception {
    // the module registry hands out the real modules
    assertTrue(ModuleManager.getModule(LoginModule.class) instanceof LoginServiceImpl);
    // The flag is OR-ed over every registered module, so one XPushModule anywhere in the list is
    // enough and module order does not matter.
    boolean push = false;
    for (InitModule module : AppInitManager.getInstance().modules) {
      push |= module instanceof XPushModule;
    }
    assertTrue(push);
    // push set itself up in the start and scheduled its periodic pull
    List<WorkInfo> pulls = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        .getWorkInfosForUniqueWork("push-pull").get(10, TimeUnit.SECONDS);
    // get blocks for up to ten seconds for WorkManager's answer; a single entry means the push
    // module enqueued its pull work once during start-up.
    assertEquals(1, pulls.size());
  }
}
