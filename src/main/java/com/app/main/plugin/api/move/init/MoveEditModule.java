/*
 * Declares a module whose only member supplies its InitModule.
 */
package com.app.main.plugin.api.move.init;

import app.init.InitModule;

public interface MoveEditModule {
    InitModule getInitModule();
}
