package com.app.main.plugin.api.publish;

import android.content.Intent;

import com.dalrario.kwik.module.impl.publish.PublishIntentParams;

import app.init.InitModule;

/**
 * Location picker and publish screen intents for the publish flow.
 */
public interface PublishModule {
    InitModule getInitModule();

    Intent createLocationIntent(double startLatitude, double startLongitude, String startName);

    Intent createPublishIntent(PublishIntentParams publishIntentParams);
}
