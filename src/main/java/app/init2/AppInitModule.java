/*
 * Registered through InjectModule as the SessionRouterProvider, it returns a new AppInitializer on
 * every getRouter call.
 */
package app.init2;

import com.xyz.library.inject.module.InjectModule;

import app.init.InitModule;
import app.session.provider.SessionRouterProvider;

@InjectModule(moduleApi = SessionRouterProvider.class)
public class AppInitModule implements SessionRouterProvider {

    @Override
    public InitModule getRouter() {
        return new AppInitializer();
    }
}
