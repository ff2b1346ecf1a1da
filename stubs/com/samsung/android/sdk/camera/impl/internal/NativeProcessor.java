package com.samsung.android.sdk.camera.impl.internal;

import app.device.camera.impl.ParameterMap;

/**
 * Stand-in for a vendor camera SDK's image processor base (a device SDK, not served by any
 * registry): it names the vendor processor and holds its parameters; no processing runs here.
 */
public abstract class NativeProcessor {
    protected final String processorName;
    protected final ParameterMap parameters;

    protected NativeProcessor(String processorName, ParameterMap parameters) {
        this.processorName = processorName;
        this.parameters = parameters;
    }
}
