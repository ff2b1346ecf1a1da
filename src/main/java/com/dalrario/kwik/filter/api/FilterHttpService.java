/*
 * Declares one Retrofit call, a POST with no body fields, that returns the filter list wrapped in
 * an ApiResponse.
 */
package com.dalrario.kwik.filter.api;

import com.dalrario.kwik.filter.model.response.FilterResponse;

import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public abstract interface FilterHttpService
{
  @POST("kam/resource/filter")
  public abstract Observable<ApiResponse<FilterResponse>> getFilters();
}
