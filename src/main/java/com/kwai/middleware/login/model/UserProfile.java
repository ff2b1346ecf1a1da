/*
 * Gson model of a user profile read from login JSON. Every field maps one JSON key and defaults to
 * null when that key is absent.
 */
package com.kwai.middleware.login.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * User profile fields parsed from the login json.
 */
public class UserProfile implements Serializable {

  public static final long serialVersionUID = -3164506322883093159L;

  @SerializedName("nickName")
  public String mNickName;

  @SerializedName("gender")
  public String mGender;

  /**
   * Icons given as plain strings. cdnIcons below carries the same kind of data as CDN-and-URL
   * pairs.
   */
  @SerializedName("icons")
  public List<String> mIcons;

  @SerializedName("cdnIcons")
  public List<CDNIcon> mCdnIcons;

  @SerializedName("locale")
  public String mLocale;

  @SerializedName("signature")
  public String mSignature;

  @SerializedName("location")
  public String mLocation;

  @SerializedName("introduction")
  public String mIntro;

  @SerializedName("userDefineId")
  public String mUserDefineId;

  @SerializedName("constellation")
  public String mConstellation;

  /**
   * Left as a raw JsonObject, so its keys are read by the caller, not bound to typed fields.
   */
  @SerializedName("extraMap")
  public JsonObject mExtraMap;

  @SerializedName("birthday")
  public String mBirthday;
}
