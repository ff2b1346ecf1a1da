/*
 * Exposes draft features to the module layer: it checks the draft directory for draft files,
 * reports the latest draft's id and cover file, builds the intent that opens DraftActivity, and
 * supplies the draft init task. getCoverFile is built on getLatestDraftId, so both reflect
 * DraftManager's latest draft.
 */
package com.dalrario.kwik.draft;

import android.content.Intent;

import base.app.core.AppDirs;
import base.app.core.activity.ActivityStack;
import base.app.core.draft.DraftInitTask;
import base.app.core.draft.store.DraftFiles;
import base.app.core.draft.store.DraftManager;
import base.app.core.init.InitModule;
import base.app.core.util.common.CollectionUtils;

import com.dalrario.kwik.module.impl.draft.DraftModuleBridge;

import java.io.File;

public class DraftModuleBridgeImpl implements DraftModuleBridge {
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public boolean hasDraft() {
    // Scans only the directory's direct entries and returns true on the first name DraftManager
    // accepts as a draft.
    File[] listFiles = AppDirs.getDraftDir().listFiles();
    if (CollectionUtils.isEmpty(listFiles)) {
      return false;
    }
    for (File file : listFiles) {
      if (DraftManager.isDraft(file.getName())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public File getCoverFile() {
    return DraftFiles.getCoverFile(getLatestDraftId());
  }

  @Override
  public String getLatestDraftId() {
    return (DraftManager.getLatest() == null) ? "" : DraftManager.getLatest().id;
  }

  @Override
  public Intent buildDraftIntent() {
    return new Intent(ActivityStack.topActivity, DraftActivity.class);
  }

  @Override
  public InitModule createInitModule() {
    return new DraftInitTask();
  }
}
