/*
 * Hosts the login page and closes itself with RESULT_OK once the user is logged in. If Me already
 * reports a login when the activity is created, it finishes at once. Otherwise it registers on the
 * EventBus and waits for a UserLoggedInEvent, then shows a toast and finishes. The "extra_source"
 * intent value is kept for the stats parameters, and the theme follows the skin's black or white
 * mode.
 */
package com.dalrario.kwik.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.page.FragmentHostActivity;
import app.base.ui.page.activity.statusbar.StatusBarUtils;
import app.feed.model.UserLoggedInEvent;
import app.login.LoginFragment;
import app.realtimelog.cache.JsonParams;
import app.util2.KeyboardUtils;

import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.util.ToastUtil;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginEntryActivity extends FragmentHostActivity {
    /**
     * Filled from the "extra_source" extra in onCreate; getStringExtra gives null when the extra
     * is absent, and that null is what getStatParams then sends as login_source.
     */
    public String source;

    @Override
    public void initSystemBar() {
        StatusBarUtils.applyStatusBarColor(this, 0);
    }

    @Override
    @NonNull
    public Fragment createFragment() {
        return new LoginFragment();
    }

    @Override
    public int getContainerId() {
        return R.id.login_fragment_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_layout;
    }

    /**
     * Any throw while reading the intent is only printed, which leaves source unchanged (null on a
     * fresh instance).
     */
    public final void loadSource() {
        try {
            source = getIntent().getStringExtra("extra_source");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public JsonParams getStatParams() {
        JsonParams.Builder builder = JsonParams.newBuilder();
        builder.put("login_source", source);
        return builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadSource();

        // 登录流程中，一旦有用户信息，说明已经登录过了
        if (Me.getInstance().isLogin()) {
            // Already logged in: report success to the caller and close before registering on the
            // bus, so no event is ever delivered to this instance.
            setResult(RESULT_OK);
            finish();
            return;
        }

        // Registered only on the not-yet-logged-in path; from here a UserLoggedInEvent is what
        // ends the page.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoggedInEvent event) {
        ToastUtil.normal(R.string.login_success_prompt);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard each time the page stops, after the base class has run its own
        // stop handling.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public int getThemeResId() {
        // Checked each time the theme is asked for, so it picks the black or white login style
        // from the skin mode at that moment.
        return SkinManager.instance.isBlackMode() ?
                R.style.login_activity_black_theme : R.style.login_activity_white_theme;
    }

    @Override
    @NonNull
    public String getPrevUrl() {
        return "ks://overseaLogin";
    }

    @Override
    @NonNull
    public String getPageName() {
        return "LOGIN";
    }
}
