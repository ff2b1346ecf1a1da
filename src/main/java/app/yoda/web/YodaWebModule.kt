/*
 * Registered through @InjectModule as the PublishIntentFactory implementation. Publish intents
 * open the URL in YodaWebActivity, and each getPageRouter call returns a new YodaInitializer.
 */
package app.yoda.web

import android.content.Intent
import app.publish.intent.PublishIntentFactory
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.xyz.library.inject.module.InjectModule

@InjectModule(moduleApi = PublishIntentFactory::class)
class YodaWebModule : PublishIntentFactory {
    override fun createPublishIntent(url: String): Intent? {
        return YodaWebActivity.createIntent(url)
    }

  override fun getPageRouter(): YodaInitializer? {
    return YodaInitializer()
  }
}
