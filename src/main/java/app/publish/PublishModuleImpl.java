/*
 * Supplies the publish module to the injection framework: an init module and two explicit intents
 * for activities in the publish package. Both intents are built on the application context and
 * only returned, never started here. The publish screen gets the whole params object under one
 * extra, while the location screen gets latitude, longitude and source as three separate extras.
 */
package app.publish;

import android.content.Intent;

import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.publish.PublishActivity;
import com.dalrario.kwik.publish.PublishLocationActivity;
import com.xyz.library.inject.module.InjectModule;

import com.app.main.plugin.api.publish.PublishModule;
import app.init.InitModule;
import app.tab.AppContext;

@InjectModule(moduleApi = PublishModule.class)
public final class PublishModuleImpl implements PublishModule {
   @Override
   public InitModule getInitModule() {
      // A new init module instance is created on every call.
      return new PublishCategoryInitModule();
   }

   @Override
   public Intent createPublishIntent(PublishIntentParams params) {
      Intent intent = new Intent(AppContext.getContext(), PublishActivity.class);
      intent.putExtra("publish_intent_params", params);
      return intent;
   }

   @Override
   public Intent createLocationIntent(double latitude, double longitude, String sourceFrom) {
      Intent intent = new Intent(AppContext.getContext(), PublishLocationActivity.class);
      intent.putExtra("latitude", latitude);
      intent.putExtra("longitude", longitude);
      intent.putExtra("source_from", sourceFrom);
      return intent;
   }
}
