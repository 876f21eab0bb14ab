/*
 * Applies stream results to the presenter, choosing the handling by the kind given at
 * construction. Kind 0 copies a newly combined ViewState into the current value and may log the
 * screen's analytics event once. Kind 1 turns a throwable into a user message and emits it as a
 * one-off DisplayError. Any other kind stores the message in state and ends loading.
 */
package app.episodes2

import analytics3.AudioTabEvent
import io.reactivex.rxjava3.functions.Consumer
import app.ui.base.DisplayError

internal class ViewStateConsumer(
    private val presenter: HomeViewModel,
    private val kind: Int
) : Consumer<Any> {
    // kind 0: new data, kind 1: error sent as event, otherwise: error kept in state
    override fun accept(obj: Any) {
        when (kind) {
            0 -> {
                val viewState = obj as ViewState
                // Every field except error and playbacksByMediaId is replaced, so playbacks merged
                // by ViewStateCombiner.accept survive a data refresh, and an earlier error message
                // stays.
                presenter.updateValue(presenter.value.copy(
                    isLoading = viewState.isLoading,
                    user = viewState.user,
                    pages = viewState.pages,
                    playerState = viewState.playerState,
                    downloads = viewState.downloads,
                    selectedProgramType = viewState.selectedProgramType,
                    isSelectedProgramTypeCarousel = viewState.isSelectedProgramTypeCarousel,
                    playlists = viewState.playlists,
                    appConfig = viewState.appConfig,
                    favorites = viewState.favorites,
                    logAmplitudeInitEvent = viewState.logAmplitudeInitEvent,
                    marketingHeroes = viewState.marketingHeroes,
                    miniBanner = viewState.miniBanner,
                    marketingCallouts = viewState.marketingCallouts,
                    audioTabThemeMap = viewState.audioTabThemeMap,
                    systemColors = viewState.systemColors,
                ))

                // Read after the update so programType reflects the newly selected program type
                // and config.
                val currentDisplay = presenter.value
                if (currentDisplay.logAmplitudeInitEvent) {
                    presenter.analyticsClient.trackEvent(AudioTabEvent(currentDisplay.programType))
                    // Clearing the flag makes the event fire once, because ViewStateCombiner
                    // copies this false value into every later state.
                    presenter.updateValue(presenter.value.copy(logAmplitudeInitEvent = false))
                }
            }

            1 -> {
                val throwable = obj as Throwable
                val error = presenter.errorHandler.toUserMessage(throwable)
                val displayError = DisplayError(error)
                // State is left untouched here, so isLoading and any shown data stay as they were.
                presenter.replaySubject.onNext(displayError)
            }

            else -> {
                val throwable = obj as Throwable
                val error = presenter.errorHandler.toUserMessage(throwable)
                presenter.updateValue(presenter.value.copy(
                    isLoading = false,
                    error = error,
                ))
            }
        }
    }
}
