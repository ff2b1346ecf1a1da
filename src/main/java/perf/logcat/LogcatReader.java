/*
 * Dumps the buffered log as text, one entry per line. The -d flag makes logcat print what is
 * buffered and exit, using threadtime format at verbose level for every tag. An IOException is
 * printed rather than thrown.
 */
package perf.logcat;

import g.f0.c.d_2;
import g.f0.c.l_2;

import java.io.IOException;
import java.util.List;

public class LogcatReader {

  public static String read() {
    StringBuilder logcat = l_2.c();
    try {
      // 获取所有log
      final String[] params = {"logcat", "-v", "threadtime", "-d", "*:v"};
      List<String> rawLogLine = d_2.b(params, Integer.MAX_VALUE);
      for (String line : rawLogLine) {
        logcat.append(line).append("\n");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (logcat.length() > 0) {
      return logcat.substring(0, logcat.length());
    } else {
      return "";
    }
  }
}
