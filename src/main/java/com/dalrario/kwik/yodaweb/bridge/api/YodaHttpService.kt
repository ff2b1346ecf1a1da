package com.dalrario.kwik.yodaweb.bridge.api

import app.activity.check.model.template.MvTemplate
import i.a.k_2
import match.result.ApiResponse
import s.x.c_2
import s.x.e_2
import s.x.n_2

interface YodaHttpService{


    @e_2
    @n_2("kam/config/mvTemplateWithId")
    fun getMVTemplate(@c_2("templateId") templateId: String): k_2<ApiResponse<MvTemplate>>
}
