/*
 * Carries playbacks keyed by string, the player state, the user and the program-type config as one
 * value, built by StateMapper's four-argument apply.
 */
package app.feed

import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.User

data class AutoPlayData(
    val playbacks: Map<String, PlayBack>,
    val playerState: PlayerState,
    val user: User,
    val programTypeConfig: ProgramTypeConfigData
)
