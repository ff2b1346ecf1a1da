/*
 * Decides whether key-back handling is enabled on the detail page; it is disabled only while the
 * parent PhotoDetailFragment reports being on its profile page.
 */
package app.detail.presenter;

import androidx.fragment.app.Fragment;

import app.detail.back.KeyBackPresenter;
import app.detail.photo.PhotoDetailFragment;
import com.dalrario.kwik.detail.DetailFeed;

public class FragmentVisibilityChecker extends KeyBackPresenter<DetailFeed, DetailHolder> {

    @Override
    public boolean isBackEnabled() {
        // Needs getContext3() and its fragment to be set; a null parent fragment fails instanceof
        // and yields true.
        Fragment fragment = getContext3().fragment.getParentFragment();
        if (fragment instanceof PhotoDetailFragment) {
            return !((PhotoDetailFragment) fragment).isOnProfilePage();
        }
        return true;
    }
}
