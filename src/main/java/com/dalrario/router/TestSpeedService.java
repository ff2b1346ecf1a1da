package com.dalrario.router;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The request a router times to rank a server's hosts: a plain fetch of a host's address.
 */
public interface TestSpeedService {
  @GET
  Call<ResponseBody> testSpeed(@Url String url);
}
