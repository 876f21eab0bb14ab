package app.rating

import app.downloads.Player
import androidx.lifecycle.viewModelScope
import app.dialogs.ShowSecondaryDialog
import app.downloads.PlayerStatus
import app.playback.PlayerViewModel
import app.rx.applySchedulers
import app.settings.PreferenceStore
import app.ui.base.StatefulViewModel
import app.util5.SchedulerHolder
import app.dialogs.ShowPrimaryDialog
import viewmodel.DismissClicked
import viewmodel.LaterClicked
import viewmodel.RateClicked
import viewmodel.ReviewFlowCompleted
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RatingViewModel(
	schedulersProvider: SchedulerHolder,
	private val preferenceStore: PreferenceStore,
	private val player: Player
) : StatefulViewModel<RatingState>(RatingState) {
	val eventChannel = Channel<Any>()

	val eventFlow = eventChannel.receiveAsFlow()

	init {
		(player as PlayerViewModel).stateSubject.map(PlayerEventHandlers.stateMapper)
			.distinctUntilChanged().skip(1)
			.applySchedulers(schedulersProvider)
			.subscribe({ onPlayerVisibility(it) }, PlayerEventHandlers.errorHandler)
			.let(disposables::add)
	}

	/**
	 * The rating prompt's trigger [G]: when the player closes, the prompt is still due (never shown, or put off
	 * with "later" or a dismiss) and the app has been launched at least 5 times, the rating dialog shows.
	 */
	private fun onPlayerVisibility(visibility: Any) {
		val prefs = preferenceStore.preferences
		val due = !prefs.getBoolean("rating_dialog_displayed", false) || prefs.getBoolean("rating_remind_later", false)
		if (visibility == PlayerStatus.HIDDEN && due && preferenceStore.appLaunchCounter >= 5) {
			viewModelScope.launch { eventChannel.send(ShowSecondaryDialog) }
		}
	}

	/**
	 * The dialog's buttons and the review flow's end, as the rating actions they stand for [G]: rate is
	 * submitted, later reminds later, dismiss is dismissed, and the finished flow changes nothing.
	 */
	fun onEvent(event: Any) {
		when (event) {
			RateClicked -> onRatingAction(RatingSubmitted)
			LaterClicked -> onRatingAction(RemindLater)
			DismissClicked -> onRatingAction(RatingDismissed)
			ReviewFlowCompleted -> onRatingAction(RatingDialogShown)
		}
	}

	/** A flexible update has been downloaded: the activity shows the dialog that installs it. */
	suspend fun onUpdateDownloaded() {
		eventChannel.send(ShowPrimaryDialog)
	}

	fun onRatingAction(event: RatingAction) {
		when (event) {
			is TogglePlayback -> {
				val playerViewModel = player as PlayerViewModel

				// Does nothing without a controller; progress is saved only when this toggle
				// pauses playback.
				playerViewModel.controller()?.apply {
					playWhenReady = !isPlaying

					if (playWhenReady.not()) playerViewModel.saveProgress(false)
				}
			}

			is RatingDialogShown -> Unit

			is RemindLater -> {
				// Clears the displayed flag and resets both launch counters, so the count starts
				// again from zero.
				preferenceStore.putValue("rating_dialog_displayed", false)
				preferenceStore.putValue("rating_remind_later", true)
				preferenceStore.appLaunchCounter = 0
				preferenceStore.putValue("app_launched_counter", 0)
			}

			is RatingDismissed -> {
				// Marks the dialog displayed but still allows a reminder, with the counters reset.
				preferenceStore.putValue("rating_dialog_displayed", true)
				preferenceStore.putValue("rating_remind_later", true)
				preferenceStore.appLaunchCounter = 0
				preferenceStore.putValue("app_launched_counter", 0)
			}

			is RatingDeclined -> {
				// Declining or submitting stops reminders and leaves the launch counters
				// untouched.
				preferenceStore.putValue("rating_dialog_displayed", true)
				preferenceStore.putValue("rating_remind_later", false)
			}

			is RatingSubmitted -> {
				preferenceStore.putValue("rating_dialog_displayed", true)
				preferenceStore.putValue("rating_remind_later", false)
			}
		}
	}
}
