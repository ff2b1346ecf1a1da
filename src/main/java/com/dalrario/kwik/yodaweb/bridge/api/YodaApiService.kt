package com.dalrario.kwik.yodaweb.bridge.api

import common.app.module.template.mv.api.model.MvTemplateData
import match.result.ApiResponse
import i.a.k_2
import p.d0.c_2
import p.d0.e_2
import p.d0.n_2

interface YodaApiService {

    @e_2
    @n_2("go/config/mvTemplateWithId")
    fun getMVTemplate(@c_2("templateId") templateId: String): k_2<ApiResponse<MvTemplateData>>
}
