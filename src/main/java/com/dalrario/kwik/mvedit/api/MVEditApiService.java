package com.dalrario.kwik.mvedit.api;

import match.result.ApiResponse;

import com.dalrario.kwik.mvedit.model.MVEssayResponse;

import i.a.k_2;

import p.d0.n_2;

public interface MVEditApiService
{
    /**
     * Loads the MV essay copywriting texts from the relative config path, wrapped in ApiResponse.
     */
    @n_2("go/config/mvCopywriting")
    k_2<ApiResponse<MVEssayResponse>> getMVEssayTexts();
}
