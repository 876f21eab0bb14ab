/*
 * Calls one of two repository functions depending on fromCache, then calls pager.g with the index
 * and reports the program type at that index through onResult.
 */
package app.episode.ui

import l1.*
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData

suspend fun ProgramTypeLookup(
    fromCache: Boolean,
    repository: j0.c_2,
    index: Int,
    onResult: (String) -> Unit,
    configs: ArrayList<ProgramTypeConfigData>,
    pager: l1.d2_2,
) {
    if (fromCache) {
        j0.z_2.g(repository, index)
    } else {
        j0.z_2.t(repository, index)
    }

    pager.g(index)
    val data = configs.getOrNull(index)
    // An index outside configs or a null programType yields "unknown_program_type", so onResult is
    // always called.
    val programType = data?.programType ?: "unknown_program_type"
    onResult.invoke(programType)
}
