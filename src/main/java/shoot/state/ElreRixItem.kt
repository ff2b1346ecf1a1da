package shoot.state

import com.dalrario.kwik.model.ElreRix

/**
 * Only source can be reassigned; elreRix and label may be null.
 */
class ElreRixItem(
        val elreRix: ElreRix?,
        val index: Int,
        val duration: Int,
        val label: String?,
        val type: Int,
        var source: String
)
