/*
 * Fetches photo-info pages for a photo id and keeps only the first page whose item list passes the
 * non-empty check.
 */
package app.feed.load;

import app.model.response.PassBackFeedPage;
import app.network.rx.ResponseMapper;
import app.util2.ObjectUtils;
import io.reactivex.Observable;
import photo.detail.service.PhotoDetailServices;

public final class PhotoInfoFetcher {
    public static Observable<PassBackFeedPage> fetchPhotoInfos(final String photoId) {
        // If the source completes with no passing page, firstOrError signals
        // NoSuchElementException; toObservable lets callers zip or compose the result.
        return PhotoDetailServices.getService().getPhotoInfos(photoId).map(new ResponseMapper<>())
                .filter(passBackFeedPage -> !ObjectUtils.isEmpty3(passBackFeedPage.getItems()))
                .firstOrError().toObservable();
    }
}
