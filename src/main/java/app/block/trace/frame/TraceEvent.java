package app.block.trace.frame;

/**
 * One span traced on the main thread while it was blocked: its category (1 a frame stage, 2 a
 * system trace section), its type within the category, when it began and ended, and the main
 * thread's stack at its start. The block reporter turns each into a system trace sample.
 */
public class TraceEvent {
  public final int category;
  public int subType;
  public long startTimestamp;
  public long endTimestamp;
  public StackTraceElement[] stackTrace = new StackTraceElement[0];

  public TraceEvent(int category) {
    this.category = category;
  }

  public int getCategory() {
    return category;
  }

  public int getType() {
    return subType;
  }

  public long getStartTimestamp() {
    return startTimestamp;
  }

  public long getEndTimestamp() {
    return endTimestamp;
  }
}
