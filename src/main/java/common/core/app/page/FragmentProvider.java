package common.core.app.page;

import androidx.fragment.app.Fragment;

/** A pager adapter that can tell which fragment is showing. */
public interface FragmentProvider {
    Fragment getCurrentFragment();
}
