/*
 * Serializable parameters mapped by Gson. The nested Config holds upload defaults: a JSON settings
 * string, 3 retries, retry error codes 1007 and 1011, and the upload type "rickon".
 */
package com.kwai.video.ksuploaderkit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KSUploaderKitParams implements Serializable {
	public static class Config implements Serializable ,Cloneable{
		@SerializedName("rickonConfig")
		public String mRickonConfig = "{\"congestionControlType\":\"BBR2\", \"concurrentConnect\":true, \"firstConnectTimeoutMs\":3000}";
		@SerializedName("retryNum")
		public int mRetryNum = 3;
		@SerializedName("retryErrorCode")
		public int mRetryErrorCode[] = new int[]{1007,1011};
		@SerializedName("uploadType")
		public String mUploadType = "rickon";
}
		/**
		 * Serialized under the key "config". Each params instance starts with its own Config built
		 * with these defaults.
		 */
		@SerializedName("config")
		public Config mConfig = new Config();
}
