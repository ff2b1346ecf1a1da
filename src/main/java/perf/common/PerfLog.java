package perf.common;

/**
 * Logging entry points that do work only while enabled is true. Each one runs String.format on its
 * arguments, so a malformed format throws only when enabled.
 */
public class PerfLog {

  public static boolean enabled = false;

  public static void verbose(String format, Object... args) {
    if (enabled) {
      String.format(format, args);
    }
  }

  public static void debug(String format, Object... args) {
    if (enabled) {
      String.format(format, args);
    }
  }

  public static void info(String format, Object... args) {
    if (enabled) {
      String.format(format, args);
    }
  }

  public static void warning(String format, Object... args) {
    if (enabled) {
      String.format(format, args);
    }
  }
}
