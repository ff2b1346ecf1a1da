/*
 * Renders stack frames as text, one frame per line, after a leading newline.
 */
package perf.common;

public class StackTraces {
  public static String format(StackTraceElement[] stackTrace) {
    return formatWithIndent(stackTrace, 0);
  }

  /**
   * Each frame gets indent tabs plus a tab and "at". With indent 1, frame F becomes newline, two
   * tabs, "at F", newline. A null array gives an empty string.
   */
  public static String formatWithIndent(StackTraceElement[] stackTrace, int indent) {
    if (stackTrace == null) return "";
    StringBuilder builder = new StringBuilder();
    builder.append("\n");
    for (StackTraceElement stackTraceElement : stackTrace) {
      for (int i = 0; i < indent; ++i) builder.append("\t");
      builder.append("\tat ").append(stackTraceElement).append('\n');
    }
    return builder.toString();
  }
}
