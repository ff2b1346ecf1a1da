/*
 * Gson-mapped page of operation content from "operation_list", using the inherited pcursor value
 * to decide whether another page exists.
 */
package com.dalrario.kwik.model.response;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.OperationContent;

import java.util.List;

public class OperationResponse extends SimpleCursorResponse<OperationContent>{

  @SerializedName("operation_list")
  public List<OperationContent> mOperationList;

  @Override
  public List<OperationContent> getItems() {
    return mOperationList;
  }
}
