/*
 * Declares one method that builds an Android Intent from move-edit parameters.
 */
package com.app.main.plugin.api.move;

import android.content.Intent;

import com.dalrario.kwik.module.impl.move.MoveEditParams;

public interface MoveEditIntentProvider {
    Intent createMoveEditIntent(MoveEditParams moveEditParams);
}
