/*
 * Callbacks a TabPagerAdapter sends with a tab position, or -1 on reset.
 */
package app.tabs.listener;

public interface PositionListener {
    public void onSelectionChanged (int position);
    public void onItemRefreshed (int position);
}
