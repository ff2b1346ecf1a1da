package com.dalrario.kwik.filter.api;

import com.dalrario.kwik.filter.model.response.FilterResponse;

import match.result.ApiResponse;

import i.a.k_2;

import s.x.n_2;

public abstract interface FilterHttpService
{
  /**
   * Takes no arguments, and the result always reports no further pages.
   */
  @n_2("kam/resource/filter")
  public abstract k_2<ApiResponse<FilterResponse>> getFilters();
}
