package com.kuaishou.android.security.kfree.component.api;

import com.kuaishou.android.security.kfree.component.SecurityRequest;
import com.kuaishou.android.security.kfree.engine.SecurityEngine;
import com.kuaishou.android.security.ku.KSException;

/** Stand-in for the security SDK's router component interface, which the app's RouterDelegate implements. */
public interface RouterComponent {
    int init(SecurityEngine engine, Object[] args);

    boolean handle(SecurityRequest request, String key) throws KSException;
}
