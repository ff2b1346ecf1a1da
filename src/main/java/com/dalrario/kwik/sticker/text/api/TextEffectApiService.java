/*
 * Declares the Retrofit POST call that fetches the text font and effect configuration as an RxJava
 * Observable.
 */
package com.dalrario.kwik.sticker.text.api;

import app.text.font.TextFontConfig;
import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface TextEffectApiService {
  @POST("go/config/editStart")
  Observable<ApiResponse<TextFontConfig>> getTextEffectConfig();
}
