/*
 * Hosts AtUserFragment as a full page and reports the page name SELECT_FRIENDS and a fixed
 * previous-page URL to the FragmentHostActivity base.
 */
package com.dalrario.kwik.atuser;

import androidx.fragment.app.Fragment;

import app.atuser2.AtUserFragment;
import app.page.FragmentHostActivity;

import androidx.annotation.NonNull;

public class AtUserActivity extends FragmentHostActivity {
    @Override
    public Fragment createFragment() {
        return new AtUserFragment();
    }

    @NonNull
    @Override
    public String getPrevUrl() {
        return "ks://profile/at_user_list";
    }

    @NonNull
    @Override
    public String getPageName() {
        return "SELECT_FRIENDS";
    }
}
