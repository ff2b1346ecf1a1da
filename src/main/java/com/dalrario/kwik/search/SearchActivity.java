/*
 * Hosts a single SearchFragment that fills the window's content area and offers it each back press
 * first. The page reports itself as SEARCH_PAGE with statistics turned off.
 */
package com.dalrario.kwik.search;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.page.ThemedPageActivity;
import g.m.d.search.SearchFragment;

public class SearchActivity extends ThemedPageActivity {
    public SearchFragment searchFragment = new SearchFragment();

    @Override
    public String getPrevUrl() {
        return "ks://search";
    }

    @Override
    public boolean isStatEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when the fragment returns false, meaning it left the
        // press unhandled.
        if (!this.searchFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 16908290 is android.R.id.content.
        transaction.replace(16908290, this.searchFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    @androidx.annotation.NonNull
    public String getPageName() {
        return "SEARCH_PAGE";
    }
}
