/*
 * Bridge interface that builds the status list intent from a list of header items and supplies a
 * status backup init module.
 */
package com.dalrario.kwik.module.impl.status;

import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

import java.util.List;

public interface StatusModuleBridge extends ModuleBridge {
    Intent buildStatusListIntent(List<StatusHeaderItem> list);

    InitModule createStatusBackupInitModule();
}
