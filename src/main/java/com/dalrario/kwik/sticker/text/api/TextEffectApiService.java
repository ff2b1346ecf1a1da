package com.dalrario.kwik.sticker.text.api;

import common.core.app.sticker.text.config.TextEffectConfig;
import match.result.ApiResponse;

import i.a.k_2;

import p.d0.n_2;

/**
 * Fetches the text effect configuration from go/config/editStart.
 */
public interface TextEffectApiService {
  @n_2("go/config/editStart")
  k_2<ApiResponse<TextEffectConfig>> getTextEffectConfig();
}
