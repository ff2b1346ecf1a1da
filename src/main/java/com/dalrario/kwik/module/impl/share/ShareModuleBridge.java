/*
 * Bridge interface for sharing. It creates a publish share adapter from an int and share params,
 * and a share module from a host, an object and an int.
 */
package com.dalrario.kwik.module.impl.share;

import common.app.core.ui.list.share.adapter.PublishShareAdapter;
import shared.platform.core.module.bridge.ModuleBridge;
import common.app.core.module.bridge.share.ShareModule;
import common.app.core.module.bridge.share.ShareParams;

import d.l.a.e_2;

public interface ShareModuleBridge extends ModuleBridge {
    PublishShareAdapter createPublishShareAdapter(int i, ShareParams shareParams);

    ShareModule createShare(e_2 host, Object obj, int i);
}
