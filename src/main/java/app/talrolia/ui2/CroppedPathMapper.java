/*
 * Adapts an RxJava mapping function: each cropped path string emitted for a picked media is
 * written onto that same media object, which is then returned.
 */
package app.talrolia.ui2;

import com.dalrario.kwik.model.PickedMedia;

import io.reactivex.functions.Function;

public final class CroppedPathMapper implements Function {
  public CroppedPathMapper(PickedMedia media) {
    this.media = media;
  }

  @Override
  public final Object apply(Object value) throws Exception {
    PickedMedia pickedMedia = media;

    return PickNextPresenter.withCroppedPath(pickedMedia, ((String) value));
  }

  public final PickedMedia media;
}
