/*
 * A module bridge contract with one method, which builds an Intent from MoveEditParams.
 */
package com.dalrario.kwik.module.impl.move;

import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;

public interface MoveEditModuleBridge extends ModuleBridge {

    Intent buildMoveEditIntent(MoveEditParams renderParams);
}
