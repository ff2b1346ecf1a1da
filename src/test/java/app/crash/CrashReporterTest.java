/*
 * Checks that an uncaught Java exception is written to one dump file under the reporter's
 * exception folder and then handed on to the handler it replaced. The reporter is started with a
 * throwaway folder first, so the dump lands there and the test can find it.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void javaCrashIsKeptAsDumpAndPassedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MonitorConfig.ConfigBuilder builder = new MonitorConfig.ConfigBuilder().setApplication(app);
        // The dump is looked for below this folder, in java_crash_log/dump.
        builder.exceptionDir = folder.getRoot().getPath();
        ApmCrashReporter.start(builder.build());

        JavaCrashHandler handler = new JavaCrashHandler(app);
        Throwable[] passedOn = new Throwable[1];
        // Replaces the default handler, which would end the process, with one that only records
        // the throwable it gets.
        handler.defaultHandler = (thread, throwable) -> passedOn[0] = throwable;
        RuntimeException crash = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn[0]);
        File[] dumps = new File(folder.getRoot(), "java_crash_log/dump").listFiles((dir, name) -> name.endsWith(".dump"));
        assertEquals(1, dumps.length);
        String record = new String(Files.readAllBytes(dumps[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(record, record.contains("boom"));
        // The record also carries the app's foreground state, and here that state must read
        // Background.
        assertTrue(record, record.contains("\"mIsAppOnForeground\":\"Background\""));
    }
}
