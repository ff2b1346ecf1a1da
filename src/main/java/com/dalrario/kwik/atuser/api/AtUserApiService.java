package com.dalrario.kwik.atuser.api;

import match.result.ApiResponse;

import com.dalrario.kwik.atuser.model.AtUserResponse;

import i.a.k_2;

import p.d0.c_2;
import p.d0.e_2;
import p.d0.n_2;

public interface AtUserApiService {
  /**
   * pcursor selects which page to fetch, and count sets how many users to ask for.
   */
  @e_2
  @n_2("go/at/list")
  k_2<ApiResponse<AtUserResponse>> getUserList(
          @c_2("pcursor") String cursor,
          @c_2("count") int count);
}
