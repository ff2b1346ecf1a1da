/*
 * Float view states, each carrying an int code that equals the number in its Gson serialized name.
 * JSON values "0" through "10" therefore map to these constants in declaration order.
 */
package com.dalrario.kwik.module.impl.fission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum FloatViewStatus implements Serializable {

    @SerializedName("0")
    DETAIL_NO_DATA(0),

    @SerializedName("1")
    LIFE_FIRST(1),

    @SerializedName("2")
    DAILY_FIRST(2),

    @SerializedName("3")
    DAILY_END(3),

    @SerializedName("4")
    COIN(4),

    @SerializedName("5")
    BURST_COIN(5),

    @SerializedName("6")
    LOGOUT(6),

    @SerializedName("7")
    NOT_LOGIN_OPENED(7),

    @SerializedName("8")
    FIRST_OR_END_OPENED(8),

    @SerializedName("9")
    COIN_OPENED(9),

    @SerializedName("10")
    BURST_COIN_OPENED(10);

    /**
     * Matches the constant's serialized name; for example, COIN holds 4 and BURST_COIN_OPENED
     * holds 10.
     */
    public final int mValue;

    FloatViewStatus(int value) {
        mValue = value;
    }
}
