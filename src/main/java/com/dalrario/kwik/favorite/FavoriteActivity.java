/*
 * Hosts the favorites tab page as its only fragment, with swipe disabled. The theme follows the
 * skin manager's black or white mode, and the page reports its name as "FAVORITES".
 */
package com.dalrario.kwik.favorite;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.page.FragmentHostActivity;

import com.dalrario.kwik.init.util.skin.SkinManager;

import app.core.favorite.FavoriteTabFragment;

public class FavoriteActivity extends FragmentHostActivity {

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public Fragment createFragment() {
        // The Bundle stays empty, so the fragment gets an argument set with nothing in it.
        Bundle bundle = new Bundle();
        Fragment fragment = FavoriteTabFragment.newInstance();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getThemeResId() {
        if (SkinManager.INSTANCE.isBlackMode()) {
            return R.style.Kwai_Theme_Black_FavoriteActivity;
        } else {
            return R.style.Kwai_Theme_White_FavoriteActivity;
        }
    }

    @androidx.annotation.NonNull
    @Override
    public String getPageName() {
        return "FAVORITES";
    }
}
