/*
 * Installs the JSON helper's delegate as soon as the base context is attached, which is earlier
 * than onApplicationCreate. JSON and preference lookups therefore work for the rest of start-up.
 * The delegate decodes and encodes with the shared Gson instance, answers the user id lookup and
 * maps preference names to SharedPreferences instances.
 */
package com.dalrario.kwik.init.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrario.kwik.model.user.Me;

import app.init.InitModule;
import app.media.util.PreferencesWrapper;
import app.net.retrofit.GsonProvider;
import app.util2.prefs.PreferenceManager;

import java.lang.reflect.Type;

public class PreferenceInitModule extends InitModule {

  @Override
  public void onApplicationAttachBaseContext(final Context context) {
    super.onApplicationAttachBaseContext(context);
    app.json2.JsonHelper.setDelegate(new app.json2.JsonDelegate() {
      // Created on the first request for DefaultPreferenceHelper and reused after that.
      public SharedPreferences prefs;

      @Override
      public <D> D fromJson(String value, Type type) {
        // Returns null when the value cannot be parsed; the error is only printed.
        D result = null;
        try {
          result = GsonProvider.GSON.fromJson(value, type);
        } catch (Throwable e) {
          e.printStackTrace();
        }
        return result;
      }

      @Override
      public String readString(String name) {
        // Only the name user is answered, with the current user's id; every other name gives an
        // empty string.
        if ("user".equals(name)) {
          return Me.getInstance().getUserId();
        }
        return "";
      }

      @Override
      public SharedPreferences fromJsonAny(String s) {
        if ("DefaultPreferenceHelper".equals(s)) {
          if (prefs == null) {
            prefs = new PreferencesWrapper(context);
          }
          return prefs;
        }
        // Any other name is resolved through PreferenceManager on the application.
        return PreferenceManager.getInstance(app.tab.AppContext.getApplication()).getSharedPreferences(s);
      }

      @Override
      public String serialize(Object value) {
        // null maps to null, while a serialisation failure gives an empty string, so callers can
        // tell the two cases apart.
        if (value == null) {
          return null;
        }
        try {
          return GsonProvider.GSON.toJson(value);
        } catch (Throwable e) {
          e.printStackTrace();
          return "";
        }
      }
    });
  }
}
