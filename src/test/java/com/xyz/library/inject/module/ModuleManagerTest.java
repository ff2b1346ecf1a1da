/*
 * Checks what ModuleManager returns for a bridge interface that has no mounted implementation: a
 * non-null object whose methods give false or null.
 */
package com.xyz.library.inject.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {
    @Test
    public void aBridgeNoModuleMountsIsAnsweredByAnEmptyProxy() {
        TransferModuleBridge bridge = ModuleManager.getModule(TransferModuleBridge.class);

        assertNotNull(bridge);
        // The non-null result is expected even though no module is mounted.
        assertFalse(ModuleManager.hasModuleMount(TransferModuleBridge.class));
        assertFalse(bridge.isAvailable());
        // The returned object reports itself as unavailable, and its object-returning method gives
        // null.
        assertNull(bridge.createIntentViaUri(RuntimeEnvironment.getApplication(), Uri.parse("ks://home"), false));
    }
}
