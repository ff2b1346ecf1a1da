package com.dalrario.kwik.model.response;

import com.dalrario.kwik.model.user.User;

import com.google.gson.annotations.SerializedName;

/**
 * A registration's reply: the new session's tokens and the user that was created.
 */
public class RegisterUserResponse extends RefreshTokenResponse {
    @SerializedName("user")
    public User mUser;
}
