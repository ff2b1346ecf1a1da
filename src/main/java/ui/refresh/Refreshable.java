/*
 * Declares one refresh method; the list fragment implements it to reload.
 */
package ui.refresh;

public interface Refreshable {
  void refresh();
}
