package com.dalrario.kwik.module.impl.productentrance;

import common.app.core.module.bridge.ModuleBridge;

import d.l.a.j_2;

/**
 * Bridge that shows the product entrance menu on the given host.
 */
public interface ProductEntranceModuleBridge extends ModuleBridge {
    void showProductEntranceMenu(j_2 menuHost, ProductEntranceParams params);
}
