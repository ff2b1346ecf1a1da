/*
 * Serializable wrapper that Gson fills with one user profile from the "userProfile" key.
 */
package com.dalrario.kwik.model.response;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.entity.UserProfile;

import java.io.Serializable;

public class UserProfileResponse implements Serializable {
  @SerializedName("userProfile")
  public UserProfile mUserProfile;
}
