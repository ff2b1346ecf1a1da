/*
 * Wraps a list of local photos as one page: getItems returns the list given at construction and
 * hasMore is always false, so paging stops after a single load.
 */
package com.dalrario.kwik.profile.download.pagelist;

import lib.app.core.page.list.response.PagedResponse;
import lib.app.core.profile.download.model.LocalPhotoItem;

import java.util.List;

public class MyDownloadResponse implements PagedResponse<LocalPhotoItem> {
  public final List<LocalPhotoItem> mLocalPhotos;
  
  public MyDownloadResponse(List<LocalPhotoItem> localPhotos) {
    this.mLocalPhotos = localPhotos;
  }
  
  @Override
  public List<LocalPhotoItem> getItems() {
    return this.mLocalPhotos;
  }
  
  @Override
  public boolean hasMore() {
    return false;
  }
}
