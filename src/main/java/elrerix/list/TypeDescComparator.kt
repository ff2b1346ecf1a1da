/*
 * Orders ElreRix items by type, highest first; null arguments throw.
 */
package elrerix.list

import com.dalrario.kwik.model.ElreRix

class TypeDescComparator : Comparator<ElreRix> {
    override fun compare(o1: ElreRix?, o2: ElreRix?): Int {
        return o2!!.type.compareTo(o1!!.type)
    }
}
