package com.dalrario.kwik.transfer.api;

import app.model.response.UserProfileResponse;
import match.result.ApiResponse;

import i.a.k_2;

import s.x.c_2;
import s.x.e_2;
import s.x.n_2;

public interface TransferPageApiHttpService {
    @e_2
    @n_2("kam/config/mvTemplateWithId")
    k_2<ApiResponse<app.core.base.module.api.mv.model.MvTemplateResponse>> getMVTemplate(@c_2("templateId") String templateId);

    /**
     * The body is typed as Object, so callers get no typed music model.
     */
    @e_2
    @n_2("kam/music/get")
    k_2<ApiResponse<Object>> getMusic(@c_2("musicId") String musicId);

    /**
     * The eid argument is sent under the key "user".
     */
    @e_2
    @n_2("kam/user/profile")
    k_2<ApiResponse<UserProfileResponse>> getSimpleProfile(@c_2("user") String eid);
}
