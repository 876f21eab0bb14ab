package app.account.state

import app.content.ContentSetting
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.rx.applySchedulers
import app.ui.base.StatefulViewModel
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.core.Completable as b_2

class EditionsPresenter(
    private val schedulersProvider: SchedulerHolder,
    private val firestoreService: ContentRepository,
    private val remoteConfigService: RemoteConfigManager,
    private val errorHandler: ErrorMapper
) : StatefulViewModel<ViewState>(ViewState(null, null, emptyList(), emptyList(), null)) {

    /** The repository the screen reads the user and the app config from. */
    val settingsService: ContentRepository get() = firestoreService

    val schedulers: SchedulerHolder get() = schedulersProvider

    /** Where the screen reads the remote config theme from ([RemoteConfigManager.configSubject]). */
    val editionsSource: RemoteConfigManager get() = remoteConfigService

    /** The user with the app config's extras and editions as rows (HomeStateCombiner's order). */
    fun onStateChanged(state: Triple<User, List<ContentSetting>, List<ContentSetting>>) {
        setValue(value.copy(user = state.first, extras = state.second, editions = state.third))
    }

    /** [G] The error as the user's message in the state. */
    fun onError(error: Throwable) {
        setValue(value.copy(error = errorHandler.toUserMessage(error)))
    }

    /** A remote config theme: its system colours go into the state. */
    fun onEditionsChanged(theme: Any) {
        setValue(value.copy(systemColors = (theme as SystemTheme).systemColors))
    }

    /** [G] The screen reports its navigation's destination changes; nothing is known to depend on them. */
    fun onDestinationChanged(destination: androidx.navigation.NavDestination) {
    }

    /**
     * Returns a completed Completable without saving when offline or when no user is loaded.
     */
    fun saveSelectedEditions(): b_2 {
        return if (firestoreService.isNetworkAvailable()) {
            // Only the first enabled edition is kept. If none is enabled, "md" is used.
            val editionValue = value.editions.firstOrNull { it.enabled }?.value ?: "md"
            val extraValues =
                value.extras.filter { it.enabled }.map { it.value }

            val user = value.user?.copy(
                edition = editionValue,
                extras = extraValues
            )
            // A null user means nothing is written.
            user?.let { updatedUser ->
                firestoreService.observeOnce { firestoreService.saveUser(updatedUser) }
                    .applySchedulers(schedulersProvider)
            } ?: b_2.complete()
        } else {
            b_2.complete()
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
