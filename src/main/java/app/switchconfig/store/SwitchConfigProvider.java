/*
 * Source the store asks for a key's config on a cache miss; null means there is none.
 */
package app.switchconfig.store;

import com.kwai.sdk.switchconfig.SwitchConfig;

public abstract class SwitchConfigProvider {

    public abstract SwitchConfig fetchConfig(String key);
}
