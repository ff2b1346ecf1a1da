package middleware.sdk.common;

/** The answer to one call of the SDK's API client: the parsed result, or why there is none. */
public interface ApiCallback<T> {
  void onSuccess(T result);

  void onFailure(Throwable e);
}
