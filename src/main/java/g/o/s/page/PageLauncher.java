/*
 * Static entry for opening a page from a URL, title, back-button flag, project id and options
 * string, with a PageOpenCallback.
 */
package g.o.s.page;

/**
 * 页面启动器
 */
public final class PageLauncher {

    public static void launch(PageOpenCallback callback,
                              String url,
                              String title,
                              boolean showToBack,
                              String projectId,
                              String options) {
    }
}
