/*
 * On application creation, runs the base InitModule setup and then calls
 * FloatingViewManager.getInstance() so the manager is created early.
 */
package app.init2;

import android.app.Application;

import app.floating.FloatingViewManager;
import app.init.InitModule;

public class AppInitializer extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        FloatingViewManager.getInstance();
    }
}
