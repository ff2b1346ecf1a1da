/*
 * Applies the StatusBarParams style to a page's status bar.
 */
package g.o.s.page;

import com.kwai.yoda.model.StatusBarParams;

public interface StatusBarManager {

    void setStatusBarStyle(StatusBarParams statusBarParams);
}
