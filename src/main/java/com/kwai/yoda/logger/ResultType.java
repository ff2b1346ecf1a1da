package com.kwai.yoda.logger;

/** How a page load, package update or prefetch ended, as the load logs report it. */
public enum ResultType {
  SUCCESS,
  NO_CHANGE,
  REMOVE,
  PARAMETER_ERROR,
  FETCH_URL_ERROR,
  UNZIP_ERROR,
  USER_CANCEL
}
