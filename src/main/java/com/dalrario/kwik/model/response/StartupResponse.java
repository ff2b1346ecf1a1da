/*
 * Startup configuration mapped by Gson from JSON and made Parcelable so it can pass between
 * Android components. Flags, ratios and strings sit in public fields, and upload and resolve
 * settings are nested objects parceled as Parcelables. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, which differs from declaration order. Any new
 * parceled field must go at the same position in both methods.
 */
package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.dalrario.httpdns.ResolveConfig;
import com.dalrario.kwik.model.EncourageConfig;

import java.util.List;

public class StartupResponse implements Parcelable {


  /**
   * Rebuilds an instance through the Parcel constructor. newArray only allocates an empty array of
   * the requested size.
   */
  public static final Creator<StartupResponse> CREATOR = new Creator<StartupResponse>() {
    @Override
    public StartupResponse createFromParcel(Parcel source) {
      return new StartupResponse(source);
    }

    @Override
    public StartupResponse[] newArray(int size) {
      return new StartupResponse[size];
    }
  };

  /**
   * Explicit no-arg constructor. Gson can create instances through it, which runs field
   * initializers, so declared defaults such as 0.01f apply to keys missing from the JSON.
   */
  public StartupResponse() {
  }

  @SerializedName("qqConnectAuthScope")
  public List<String> qqConnectAuthScope;

  @SerializedName("rebindAppealOn")
  public boolean rebindAppealOn;

  @SerializedName("forceBindTips")
  public String forceBindTips;

  @SerializedName("showRatingDialog")
  public boolean showRatingDialog;

  @SerializedName("liveStream")
  public String liveStream;

  @SerializedName("api_success_log_ratio")
  public float apiSuccessLogRatio;

  @SerializedName("feed_thumbnail_sample_duration_ms")
  public long feedThumbnailSampleDurationMs;

  @SerializedName("accountProtectShowBadge")
  public boolean accountProtectShowBadge;

  @SerializedName("player_type")
  public int playerType;

  @SerializedName("enableUploadAtlas")
  public boolean enableUploadAtlas;

  @SerializedName("partFileUploadInfo")
  public PartUploadConfig partFileUploadInfo;

  @SerializedName("clientProtoLogOff")
  public boolean clientProtoLogOff = false;

  @SerializedName("resolveConfig")
  public ResolveConfig resolveConfig;

  @SerializedName("disableWebHttps")
  public boolean disableWebHttps;

  @SerializedName("enableKwaiId")
  public boolean enableKwaiId;

  /**
   * Defaults to 0.01 when the JSON omits it. After a parcel round trip, the value is whatever was
   * written.
   */
  @SerializedName("imageDownloadStatisticRatio")
  public float imageDownloadStatisticRatio = 0.01f;

  @SerializedName("blockPushSdkInvokeApp")
  public boolean blockPushSdkInvokeApp = true;
  /**
   * Only Gson fills this and shareDomain. Neither is written to or read from the Parcel, so both
   * are null on an instance rebuilt from one.
   */
  @SerializedName("ztEncourageConfig")
  public EncourageConfig encourageConfig;

  @SerializedName("haveNewExperiment")
  public boolean haveNewExperiment;

  @SerializedName("shareDomain")
  public String shareDomain;

  @SerializedName("xiaomi_push_disabled")
  public boolean xiaomiPushDisabled;

