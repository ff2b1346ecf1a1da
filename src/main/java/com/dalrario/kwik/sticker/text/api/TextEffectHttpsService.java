/*
 * Declares a Retrofit call that POSTs with no body and emits the text font configuration, wrapped
 * in an API response, as an RxJava Observable.
 */
package com.dalrario.kwik.sticker.text.api;

import app.text.font.TextFontConfig;

import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface TextEffectHttpsService {
    @POST("kam/resource/editStart")
    Observable<ApiResponse<TextFontConfig>> getTextEffectConfig();
}
