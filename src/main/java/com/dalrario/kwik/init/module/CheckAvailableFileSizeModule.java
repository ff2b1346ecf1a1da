/*
 * Five seconds after the home screen is displayed, posts a check of free space on the volume
 * holding the base app directory. If fewer than 104857600 bytes (100 × 1024 × 1024) are free, it
 * shows the no-space error toast.
 */
package com.dalrario.kwik.init.module;

import com.dalrario.kwik.R;
import com.dalrario.kwik.util.ToastUtil;

import app.init.InitModule;
import app.core.AppDirs;
import app.storage.StorageSpace;

public class CheckAvailableFileSizeModule extends InitModule {
    @Override
    public void onHomeActivityDisplayed5s() {
        super.onHomeActivityDisplayed5s();

        post(() -> {
            // 100 MB
            if (StorageSpace.getAvailableSpace(AppDirs.getBaseDir().getAbsolutePath()) < 104857600L) {
                ToastUtil.error(R.string.no_space);
            }
        });
    }
}