  /**
   * Reads values in the same sequence writeToParcel writes them. Reordering either side would make
   * every later read pick up another field's bytes.
   */
  public StartupResponse(Parcel parcel) {
    this.apiSuccessLogRatio = parcel.readFloat();
    this.feedThumbnailSampleDurationMs = parcel.readLong();
    // Booleans travel as one byte each: 1 for true and 0 for false. Any nonzero byte reads back as
    // true.
    this.showRatingDialog = parcel.readByte() != 0;
    this.qqConnectAuthScope = parcel.createStringArrayList();
    this.forceBindTips = parcel.readString();
    this.rebindAppealOn = parcel.readByte() != 0;
    this.enableUploadAtlas = parcel.readByte() != 0;
    this.playerType = parcel.readInt();
    // Passes the nested class's own class loader so the Parcel can instantiate PartUploadConfig. A
    // null written by writeParcelable reads back as null.
    this.partFileUploadInfo = parcel.readParcelable(PartUploadConfig.class.getClassLoader());
    this.clientProtoLogOff = parcel.readByte() != 0;
    this.liveStream = parcel.readString();
    this.accountProtectShowBadge = parcel.readByte() != 0;
    this.resolveConfig = parcel.readParcelable(ResolveConfig.class.getClassLoader());
    this.disableWebHttps = parcel.readByte() != 0;
    this.enableKwaiId = parcel.readByte() != 0;
    this.imageDownloadStatisticRatio = parcel.readFloat();
    this.blockPushSdkInvokeApp = parcel.readByte() != 0;
    this.haveNewExperiment = parcel.readByte() != 0;
    this.xiaomiPushDisabled = parcel.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(this.apiSuccessLogRatio);
    dest.writeLong(this.feedThumbnailSampleDurationMs);
    dest.writeByte(this.showRatingDialog ? (byte) 1 : (byte) 0);
    dest.writeStringList(this.qqConnectAuthScope);
    dest.writeString(this.forceBindTips);
    dest.writeByte(this.rebindAppealOn ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableUploadAtlas ? (byte) 1 : (byte) 0);
    dest.writeInt(this.playerType);
    dest.writeParcelable(this.partFileUploadInfo, flags);
    dest.writeByte(this.clientProtoLogOff ? (byte) 1 : (byte) 0);
    dest.writeString(this.liveStream);
    dest.writeByte(this.accountProtectShowBadge ? (byte) 1 : (byte) 0);
    dest.writeParcelable(this.resolveConfig, flags);
    dest.writeByte(this.disableWebHttps ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableKwaiId ? (byte) 1 : (byte) 0);
    dest.writeFloat(this.imageDownloadStatisticRatio);
    dest.writeByte(this.blockPushSdkInvokeApp ? (byte) 1 : (byte) 0);
    dest.writeByte(this.haveNewExperiment ? (byte) 1 : (byte) 0);
    dest.writeByte(this.xiaomiPushDisabled ? (byte) 1 : (byte) 0);
  }


  /**
   * Part-file upload settings from "partFileUploadInfo", parceled field by field in an order its
   * constructor and writeToParcel share.
   */
  public static class PartUploadConfig implements Parcelable {


    public static final Creator<PartUploadConfig> CREATOR = new Creator<PartUploadConfig>() {
      @Override
      public PartUploadConfig createFromParcel(Parcel source) {
        return new PartUploadConfig(source);
      }

      @Override
      public PartUploadConfig[] newArray(int size) {
        return new PartUploadConfig[size];
      }
    };
    /**
     * Gson can create instances through this constructor, which keeps the defaults of 3 upload
     * times and an interval of 5 when those keys are missing.
     */
    public PartUploadConfig() {
    }

    @SerializedName("threshold")
    public long threshold;

    @SerializedName("partFileUploadOn")
    public boolean partFileUploadOn;

    @SerializedName("dataNetOn")
    public boolean dataNetOn;

    @SerializedName("maxThread")
    public int maxThread;

    @SerializedName("partFileUploadTimes")
    public int partFileUploadTimes = 3;

    @SerializedName("partFileUploadInterval")
    public int partFileUploadInterval = 5;

    /**
     * Reads threshold, the two flags, maxThread, upload times and interval, matching the write
     * order below.
     */
    public PartUploadConfig(Parcel parcel) {
      this.threshold = parcel.readLong();
      this.partFileUploadOn = parcel.readByte() != 0;
      this.dataNetOn = parcel.readByte() != 0;
      this.maxThread = parcel.readInt();
      this.partFileUploadTimes = parcel.readInt();
      this.partFileUploadInterval = parcel.readInt();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(this.threshold);
      dest.writeByte(this.partFileUploadOn ? (byte) 1 : (byte) 0);
      dest.writeByte(this.dataNetOn ? (byte) 1 : (byte) 0);
      dest.writeInt(this.maxThread);
      dest.writeInt(this.partFileUploadTimes);
      dest.writeInt(this.partFileUploadInterval);
    }
  }
}
