/*
 * Bridge interface whose one declared method builds the search screen intent.
 */
package com.dalrario.kwik.module.impl.search;

import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;

public interface SearchModuleBridge extends ModuleBridge {
    Intent buildSearchIntent();
}
