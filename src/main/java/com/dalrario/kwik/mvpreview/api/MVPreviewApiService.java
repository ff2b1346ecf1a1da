/*
 * Retrofit declarations for fetching preview templates, one template by id, and templates from a
 * test endpoint; each call yields an Observable of ApiResponse. getMVTemplate needs
 * @FormUrlEncoded because Retrofit only accepts @Field parameters on form-encoded requests.
 */
package com.dalrario.kwik.mvpreview.api;

import lib.core.app.mv.template.detail.model.MVTemplateDetail;
import match.result.ApiResponse;

import com.dalrario.kwik.module.impl.mv.model.MVTemplateResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MVPreviewApiService {
  @POST("go/config/previewTemplate")
  Observable<ApiResponse<MVTemplateResponse>> getMVTemplates();

  @FormUrlEncoded
  @POST("go/config/mvTemplateWithId")
  Observable<ApiResponse<MVTemplateDetail>> getMVTemplate(@Field("templateId") String templateId);

  @POST("go/config/mvTemplateTest")
  Observable<ApiResponse<MVTemplateResponse>> getMVTemplatesViaTestApi();
}
