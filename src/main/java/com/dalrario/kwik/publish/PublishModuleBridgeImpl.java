/*
 * Builds the intent that opens PublishActivity from the AppContext context, carrying the given
 * params as the "publish_intent_params" extra. isAvailable always reports true.
 */
package com.dalrario.kwik.publish;

import android.content.Intent;

import app.tab.AppContext;

import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.publish.PublishModuleBridge;

public final class PublishModuleBridgeImpl implements PublishModuleBridge {

    @Override
    public Intent buildPublishIntent(PublishIntentParams params) {
        Intent intent = new Intent(AppContext.getContext(), PublishActivity.class);
        intent.putExtra("publish_intent_params", params);
        return intent;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
