/*
 * Mutable holder for a single int index that callers read and write directly.
 */
package app.edit.event;

public final class SelectedIndexHolder {
  public int index;
}
