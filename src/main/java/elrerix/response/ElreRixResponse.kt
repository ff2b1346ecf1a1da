package elrerix.response

import app.model.response.page.Pageable
import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.model.ElreRix

data class ElreRixResponse(
    @SerializedName("materials") var faceMagics: MutableList<ElreRix> = mutableListOf()
) : Pageable<ElreRix>, Cloneable {

    /**
     * Always false, so this response is the only page.
     */
    override fun hasMore(): Boolean {
        return false
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ElreRixResponse {
        // super.clone() is shallow, so the clone gets its own list; the ElreRix objects are
        // still shared.
        val response = super.clone() as ElreRixResponse
        val list = mutableListOf<ElreRix>()
        list.addAll(faceMagics)
        response.faceMagics = list
        return response
    }

    override fun getItems(): MutableList<ElreRix> = faceMagics
}
