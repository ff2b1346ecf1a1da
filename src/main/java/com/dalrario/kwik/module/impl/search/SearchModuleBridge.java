package com.dalrario.kwik.module.impl.search;

import android.content.Intent;

import common.app.core.module.bridge.ModuleBridge;

/**
 * Bridge that builds the search screen intent.
 */
public interface SearchModuleBridge extends ModuleBridge {
    Intent buildSearchIntent();
}
