/*
 * Clears every tap counter each time the app returns to the foreground.
 */
package com.dalrario.kwik.init.module;

import app.init.InitModule;
import app.util2.TapCounter;

public final class CDNInitModule extends InitModule {
    @Override
    public void onForeground() {
        super.onForeground();
        TapCounter.clearAll();
    }
}
