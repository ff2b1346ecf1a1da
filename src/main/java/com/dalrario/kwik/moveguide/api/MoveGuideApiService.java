package com.dalrario.kwik.moveguide.api;

import shared.core.network.response.ApiResponse;

import com.dalrario.kwik.module.impl.move.model.MoveGuideResponse;

import i.a.k_2;

import p.d0.n_2;

public interface MoveGuideApiService {

  /**
   * Takes no arguments; the result comes wrapped in ApiResponse.
   */
  @n_2("go/config/guide")
  k_2<ApiResponse<MoveGuideResponse>> getMoveGuide();

}
