package com.dalrario.kwik.model.response;

import app.core.common.model.SearchCard;
import app.core.common.model.response.list.PagedResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cards come from "cardList" as a single page; there is no cursor to follow.
 */
public class SearchCardsResponse implements PagedResponse<SearchCard> {

  @SerializedName("cardList")
  public List<SearchCard> mCardLists;

  @Override
  public List<SearchCard> getItems() {
    return mCardLists;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
