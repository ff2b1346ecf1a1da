package app.main.core.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.LoggerRegistry;
import app.tab.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
