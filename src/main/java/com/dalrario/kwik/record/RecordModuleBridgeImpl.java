/*
 * Supplies the record module's hooks to the app. It reports the module as available and runs
 * RecordRecoverHelper.loadRecover on the IO scheduler, passing the result to onRecover on the app
 * scheduler. It also builds the Intent that opens RecordActivity and creates a RecordInitModule.
 */
package com.dalrario.kwik.record;

import android.content.Intent;

import base.app.core.init.InitModule;
import common.base.app.draft.recover.RecordRecoverHelper;
import common.base.app.context.ActivityStack;
import common.base.app.record.module.RecordInitModule;
import app.network.scheduler.RxSchedulers;

import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.dalrario.kwik.module.impl.record.RecordModuleBridge;

import i.a.k_2;

public final class RecordModuleBridgeImpl implements RecordModuleBridge {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void checkRecordRecover() {
        // Errors from loadRecover or from onRecover are only printed, not passed on to the caller.
        k_2.fromCallable(RecordRecoverHelper::loadRecover)
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(RecordRecoverHelper::onRecover, Throwable::printStackTrace);
    }

    @Override
    public Intent buildRecordIntent(RecordIntentParams params) {
        // The Intent is built from ActivityStack.appContext, so callers do not need an Activity of
        // their own.
        Intent intent = new Intent(ActivityStack.appContext, RecordActivity.class);
        intent.putExtra("record_intent_params", params);
        // Animations.
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);

        return intent;
    }

    @Override
    public InitModule createRecordInitModule() {
        return new RecordInitModule();
    }
}
