package com.dalrario.kwik.atuser.api;

import app.atuser.model.AtUserList;

import match.result.ApiResponse;

import i.a.k_2;

import s.x.c_2;
import s.x.e_2;
import s.x.n_2;

public interface AtUserHttpService {
    @n_2("kam/at/list")
    @e_2
    k_2<ApiResponse<AtUserList>> getUserList(@c_2("pcursor") String cursor, @c_2("count") int count);
}
