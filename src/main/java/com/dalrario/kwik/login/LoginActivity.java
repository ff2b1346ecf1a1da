/*
 * Hosts a LoginFragment on a single-fragment screen and reports the outcome to whoever started it.
 * onCreate reads the source extras that LoginModuleBridgeImpl.buildLoginIntent writes and starts a
 * fresh LoginLogSession. If Me already reports a login, it closes at once with RESULT_OK;
 * otherwise it stays open until a LoginEvent arrives, which also closes it with RESULT_OK. The
 * source string becomes the source_type page parameter.
 */
package com.dalrario.kwik.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import common.core.app.base.activity.SingleFragmentActivity;
import common.core.app.event.LoginEvent;
import common.core.app.login.LoginFragment;
import common.core.app.page.PageInfo;
import common.core.app.stats.session.login.LoginLogSession;
import common.core.util.DimenUtils;

import com.dalrario.kwik.model.user.Me;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends SingleFragmentActivity {
    /**
     * Default used only until onCreate runs; there it is replaced by the extra_source_str extra,
     * which is null when the starting intent lacks that extra.
     */
    public String sourceStr = "OTHERS";
    public int sourceType;

    /**
     * Delivered on the main thread; a LoginEvent ends the screen with RESULT_OK, the same result
     * as the already-logged-in path in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public PageInfo createPageParams() {
        PageInfo.Builder builder = PageInfo.builder();
        builder.put("source_type", this.sourceStr);
        return builder.pageInfo;
    }

    @Override
    public Fragment createFragment() {
        return new LoginFragment();
    }

    @Override
    public String getPageName() {
        return "SIGN_UP";
    }

    @Override
    public String getPageUrl() {
        return "ks://overseaLogin";
    }

    @Override
    public int getPageId() {
        return 54;
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throwable is caught so a failure while reading extras leaves any field not yet assigned
        // at its default, and setup goes on.
        try {
            this.sourceType = getIntent().getIntExtra("extra_source", 0);
            this.sourceStr = getIntent().getStringExtra("extra_source_str");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        int i = this.sourceType;
        // Each opening starts a new login log session with a random UUID id and the numeric
        // source, which is 0 when the intent carried none.
        LoginLogSession.sessionId = UUID.randomUUID().toString();
        LoginLogSession.source = i;
        // Already logged in: close right away with a success result.
        if (Me.get().isLogin()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        EventBus.getDefault().d(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().f(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        DimenUtils.release(this);
    }
}
