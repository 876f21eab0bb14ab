package app.account.state

import app.content.ContentSetting
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.rx.applySchedulers
import app.ui.base.StatefulViewModel
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import bq.d_2
import sp.b_2

class EditionsPresenter(
    private val schedulersProvider: SchedulerHolder,
    private val firestoreService: ContentRepository,
    private val remoteConfigService: RemoteConfigManager,
    private val errorHandler: ErrorMapper
) : StatefulViewModel<ViewState>(ViewState(null, null, emptyList(), emptyList(), null)) {

    /**
     * Returns d_2.a without saving when offline or when no user is loaded.
     */
    fun saveSelectedEditions(): b_2 {
        return if (firestoreService.isNetworkAvailable) {
            // Only the first enabled edition is kept. If none is enabled, "md" is used.
            val editionValue = value.editions.firstOrNull { it.enabled }?.value ?: "md"
            val extraValues =
                value.extras.filter { it.enabled }.map { it.value }

            val user = value.user?.copy(
                editionPreference = editionValue,
                extraContentPreference = extraValues
            )
            // A null user means nothing is written.
            user?.let { updatedUser ->
                firestoreService.completable { firestoreService.saveUser(updatedUser) }
                    .applySchedulers(schedulersProvider)
            } ?: d_2.a
        } else {
            d_2.a
        }
    }

    companion object {
        /**
         * Matches by value, not identity, so every entry sharing the target's value flips and the
         * rest are returned unchanged.
         */
        fun toggleSelection(
            list: List<ContentSetting>,
            target: ContentSetting
        ) = list.map { if (it.value == target.value) it.copy(enabled = !it.enabled) else it }
    }
}
