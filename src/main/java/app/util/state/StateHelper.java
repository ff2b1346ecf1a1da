/*
 * reset leaves its argument unchanged, and canProceed always returns true.
 */
package app.util.state;

/**
 * Stateful 链路辅助方法
 */
public final class StateHelper {
  public static void reset(Stateful obj) {
  }

  public static boolean canProceed(Stateful obj) {
    return true;
  }
}
