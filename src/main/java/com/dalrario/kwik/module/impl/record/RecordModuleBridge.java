/*
 * Bridge interface for recording. It builds the record intent from params, checks for recording
 * recovery, and supplies the record init module.
 */
package com.dalrario.kwik.module.impl.record;

import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

public interface RecordModuleBridge extends ModuleBridge {
    Intent buildRecordIntent(RecordIntentParams params);

    void checkRecordRecover();

    InitModule createRecordInitModule();
}
