/*
 * Holds the process's Application; setApp must run before any getApp call, which otherwise throws
 * IllegalStateException.
 */
package app.util2;

import android.app.Application;

/**
 * Application context.
 */
public final class AppContext {
   public static Application app;

   public static Application getApp() {
      if (app == null) {
         throw new IllegalStateException("app has not been initialized!");
      }
      return app;
   }

   public static void setApp(Application app) {
      AppContext.app = app;
   }
}
