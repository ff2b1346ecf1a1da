/*
 * Shows a full-screen login layout inside a WebFragment and drives it with a tree of login
 * presenters. onViewCreated creates the LoginPagerAdapter once and gives it the inflated view. a()
 * binds the adapter to a LoginCallerContext and logs a SIGN_UP page show with source MY_PAGE, and
 * f0() destroys it. b() starts a new LoginLogSession.
 */
package com.dalrario.kwik.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import common.core.app.base.activity.BaseActivity;
import common.core.app.base.fragment.WebFragment;
import common.core.app.login.presenter.LoginEntryPresenter;
import common.core.app.login.presenter.LoginLayoutPresenter;
import common.core.app.login.presenter.LoginRootPresenter;
import common.core.app.login.presenter.context.LoginCallerContext;
import common.core.app.mvp.Presenter;
import common.core.app.stats.session.login.LoginLogSession;
import common.middleware.logging.LogManager;
import common.middleware.logging.page.PageLog;

import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.UUID;

public class ProfileLoginFragment extends WebFragment {
    public LoginPagerAdapter adapter;

    /**
     * A Presenter despite its name. It registers four child presenters: two under id 0, and one
     * LoginEntryPresenter under each of the sign-up and log-in view ids, each with a different
     * numeric argument.
     */
    public static class LoginPagerAdapter extends Presenter<Object, LoginCallerContext> {
        public LoginPagerAdapter() {
            add(0, new LoginRootPresenter());
            add(0, new LoginLayoutPresenter());
            add(R.id.sign_up_view, new LoginEntryPresenter(2));
            add(R.id.log_in_view, new LoginEntryPresenter(1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_fullscreen_login, viewGroup, false);
    }

    @Override
    public View getBackView() {
        return this.mEmptyInflateView.findViewById(R.id.iv_back);
    }

    @Override
    public void a(Bundle bundle) {
        // Needs adapter to exist already, as created by onViewCreated, or bind throws
        // NullPointerException. The caller context carries the activity cast to BaseActivity, and
        // the model passed to bind is null.
        super.a(bundle);
        LoginCallerContext callerContext = new LoginCallerContext();
        callerContext.activity = (BaseActivity) L();
        this.adapter.bind(null, callerContext);
        Bundle bundle2 = new Bundle();
        bundle2.putString("source_type", "MY_PAGE");
        PageLog.Builder builder = PageLog.builder().setParams(bundle2);
        builder.setPageName("SIGN_UP");
        PageLog pageLog = builder.build();
        LogManager.Holder.INSTANCE.logger.logPageShow(pageLog);
    }

    @Override
    public void f0() {
        super.f0();
        this.adapter.destroy();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // The null check stops a repeated onViewCreated from building a second presenter tree on
        // the new view.
        if (this.adapter == null) {
            this.adapter = new LoginPagerAdapter();
            this.adapter.create(view);
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Each creation gets a fresh session id with source 64, the same pattern LoginActivity
        // follows with its intent's source.
        LoginLogSession.sessionId = UUID.randomUUID().toString();
        LoginLogSession.source = 64;
    }
}
