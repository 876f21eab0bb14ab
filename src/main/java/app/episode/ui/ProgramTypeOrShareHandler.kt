/*
 * Handles a string for HomeViewModel in one of two ways chosen by kind. Kind 0 looks up the named
 * program type's config and saves it through programTypeConfigUpdater, together with
 * presenter.scheduler and a ResultObserver. Any other kind passes the string to ShareContentJob.
 * EpisodesScreenBody builds kind 0, and EpisodesActionHandler builds kind 1 for sharing.
 */
package app.episode.ui

import app.callbacks.ConfigSaveAction
import app.episodes2.HomeViewModel
import app.episodes2.ShareContentJob
import app.observers.ResultObserver
import com.lansano.rap.em.app.api.entities.orEmpty

class ProgramTypeOrShareHandler(
    private val presenter: HomeViewModel,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(selectedValue: String) {
        when (kind) {
            0 -> {
                // Saves the configuration of the selected program type
                val presenter = this.presenter
                val updater = presenter.programTypeConfigUpdater
                val config = presenter.state.content.getProgramTypeConfig(selectedValue).orEmpty()
                nr.j0_2.k(updater.execute(ConfigSaveAction(26, config, updater)), presenter.scheduler).b(ResultObserver(0))
            }
            else -> {
                // Shares the given content
                val presenter = this.presenter
                gu.e0_2.z(x5.m0_2.i(presenter), null, null, ShareContentJob(presenter, selectedValue, null, 0), 3)
            }
        }
    }
}
