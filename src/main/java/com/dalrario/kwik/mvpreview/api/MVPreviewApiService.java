package com.dalrario.kwik.mvpreview.api;

import lib.core.app.mv.template.detail.model.MVTemplateDetail;
import match.result.ApiResponse;

import com.dalrario.kwik.module.impl.mv.model.MVTemplateResponse;

import io.reactivex.Observable;

import p.d0.c_2;
import p.d0.e_2;
import p.d0.n_2;

public interface MVPreviewApiService {
  @n_2("go/config/previewTemplate")
  Observable<ApiResponse<MVTemplateResponse>> getMVTemplates();

  @e_2
  @n_2("go/config/mvTemplateWithId")
  Observable<ApiResponse<MVTemplateDetail>> getMVTemplate(@c_2("templateId") String templateId);

  /**
   * Test variant returns the same response type as previewTemplate, so callers can swap them.
   */
  @n_2("go/config/mvTemplateTest")
  Observable<ApiResponse<MVTemplateResponse>> getMVTemplatesViaTestApi();
}
