/*
 * Hands out a page's view component, title bar, page action and status bar managers.
 */
package g.o.s.page;

public interface ManagerProvider {

    ViewComponentManager getViewComponentManager();

    TitleBarManager getTitleBarManager();

    PageActionManager getPageActionManager();

    StatusBarManager getStatusBarManager();
}
