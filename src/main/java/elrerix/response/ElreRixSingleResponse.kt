package elrerix.response

import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.model.ElreRix

/**
 * elreRix stays null when the "material" key is absent.
 */
data class ElreRixSingleResponse(
    @SerializedName("material") var elreRix: ElreRix?
)
