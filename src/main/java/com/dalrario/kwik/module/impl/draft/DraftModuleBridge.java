/*
 * A module bridge contract for drafts. It exposes draft state (whether one exists, the latest
 * draft id and a cover File), builds the draft Intent and supplies an InitModule.
 */
package com.dalrario.kwik.module.impl.draft;

import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

import java.io.File;

public interface DraftModuleBridge extends ModuleBridge {
    File getCoverFile();

    boolean hasDraft();

    String getLatestDraftId();

    Intent buildDraftIntent();

    InitModule createInitModule();

}
