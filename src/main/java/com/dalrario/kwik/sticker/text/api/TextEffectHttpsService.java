package com.dalrario.kwik.sticker.text.api;

import app.text.font.TextFontConfig;

import match.result.ApiResponse;

import i.a.k_2;

import s.x.n_2;

/**
 * Fetches the text font configuration from the edit-start resource path.
 */
public interface TextEffectHttpsService {
    @n_2("kam/resource/editStart")
    k_2<ApiResponse<TextFontConfig>> getTextEffectConfig();
}
