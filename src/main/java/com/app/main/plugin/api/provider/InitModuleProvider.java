/*
 * Declares one accessor for an InitModule.
 */
package com.app.main.plugin.api.provider;

import app.init.InitModule;

public interface InitModuleProvider {
    InitModule getInitModule();
}
