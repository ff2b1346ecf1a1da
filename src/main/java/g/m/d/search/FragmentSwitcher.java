/*
 * Interface for showing one fragment at a time from a tagged set, and for passing search input to
 * a tagged fragment.
 */
package g.m.d.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Map;

public interface FragmentSwitcher {

    /** 切换fragment */
    public void switchTo(String tag, Bundle data);

    /** 更新fragment，不会切换页面。 */
    public void updateResults(String tag, String keyword, String inputSource, int inputMethod, String suggestWord);

    /**
     * Must be called first. It supplies the tag-to-fragment map and the tag to show first.
     */
    public void init(Map<String, Fragment> fragmentMap, String defaultTab);
}
