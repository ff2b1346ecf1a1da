package com.dalrario.kwik.message.api;

import match.result.ApiResponse;

import io.reactivex.Observable;

import message.service.UserList;

import s.x.c_2;
import s.x.e_2;
import s.x.n_2;

/**
 * Requests user profiles for the ids given in one string under the key "user_ids".
 */
public interface MessageService {
    @e_2
    @n_2("kam/user/profile/list")
    Observable<ApiResponse<UserList>> getUsers(@c_2("user_ids") String str);
}
