/*
 * Bridges the product-entrance feature: isAvailable always returns true, and
 * showProductEntranceMenu forwards the params to ProductEntranceLauncher.launch.
 */
package com.dalrario.kwik.productentrance;

import lib.app.core.productentrance.ProductEntranceLauncher;

import com.dalrario.kwik.module.impl.productentrance.ProductEntranceModuleBridge;
import com.dalrario.kwik.module.impl.productentrance.ProductEntranceParams;

import androidx.fragment.app.FragmentManager;

public class ProductEntranceModuleBridgeImpl implements ProductEntranceModuleBridge {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void showProductEntranceMenu(FragmentManager host, ProductEntranceParams productEntranceParams) {
        // The FragmentManager argument is not used; only the params reach the launcher.
        ProductEntranceLauncher.launch(productEntranceParams);
    }
}
