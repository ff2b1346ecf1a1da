/*
 * Hosts the blacklist settings screen as a single fragment from BlacklistFragment, with a fixed
 * route string and page name. start() launches it with an explicit intent from a
 * ThemedPageActivity.
 */
package com.dalrario.kwik.settings.block;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.page.FragmentHostActivity;
import app.page.ThemedPageActivity;
import com.app.main.settings.blacklist.BlacklistFragment;

public class BlacklistActivity extends FragmentHostActivity {
    @Override public Fragment createFragment() {
        return BlacklistFragment.newInstance();
    }

    @Override public String getPrevUrl() {
        return "ks://blacklist";
    }

    @androidx.annotation.NonNull
    @Override public String getPageName() {
        return "SETTINGS_BLACKLIST";
    }

    public static void start(ThemedPageActivity fragment) {
        Intent intent = new Intent(fragment, BlacklistActivity.class);
        fragment.startActivity(intent);
    }
}
