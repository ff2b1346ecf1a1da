package com.kwai.yoda.function;

import com.google.gson.annotations.SerializedName;

/** The reply a bridge call sends to the page: result 1 is success, other values error codes. */
public class FunctionResultParams {
  @SerializedName("result")
  public int mResult;
  @SerializedName("message")
  public String mMessage;
}
