/*
 * On each resume, schedules a call to the record module's stopRecord 1500 ms later; the module is
 * looked up through ModuleManager only when the delay expires.
 */
package app.core.home.lifecycle;

import android.app.Activity;

import com.xyz.library.inject.module.ModuleManager;

import app.activity.callback.ActivityWindowCallbacks;
import app.module.api.record.RecordModuleApi;
import app.util2.ThreadUtils;

/**
 * 用于首页及其内部页面在 Resume 之后延迟加载的内容
 *
 */
public final class DelayedModuleInitCallback extends ActivityWindowCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        ThreadUtils.postDelayed(() -> ModuleManager.getModule(RecordModuleApi.class).stopRecord(), 1500L);
    }
}
