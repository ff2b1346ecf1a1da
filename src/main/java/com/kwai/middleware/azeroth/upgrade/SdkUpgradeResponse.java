/*
 * Gson model for an SDK upgrade reply, holding the list of per-SDK upgrade entries found under
 * "sdkinfo".
 */
package com.kwai.middleware.azeroth.upgrade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SdkUpgradeResponse implements Serializable {

    public static final long serialVersionUID = 7422888519495841420L;

    @SerializedName("sdkinfo")
    public List<SdkUpgradeInfo> mUpgradeInfoList;
}
