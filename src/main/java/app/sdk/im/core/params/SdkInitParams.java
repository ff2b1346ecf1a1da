package app.sdk.im.core.params;

import app.sdk.im.core.net.SdkNetworkConfig;

/**
 * What the app hands the SDKs once at start (ImSdkManager.init): the device, the network setup,
 * the request timeout and the common params.
 */
public interface SdkInitParams {
    SdkResources getResources();

    SdkNetworkConfig getSdkConfig();

    /** How long an SDK request may take, in milliseconds; SdkParamsUtils gives the usual one. */
    long getTimeout();

    SdkCommonParams getCommonParams();
}
