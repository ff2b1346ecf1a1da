package com.dalrario.kwik.floatingwindow.api;

import match.result.ApiResponse;

import com.dalrario.kwik.floatingwindow.response.EarnCoinResponse;

import i.a.k_2;

import p.d0.f_2;
import p.d0.s;

/**
 * earnCoin binds each of its three arguments under the name given in its annotation.
 */
public interface FissionApiService {
    @f_2("/rest/zt/encourage/playphoto/earn")
    k_2<ApiResponse<EarnCoinResponse>> earnCoin(@s("taskId") String taskId, @s("requestType") int requestType, @s("subBiz") String subBiz);
}
