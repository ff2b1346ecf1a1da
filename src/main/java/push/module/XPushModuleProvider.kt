/*
 * Supplies XPushModule as a ConfigProvider module, building a new XPushModule on each getConfig
 * call.
 */
package push.module

import app.init.InitModule
import app.module.api.config.ConfigProvider
import com.xyz.library.inject.module.InjectModule

@InjectModule(moduleApi = ConfigProvider::class)
class XPushModuleProvider : ConfigProvider {

    override fun getConfig(): InitModule {
        return XPushModule();
    }

}
