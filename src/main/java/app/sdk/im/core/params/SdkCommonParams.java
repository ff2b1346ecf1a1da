package app.sdk.im.core.params;

import android.app.Application;

import sdk.core.ImSdkManager;

/**
 * Who and what the app is for the SDKs, with the signed-in user's tokens their requests carry.
 */
public interface SdkCommonParams extends ImSdkManager.CommonParams {
    Application getContext();

    String getTokenSecurityBase64();

    String getSid();

    String getServiceToken();

    String getRefreshToken();
}
