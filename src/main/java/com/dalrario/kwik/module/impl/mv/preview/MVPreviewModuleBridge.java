/*
 * Bridge interface for MV preview. It builds the preview intent, supplies an init module, reports
 * whether a new MV exists, and starts the edit activity from an activity. That call takes a
 * template, pass-through params and a flag.
 */
package com.dalrario.kwik.module.impl.mv.preview;

import android.content.Intent;

import base.app.core.init.InitModule;
import common.app.core.ui.activity.BaseActivity;
import shared.platform.core.module.bridge.ModuleBridge;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

public interface MVPreviewModuleBridge extends ModuleBridge {
    Intent buildMVPreviewIntent(MVPreviewIntentParams params);

    InitModule createInitModule();

    boolean hasNewMV();

    void startMVEditActivity(BaseActivity activity, MVTemplate template, PassThroughParams passThroughParams, boolean flag);
}
