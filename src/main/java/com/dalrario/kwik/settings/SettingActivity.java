/*
 * Hosts the settings fragment in a themed page and closes itself when a user logs out. The theme
 * follows the skin's black mode. The activity supplies a layout and a container id along with the
 * fragment from createFragment. It stays registered on the default EventBus from onCreate until
 * onDestroy, so the logout event can reach it.
 */
package com.dalrario.kwik.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.feed.model.UserLoggedOutEvent;
import app.page.FragmentHostActivity;
import app.settings.SettingFragment;

import com.dalrario.kwik.init.util.skin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends FragmentHostActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public int getThemeResId() {
        return SkinManager.Companion.isBlackMode() ? R.style.setting_activity_black_theme : R.style.setting_activity_white_theme;
    }

    @Override
    @NonNull
    public String getPageName() {
        return "SETTINGS";
    }

    @Override
    @NonNull
    public String getPrevUrl() {
        return "ks://settings";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a second register call from throwing, since EventBus rejects a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here drops the bus's reference, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Fragment createFragment() {
        return SettingFragment.newInstance();
    }

    /**
     * Any UserLoggedOutEvent event closes the settings page. It is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoggedOutEvent event) {
        finish();
    }
}
