package com.dalrario.kwik.settings.api;

import app.core.base.network.model.ActionResult;
import match.result.ApiResponse;

import com.dalrario.kwik.model.response.BlockUserResponse;
import com.dalrario.kwik.model.response.LoginUserResponse;

import i.a.k_2;

import java.util.Map;

import p.d0.c_2;
import p.d0.d_2;
import p.d0.e_2;
import p.d0.f_2;
import p.d0.n_2;
import p.d0.s;
import p.d0.w;

public interface SettingsApiService {
    @e_2
    @n_2("go/user/bind/mobile")
    k_2<ApiResponse<ActionResult>> bindPhone(@d_2 Map<String, String> params);

    @e_2
    @n_2("go/user/bind/verify")
    k_2<ApiResponse<ActionResult>> bindVerify(@d_2 Map<String, String> params);

    @e_2
    @n_2("go/user/block/query")
    k_2<ApiResponse<BlockUserResponse>> blockUserQuery(@c_2("pcursor") String pcursor);

    @e_2
    @n_2("go/user/settings/changeOption")
    k_2<ApiResponse<ActionResult>> changePrivateOption(@c_2("key") String key, @c_2("value") String value);

    /**
     * This sends an int value, while changePrivateOption sends a string under the same key and
     * value names.
     */
    @e_2
    @n_2("go/user/settings/changeSetting")
    k_2<ApiResponse<ActionResult>> changeUserSettings(@c_2("key") String key, @c_2("value") int value);

    /**
     * The old and the new number each need their own country code and verify code.
     */
    @e_2
    @n_2("go/user/rebind/mobile")
    k_2<ApiResponse<ActionResult>> rebindMobile(@c_2("mobileCountryCode") String mobileCountryCode, @c_2("mobile") String mobile, @c_2("verifyCode") String verifyCode, @c_2("newMobileCountryCode") String newMobileCountryCode, @c_2("newMobile") String newMobile, @c_2("newVerifyCode") String newVerifyCode);

    /**
     * Unlike the other calls, this one has no fixed path; the target comes in as the url argument.
     */
    @f_2
    k_2<ApiResponse<ActionResult>> skipTestConfigVerifyCode(@w String url, @s("product") String product);

    @e_2
    @n_2("go/user/verify/mobile")
    k_2<ApiResponse<ActionResult>> verifyMobile(@d_2 Map<String, String> params);

    @e_2
    @n_2("go/user/verifyTrustDevice")
    k_2<ApiResponse<LoginUserResponse>> verifyTrustDevice(@d_2 Map<String, String> params);
}
