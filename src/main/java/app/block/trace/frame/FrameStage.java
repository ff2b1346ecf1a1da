/*
 * A TraceEvent built with the value 1 whose subType, set through setStage, selects a frame stage
 * name printed together with the formatted stack.
 */
package app.block.trace.frame;

import perf.common.StackTraces;

public final class FrameStage extends TraceEvent {

  public FrameStage() {
    super(1);
  }

  public void setStage(int stage) {
    this.subType = stage;
  }

  @Override
  public String toString() {
    String stageName = null;
    // Any value outside 0 to 6 prints as unknown; setStage(3) gives measure: followed by the
    // stack.
    switch (subType) {
      case 0:
        stageName = "input";
        break;
      case 1:
        stageName = "animation";
        break;
      case 2:
        stageName = "inflate";
        break;
      case 3:
        stageName = "measure";
        break;
      case 4:
        stageName = "layout";
        break;
      case 5:
        stageName = "draw";
        break;
      case 6:
        stageName = "commit";
        break;
      default:
        stageName = "unknown";
    }

    return stageName + ":" + StackTraces.format(stackTrace);
  }
}
