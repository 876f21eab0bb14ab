/*
 * One consumer class serves two roles, chosen by kind: kind 0 handles a failed library load, and
 * any other kind receives LibraryFirestoreData and publishes a new view state.
 */
package library

import app.functional.ObjectConsumer
import app.ui.base.DisplayError
import logging.ErrorLog

class ViewStateSubscriber(
    val presenter: LibraryViewModel,
    val kind: Int
) : ObjectConsumer {

    override fun accept(param: Any?) {
        when (kind) {
            0 -> {
                val err = param as Throwable
                // Only an IllegalArgumentException reaches the user, as string 16 from the string
                // provider sent through uiEvents; other errors just call ErrorLog.logError(),
                // which is not given the throwable.
                if (err is IllegalArgumentException) {
                    val message = presenter.stringProvider.getString(16)
                    presenter.uiEvents.onNext(DisplayError(message))
                } else {
                    ErrorLog.logError()
                }
            }

            else -> {
                val stateHolder = param as LibraryFirestoreData
                // The cast throws ClassCastException if the presenter's state is not a ViewState.
                val currentState = presenter.viewState as ViewState
                // copy sets every field of ViewState, so the new state comes entirely from the
                // loaded data, with isLoading false.
                presenter.updateViewState(
                    currentState.copy(
                        defaultPlaylists = stateHolder.defaultPlaylists,
                        customPlaylists = stateHolder.customPlaylists,
                        marketingHero = stateHolder.marketingHero,
                        miniBanner = stateHolder.miniBanner,
                        marketingCallout = stateHolder.marketingCallout,
                        libraryTheme = stateHolder.libraryTheme,
                        systemColors = stateHolder.systemColors,
                        isLoading = false
                    )
                )
            }
        }
    }
}
