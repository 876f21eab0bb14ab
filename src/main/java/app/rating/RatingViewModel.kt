package app.rating

import app.downloads.Player
import app.installation.IndexedConsumer
import app.playback.PlayerViewModel
import app.rx.applySchedulers
import app.settings.PreferenceStore
import app.ui.base.StatefulViewModel
import app.util5.SchedulerHolder
import com.bumptech.glide.e_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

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
			.subscribe(IndexedConsumer(this, 17), PlayerEventHandlers.errorHandler)
			.let(disposables::add)
	}

	fun onRatingAction(event: e_2) {
		when (event) {
			is TogglePlayback -> {
				val playerViewModel = player as PlayerViewModel

				// Does nothing without a controller; progress is saved only when this toggle
				// pauses playback.
				playerViewModel.controller?.apply {
					isPlaying = !isPlaying

					if (isPlaying.not()) playerViewModel.saveProgress(false)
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
