/*
 * Supplies a new ForegroundServiceInitializer on each createInitializer call, annotated as an
 * implementation of the InitModuleProvider module API.
 */
package app.keepalive;

import com.xyz.library.inject.module.InjectModule;

import app.init.InitModule;
import app.activity.check.init.InitModuleProvider;

@InjectModule(moduleApi = InitModuleProvider.class)
public class ForegroundServiceModule implements InitModuleProvider {
    @Override
    public InitModule createInitializer() {
        return new ForegroundServiceInitializer();
    }
}
