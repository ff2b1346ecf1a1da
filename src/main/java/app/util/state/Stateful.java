/*
 * Describes an object that reports whether it is active and can release itself.
 */
package app.util.state;

/**
 * 具有回收状态的对象
 */
public interface Stateful {
  boolean isActive();

  /**
   * 执行清理操作
   */
  void release();
}
