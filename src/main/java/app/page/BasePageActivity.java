/*
 * Collects page statistics for an activity. After onPostCreate, if isEnabled2 passes (decided by
 * AcceptAll for this activity), reportPageStat sends LogManager an ElementParams holding the page
 * name and the JSON text of getStatParams. Subclasses shape the report by overriding getPageName
 * and getStatParams. When a subclass returns false from isStatEnabled, the lifecycle overrides
 * call the onStop2, onStart2 and onStateChanged hooks.
 */
package app.page;

import android.os.Bundle;

import app.realtimelog.cache.StateListener;
import app.log.AcceptAll;
import app.log.Checkable;
import app.evmero.log.LogManager;
import app.debug.params.ActivityParams;
import app.debug.params.ElementParams;
import app.realtimelog.cache.JsonParams;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import androidx.annotation.NonNull;

/**
 * 做页面统计及PV/EV数据收集
 */

public abstract class BasePageActivity extends RxAppCompatActivity implements StateListener, Checkable {

    @Override
    public boolean isEnabled2() {
        return AcceptAll.accept(this);
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @NonNull
    public String getPageName() {
        // The default page name is the runtime class's full name, so a subclass
        // app.foo.MainActivity reports "app.foo.MainActivity".
        return this.getClass().getName();
    }

    public ActivityParams buildPageEvent() {
        ActivityParams.ActivityParamsBuilder builder = ActivityParams.defaultBuilder();
        builder.setPageTitle(getPageName());
        // The builder starts from the defaults, takes the page name as title, and then fills the
        // rest from this activity.
        return builder.fromActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isStatEnabled defaults to true, so onStop2 (page created), onStart2 (page paused) and
        // onStateChanged(1) only run when a subclass returns false.
        if (!isStatEnabled())
            onStop2();
        // This check runs on every creation, whatever isStatEnabled returns.
        LogManager.getInstance().onPageResumeCheck();
    }

    @Override
    public void onPause() {
        if (!isStatEnabled())
            onStart2();
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Reporting happens in onPostCreate, after the whole subclass onCreate chain, so
        // getStatParams can read state that chain set up, such as FragmentHostActivity's current
        // fragment.
        if (isEnabled2())
            reportPageStat();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isStatEnabled())
            onStateChanged(1);
    }

    public JsonParams getStatParams() {
        return null;
    }

    public boolean isStatEnabled() {
        return true;
    }

    public final void reportPageStat() {
        JsonParams statParams = getStatParams();
        String jsonData = "";
        // With no params the extras JSON is the empty string, not null.
        if (statParams != null) {
            jsonData = statParams.toString();
        }
        ElementParams.ElementParamsBuilder builder = ElementParams.defaultBuilder();
        builder.setTitle(getPageName());
        builder.setExtrasJson(jsonData);
        ElementParams reportPageParam = builder.build();
        LogManager.getInstance().updatePageEvent(reportPageParam);
    }
}
