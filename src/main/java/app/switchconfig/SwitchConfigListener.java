/*
 * Callback the store's registry invokes when a key takes a new config.
 */
package app.switchconfig;

import com.kwai.sdk.switchconfig.SwitchConfig;

public interface SwitchConfigListener {

    void onConfigChanged(String key, SwitchConfig switchConfig);
}
