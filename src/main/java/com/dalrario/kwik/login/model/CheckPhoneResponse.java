/*
 * Gson model for a registration check, whose JSON "register" flag lands in mRegister.
 */
package com.dalrario.kwik.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckPhoneResponse implements Serializable {
    /**
     * 接口返回字段
     * 是否是已注册状态
     */
    @SerializedName("register")
    public boolean mRegister;
}
