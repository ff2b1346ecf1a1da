/*
 * Drives one task event through LogManager under Robolectric. With no log service,
 * addTaskEventName queues the event in pendingEvents on mainHandler. After both loopers are idled,
 * the queue must be empty. After flushService, every file under the app's evmero_logs directory is
 * parsed as a BatchReportEvent, and the same event must be among them. Params supplies fixed
 * common parameters to the ImSdkManager singleton before logging starts.
 */
package app.evmero.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.debug.params.ExtraProvider;
import app.debug.params.LogConfig;
import app.evmero.log.location.LocationInfo2;
import sdk.core.ImSdkManager;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

  /**
   * Fixed values passed to ImSdkManager.init; the user id "42" is what the test later expects in
   * the queued event's identity package.
   */
  static class Params implements ImSdkManager.CommonParams {
    @Override public String getProductName() { return "KUAISHOU"; }
    @Override public String getPlatform() { return "ANDROID_PHONE"; }
    @Override public String getIdentity() { return "device"; }
    @Override public String getUserId() { return "42"; }
    @Override public String getDeviceId() { return "device"; }
    @Override public String getChannel() { return "test"; }
    @Override public String getVersion() { return "1"; }
    @Override public String getAppVersion() { return "1"; }
    @Override public String getLanguage() { return "en"; }
    @Override public String getCountryCode() { return "US"; }
    @Override public double getLatitude() { return 0; }
    @Override public double getLongitude() { return 0; }
    @Override public boolean isDebugMode() { return false; }
    @Override public boolean isTestMode() { return true; }
    @Override public String getGlobalId() { return "global"; }
    @Override public String getHotfixPatchVersion() { return ""; }
  }

  @Test
  public void taskEventWaitsForTheLogServiceAndIsWrittenByIt() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The SDK is initialised before LogManager so that events get these params in their common
    // package.
    ImSdkManager.getInstance().init(app, new Params());
    LogConfig config = LogConfig.defaultBuilder(app)
        .setAppId("app")
        .setSessionIdSupplier(() -> "session")
        .setExtraProvider(new ExtraProvider() {
          @Override public Map<String, String> getExtras() { return null; }
          @Override public LocationInfo2 getLogger() { return null; }
        })
        .build();
    LogManager logManager = LogManager.getInstance();
    // this JVM's LogManager outlives an earlier test's app, and the log service that app bound
    logManager.service = null;
    logManager.init(app, config);

    logManager.addTaskEventName("LOCATION");
    // addTaskEventName posts its work to mainHandler, so that looper must be idled before the
    // event shows up in pendingEvents.
    shadowOf(logManager.mainHandler.getLooper()).idle();
    // The service is not bound yet, so the event waits (behind what the app start logged).
    ClientLog.ReportEvent queued = findLocation(logManager.pendingEvents.stream().map(p -> p.first));
    assertNotNull(queued);
    assertEquals("42", queued.commonPackage.identityPackage.userId);

    // The main looper is idled first, and then mainHandler's looper, before the queue is expected
    // to be empty.
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(logManager.mainHandler.getLooper()).idle();
    assertEquals(0, logManager.pendingEvents.size());
    // Flushing comes before the directory is listed, so that the events have reached files.
    logManager.flushService();

    // listFiles returns null when the directory does not exist, hence the null check that follows.
    File[] files = new File(app.getFilesDir(), "evmero_logs").listFiles();
    assertNotNull(files);
    List<ClientLog.ReportEvent> written = new ArrayList<>();
    // Each file holds one serialized batch, and events are collected across all files because the
    // event may be in any of them.
    for (File file : files) {
      ClientLog.BatchReportEvent batch =
          MessageNano.mergeFrom(new ClientLog.BatchReportEvent(), Files.readAllBytes(file.toPath()));
      written.addAll(Arrays.asList(batch.event));
    }
    assertNotNull(findLocation(written.stream()));
  }

  /**
   * Returns the first event whose event package holds a task event with the LOCATION action, or
   * null; the null checks skip events of other kinds.
   */
  private static ClientLog.ReportEvent findLocation(Stream<ClientLog.ReportEvent> events) {
    return events.filter(e -> e.eventPackage != null && e.eventPackage.taskEvent != null
            && "LOCATION".equals(e.eventPackage.taskEvent.elementPackage.action))
        .findFirst().orElse(null);
  }
}
