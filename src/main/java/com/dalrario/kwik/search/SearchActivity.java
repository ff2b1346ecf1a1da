package com.dalrario.kwik.search;

import android.os.Bundle;

import d.n.a.l_2;

import app.page.ThemedPageActivity;
import g.m.d.search.SearchFragment;

/**
 * Hosts a single SearchFragment filling the content view.
 */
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

    /**
     * The fragment handles back first; the activity only closes when the fragment returns false.
     */
    @Override
    public void onBackPressed() {
        if (!this.searchFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        l_2 transaction = getSupportFragmentManager().b();
        // 16908290 is android.R.id.content.
        transaction.q(16908290, this.searchFragment);
        transaction.i();
    }

    @Override
    @androidx.annotation.NonNull
    public String getPageName() {
        return "SEARCH_PAGE";
    }
}
