/*
 * Hosts the draft list fragment in a page that can be closed by swiping, and reports a fixed page
 * name and previous-page route. It chooses a black or white immersive theme from the skin mode at
 * the moment the theme is asked for.
 */
package com.dalrario.kwik.draft;

import androidx.fragment.app.Fragment;

import app.draft.DraftFragment;
import app.page.FragmentHostActivity;
import com.dalrario.kwik.draft.ui.R;
import com.dalrario.kwik.init.util.skin.SkinManager;

public final class DraftActivity extends FragmentHostActivity {
    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    @androidx.annotation.NonNull
    public String getPageName() {
        return "DRAFTS";
    }

    @Override
    public Fragment createFragment() {
        return new DraftFragment();
    }

    @Override
    public int getThemeResId() {
        return SkinManager.INSTANCE.isBlackMode() ? R.style.Kwai_Theme_Black_Immersive_DraftActivity : R.style.Kwai_Theme_White_Immersive_DraftActivity;
    }

    @Override
    public String getPrevUrl() {
        return "ks://draft";
    }
}
