package com.dalrario.kwik.module.impl.fission;

import b.k.e.r.b_2;

import java.io.Serializable;

/**
 * Each constant's serialized name equals its mValue; keep both in step when adding states.
 */
public enum FloatViewStatus implements Serializable {

    @b_2("0")
    DETAIL_NO_DATA(0),

    @b_2("1")
    LIFE_FIRST(1),

    @b_2("2")
    DAILY_FIRST(2),

    @b_2("3")
    DAILY_END(3),

    @b_2("4")
    COIN(4),

    @b_2("5")
    BURST_COIN(5),

    @b_2("6")
    LOGOUT(6),

    @b_2("7")
    NOT_LOGIN_OPENED(7),

    @b_2("8")
    FIRST_OR_END_OPENED(8),

    @b_2("9")
    COIN_OPENED(9),

    @b_2("10")
    BURST_COIN_OPENED(10);

    public final int mValue;

    FloatViewStatus(int value) {
        mValue = value;
    }
}
