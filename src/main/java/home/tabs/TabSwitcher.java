/*
 * Contract for selecting a tab by its string id, such as a saved fragment tag.
 */
package home.tabs;

public interface TabSwitcher {

    void switchTab(String tabId);
}
