/*
 * ProductRootActivity is a page that starts the record screen as soon as it is created and again
 * on each touch-down it receives. Both times it asks ModuleManager for the RecordModuleApi and
 * builds the intent from RecordIntentParams with passthrough "home". createIntent gives callers an
 * intent that can be started from a non-activity context.
 */
package com.dalrario.kwik.transfer.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import app.module.api.record.RecordModuleApi;
import app.page.ThemedPageActivity;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.xyz.library.inject.module.ModuleManager;

public class ProductRootActivity extends ThemedPageActivity {
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ProductRootActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity Context;
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    @androidx.annotation.NonNull
    public String getPrevUrl() {
        // An empty previous URL is reported for this page.
        return "";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The record screen is started on every creation, including re-creation with a saved
        // bundle.
        RecordIntentParams params = new RecordIntentParams(new PassThroughParams("home"));
        startActivity(ModuleManager.getModule(RecordModuleApi.class).createRecordIntent(params));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN relaunches the record screen and consumes the event; other actions
        // go to the default handling.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        RecordIntentParams params = new RecordIntentParams(new PassThroughParams("home"));
        startActivity(ModuleManager.getModule(RecordModuleApi.class).createRecordIntent(params));
        return true;
    }
}
