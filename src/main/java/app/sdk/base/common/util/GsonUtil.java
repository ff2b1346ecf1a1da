package app.sdk.base.common.util;

import com.google.gson.Gson;

/** The one Gson the web container's utilities share. */
public final class GsonUtil {
  public static final Gson gson = new Gson();
}
