package com.dalrario.kwik.module.impl.publish;

import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;

/**
 * Bridge that builds the publish intent from the given params.
 */
public interface PublishModuleBridge extends ModuleBridge {
    Intent buildPublishIntent(PublishIntentParams params);
}
