package app.callbacks

import app.settings.PreferenceStore
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import io.reactivex.rxjava3.functions.Action

/** Kind 26: saves the selected program type and whether it shows as carousels, as the episodes tab reads them back. */
class ConfigSaveAction(private val kind: Int, private val config: ProgramTypeConfigData, private val updater: PreferenceStore) : Action {
    override fun run() {
        updater.putValue("selected_episode_type", config.programType)
        updater.putValue("is_selected_program_type_carousel", config.layout == "carousel")
    }
}
