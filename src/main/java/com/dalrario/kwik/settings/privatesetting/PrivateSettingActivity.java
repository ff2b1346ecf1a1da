/*
 * Hosts the privacy settings fragment the same way as the blacklist page. It also supplies its own
 * layout, container id and a theme chosen from the current skin mode.
 */
package com.dalrario.kwik.settings.privatesetting;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.page.FragmentHostActivity;
import app.page.ThemedPageActivity;
import com.app.main.settings.privacy.PrivacySettingsFragment;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.settings.R;

public class PrivateSettingActivity extends FragmentHostActivity {
    @Override public Fragment createFragment() {
        return PrivacySettingsFragment.newInstance();
    }

    @Override public String getPrevUrl() {
        return "ks://settings/private";
    }

    @androidx.annotation.NonNull
    @Override public String getPageName() {
        return "SETTINGS_PRIVACY";
    }

    @Override public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override public int getContainerId() {
        return R.id.fragment_container;
    }

    /**
     * Reads SkinManager on every call, so the black or white setting theme matches the skin mode
     * at that moment.
     */
    @Override public int getThemeResId() {
        return SkinManager.INSTANCE.isBlackMode() ? R.style.setting_activity_black_theme : R.style.setting_activity_white_theme;
    }

    /**
     * Launches with an explicit intent that carries no extras.
     */
    public static void start(ThemedPageActivity fragment) {
        Intent intent = new Intent(fragment, PrivateSettingActivity.class);
        fragment.startActivity(intent);
    }
}
