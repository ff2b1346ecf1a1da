package com.dalrario.kwik.share.api

import i.a.k_2
import match.result.ApiResponse
import s.x.c_2
import s.x.e_2
import s.x.n_2

/**
 * Several ids travel as a single string under the user_ids key.
 */
interface ShareFriendsService {
    @n_2("kam/user/profile/list")
    @e_2
    fun getUsers(@c_2("user_ids") ids: String): k_2<ApiResponse<Any>>
}
