package app.model.response

import android.os.Bundle
import app.debug.params.ElementParams

/**
 * A page event for LogManager.updatePageEvent: the page's name (id), the page it came from and
 * its extras. The name is the page's title and content type too, which is how a page record
 * tells one page from another.
 */
object Page {

    @JvmStatic
    fun builder() = Builder()

    class Builder {
        private val params = ElementParams.defaultBuilder()

        fun id(id: String) = apply {
            params.setPageName(id)
            params.setTitle(id)
            params.setContentType(id)
        }

        fun name(name: String) = id(name)

        fun refer(refer: String) = apply { params.setRefer(refer) }

        fun extras(extras: Bundle?) = apply { params.setExtras(extras) }

        fun setExtras(extras: Bundle?) = extras(extras)

        fun build(): ElementParams = params.build()
    }
}
