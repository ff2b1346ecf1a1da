package com.dalrario.kwik.filter.api;

import com.dalrario.kwik.filter.model.response.FilterResponse;

import match.result.ApiResponse;

import io.reactivex.Observable;

import s.x.n_2;

public abstract interface FilterHttpService
{
  /**
   * Takes no arguments, and the result always reports no further pages.
   */
  @n_2("kam/resource/filter")
  public abstract Observable<ApiResponse<FilterResponse>> getFilters();
}
