/*
 * Bridge interface that shows the product entrance menu on the given fragment manager, driven by
 * the given params.
 */
package com.dalrario.kwik.module.impl.productentrance;

import shared.platform.core.module.bridge.ModuleBridge;

import androidx.fragment.app.FragmentManager;

public interface ProductEntranceModuleBridge extends ModuleBridge {
    void showProductEntranceMenu(FragmentManager menuHost, ProductEntranceParams params);
}
