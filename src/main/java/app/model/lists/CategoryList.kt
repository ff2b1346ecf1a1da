/*
 * Paged response whose items are categoryList; CategoryPager sets it directly, and getItems
 * requires it non-null.
 */
package app.model.lists

import com.dalrario.kwik.model.CategoryInfo
import app.model.response.PagedResponse
import com.google.gson.annotations.SerializedName

class CategoryList : PagedResponse<CategoryInfo>() {
    @SerializedName("categorys")
    var categoryList: List<CategoryInfo>? = null

    override fun getItems(): List<CategoryInfo> {
        return this.categoryList!!
    }
}
