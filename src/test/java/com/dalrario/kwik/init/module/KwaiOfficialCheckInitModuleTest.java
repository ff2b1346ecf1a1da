package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KwaiOfficialCheckInitModuleTest {

  @Test
  public void anActivityResumedInABuildWithoutTheOfficialSignatureIsClosed() throws Exception {
    // the app's start registered the check
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    // The check runs on the IO scheduler and its answer comes back on the main looper, behind the
    // shown window's first frame, which comes as the clock goes on.
    long deadline = System.currentTimeMillis() + 5000;
    while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
    assertTrue(activity.isFinishing());
  }
}
