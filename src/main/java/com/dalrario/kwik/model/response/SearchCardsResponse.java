/*
 * Gson-mapped list of banner cards from the "cardList" key, offered as a single Pageable page
 * whose hasMore always returns false.
 */
package com.dalrario.kwik.model.response;

import app.model.content.BannerCard;
import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchCardsResponse implements Pageable<BannerCard> {

  @SerializedName("cardList")
  public List<BannerCard> mCardLists;

  @Override
  public List<BannerCard> getItems() {
    return mCardLists;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
