/*
 * Application-start module that configures the hybrid bridge with a back icon, a debug level
 * chosen by the build config flag, a global cookie host set and a global JS bridge API map. The
 * same ten hosts appear in both collections, and each is mapped to the single pattern .* . The
 * config is installed with initConfig before requestConfig is called.
 */
package app.yoda.web

import android.app.Application
import app.core.ConfigModuleManager
import app.init.InitModule
import com.google.common.collect.ImmutableList
import com.dalrario.kwik.yodaweb.R
import com.kwai.yoda.BridgeInitConfig
import com.kwai.yoda.YodaBridge
import java.util.function.Supplier

class YodaInitializer : InitModule() {
    override fun onApplicationCreate(application: Application) {
        super.onApplicationCreate(application)
        val builder = BridgeInitConfig.Builder(application)
        builder.setBackIconRes(R.drawable.ic_webview_back)
        builder.setDebugLevel(if (ConfigModuleManager.getBuildConfig().isEnabled) 2 else 5)
        // Each supplier wraps a collection built once here, so every get() call hands the bridge
        // that same instance.
        builder.setGlobalCookieHosts(trustedHostsSupplier())
        builder.setGlobalJsBridgeApiMap(hostRulesSupplier())
        YodaBridge.get().initConfig(application, builder.build())
        YodaBridge.get().requestConfig()
    }

    fun trustedHostsSupplier(): Supplier<Collection<String>> {
        // A HashSet drops duplicate hosts and keeps no order, so adding a host twice changes
        // nothing.
        val result = HashSet<String>()
        result.add("m.alpha.example")
        result.add("m.beta.example")
        result.add("www.gamma.example")
        result.add("delta.example")
        result.add("m.epsilon.example")
        result.add("m.zeta.example")
        result.add("staging.eta.example")
        result.add("theta.example")
        result.add("iota.example")
        result.add("kappa.example")
        return SetSupplier(result)
    }

    /**
     * Returns the backing set itself, so a caller that mutates the result changes what later get()
     * calls return.
     */
    private class SetSupplier(private val set: HashSet<String>) : Supplier<Collection<String>> {
        override fun get(): Collection<String> {
            return set
        }
    }

    fun hostRulesSupplier(): Supplier<Map<String, List<String>>> {
        val result = HashMap<String, List<String>>()

        // Each host maps to an immutable one-element list holding the pattern .* ; a host left out
        // here gets no entry in the map at all.
        result.put("m.alpha.example", ImmutableList.of(".*"))
        result.put("m.beta.example", ImmutableList.of(".*"))
        result.put("www.gamma.example", ImmutableList.of(".*"))
        result.put("delta.example", ImmutableList.of(".*"))
        result.put("m.epsilon.example", ImmutableList.of(".*"))
        result.put("m.zeta.example", ImmutableList.of(".*"))
        result.put("staging.eta.example", ImmutableList.of(".*"))
        result.put("theta.example", ImmutableList.of(".*"))
        result.put("iota.example", ImmutableList.of(".*"))
        result.put("kappa.example", ImmutableList.of(".*"))

        return MapSupplier(result)
    }

    /**
     * Like SetSupplier, this returns the backing map instance on every call.
     */
    private class MapSupplier(private val map: HashMap<String, List<String>>) : Supplier<Map<String, List<String>>> {
        override fun get(): Map<String, List<String>> {
            return map
        }
    }
}
