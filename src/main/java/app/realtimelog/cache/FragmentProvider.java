package app.realtimelog.cache;

import androidx.fragment.app.Fragment;

/**
 * Gives access to fragments by current page or by page id.
 */
public interface FragmentProvider {

  /**
   * 当前页面的 fragment
   *
   * @return 当前页面的 fragment
   */
  Fragment getCurrentFragment();

  /**
   * 通过 id 获取页面的 fragment
   *
   * @param pageId
   *         页面的 id
   *
   * @return 对应的 Fragment
   */
  Fragment getFragment(int pageId);
}
