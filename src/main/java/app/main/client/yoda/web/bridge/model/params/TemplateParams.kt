package app.main.client.yoda.web.bridge.model.params

import com.google.gson.annotations.SerializedName

/** The page's "make with this MV template" call: the template's id. */
class TemplateParams {
    @SerializedName("templateId")
    val templateId: String? = null
}
