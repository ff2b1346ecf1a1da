/*
 * Measures round-trip time by running the system ping binary, killing it through a delayed
 * watchdog if it overruns, and averaging the "time=" values it prints. ping returns that average
 * in milliseconds, or -1 on a non-zero exit, on an exception, or when the average is zero.
 */
package app.net.ping;

import android.os.AsyncTask;

import app.util2.ThreadUtils;
import app.storage.Streams;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class PingHelper {
  public static long ping(String url, int pingCount, long timeoutMs) {
    Runtime runtime = Runtime.getRuntime();
    Process process = null;

    try {
      // -c = count
      // -i 0.2 = interval
      process = runtime.exec(String.format(Locale.US, "/system/bin/ping -i "
          + "0.2 -c %d -w %d %s", pingCount, timeoutMs / 1000L, url));

      final PingWatchdog watchdog = new PingWatchdog(process);
      // The kill is due one second after the ping's own deadline, so a ping that honours -w exits
      // first and the watchdog is cancelled.
      watchdog.scheduleKill(timeoutMs + 1000);

      int exitValue = process.waitFor();
      watchdog.cancel();

      if (exitValue == 0) {
        long avgRtt = parseAverageRtt(process.getInputStream());

        String message = "Ping[" + url + "]: CmdRtt=" + avgRtt + "ms";

        // Averages below 1 ms truncate to 0 and are reported as -1, the same as a failure.
        return avgRtt > 0 ? avgRtt : -1;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (process != null) {
        Streams.closeQuietly(process.getInputStream());
        Streams.closeQuietly(process.getErrorStream());
        Streams.closeQuietly(process.getOutputStream());
        process.destroy();
      }
    }

    return -1;
  }

  public static long parseAverageRtt(InputStream is) {
    BufferedReader br = null;
    try {
      br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int num = 0;
      float sum = 0;

      String line;
      while ((line = br.readLine()) != null) {
        int p = line.indexOf(" time=");
        if (p == -1) continue;

        // For a line ending "ttl=57 time=12.3 ms", p moves just past " time=" and q stops at "
        // ms", so 12.3 is parsed and summed.
        int q = line.indexOf(" ms", p += 6);
        float f = Float.parseFloat(line.substring(p, q));
        num++;
        sum += f;
      }

      // With no matching lines num is 0, the float division gives NaN, and the cast turns that
      // into 0.
      long avg = (long) (sum / num);
      return avg;
    } catch (Exception e) {
      e.printStackTrace();
      return -1;
    } finally {
      Streams.closeQuietly(is);
      Streams.closeQuietly(br);
    }
  }

  public static class PingWatchdog {
    public final Process process;
    public boolean cancelled;

    public PingWatchdog(Process process) {
      this.process = process;
    }

    /**
     * Cancel this watchdog.
     * This will prevent it from killing the ping process after the
     * scheduled period, assuming the ping process is finishing naturally.
     */
    public void cancel() {
      cancelled = true;
    }

    /**
     * Kill this watchdog's ping process after the specified scheduled
     * time, unless
     * the watchdog is cancelled.
     *
     * @param afterMs the time to wait
     */
    public void scheduleKill(long afterMs) {
      ThreadUtils.postDelayed(new Runnable() {
        @Override
        public void run() {
          // A cancelled watchdog does nothing; otherwise destroy runs on the AsyncTask thread
          // pool, not on the thread that runs the delayed callback.
          if (cancelled) return;

          new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
              try {
                process.destroy();
              } catch (Throwable ignored) {
              }

              return null;
            }
          }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
      }, afterMs);
    }
  }
}
