/*
 * A module bridge contract whose one method supplies an InitModule for the move image guide.
 */
package com.dalrario.kwik.module.impl.move.guide;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

public interface MoveGuideModuleBridge extends ModuleBridge {
    InitModule createMoveImageGuideInitModule();
}
