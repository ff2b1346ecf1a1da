package app.activity.check.init;

import app.init.InitModule;

/**
 * Module API of a plug-in that hands the app one start-up module: each call builds the
 * initializer that the app then runs with its other init modules.
 */
public interface InitModuleProvider {
    InitModule createInitializer();
}
