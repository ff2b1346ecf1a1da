/*
 * Forwards a Uri or URL to a KwaiBindableImageView, and a null Uri leaves the current image
 * untouched.
 */
package app.binding

import android.net.Uri
import com.dalrario.kwik.image.KwaiBindableImageView

fun setImageUri(view: KwaiBindableImageView, uri: Uri?) {
    if (uri == null) return
    view.setUriImage(uri)
}

fun setImageUrl(view: KwaiBindableImageView, url: String) {
    view.setImageUrl(url)
}
