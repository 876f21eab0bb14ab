/*
 * Holds the editions screen state for EditionsPresenter. It starts null and empty, and the
 * presenter's callbacks fill it in.
 */
package app.account.state

import app.content.ContentSetting
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User

data class ViewState(
    val error: String?,
    val user: User?,
    val editions: List<ContentSetting>,
    val extras: List<ContentSetting>,
    val systemColors: SystemColors?
)
