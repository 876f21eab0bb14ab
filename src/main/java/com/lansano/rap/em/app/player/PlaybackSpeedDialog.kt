/*
 * Shows a Compose playback speed dialog backed by a player view model from the injected factory.
 * onCreate seeds the view state's playbackSpeed from the SpeedViewModel nav argument. It then
 * copies each distinct speed from the player controls into that state. Content draws the dialog
 * from the same view model, and the viewModel override hands it to the base class.
 */
package com.lansano.rap.em.app.player

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import app.feed.PlayerViewModel
import app.feed.PlayerViewState

import app.rx.applySchedulers

import app.di2.ViewModelProviderFactory

import app.ui.base.BaseDialogFragment
import app.ui.base.StatefulViewModel

import app.downloads.PlaybackSpeed

import app.playback.PlayerViewModel as SpeedHolder
import app.playback.SpeedViewModel
import app.playback.showSpeedDialog

class PlaybackSpeedDialog(viewModelFactory: ViewModelProviderFactory)
    : BaseDialogFragment<PlayerViewState>() {

    private val playbackViewModel: PlayerViewModel by viewModels {
        viewModelFactory
    }

    private val speedViewModel by navArgs<SpeedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val playerViewModel = playbackViewModel
        val playbackSpeed = PlaybackSpeed.defaults
                .fromValue(speedViewModel.speed)
        // Seeding before subscribing means the state holds the argument's speed even if the
        // controls never emit.
        playerViewModel.setValue(playerViewModel.value.copy(playbackSpeed = playbackSpeed))
        // distinctUntilChanged drops repeats, so emitted speeds 1.0, 1.0, 1.5 cause two state
        // updates, not three.
        val speedUpdates = (playerViewModel.playerControls as SpeedHolder).speedUpdates.distinctUntilChanged()
        val subscription = speedUpdates.applySchedulers(playerViewModel.schedulersProvider)
            .subscribe({ speed ->
                playerViewModel.setValue(playerViewModel.value.copy(playbackSpeed = speed))
            }, { })
        // The view model's disposables also hold the subscription, which is disposed when the
        // fragment is destroyed, and the empty error handler ignores stream errors.
        playerViewModel.disposables.add(subscription)
        lifecycleDisposables.add(subscription, Lifecycle.Event.ON_DESTROY)
    }

    @Composable
    override fun Content() {
        val playerViewModel = playbackViewModel
        // Keyed on the fragment, remember keeps one lambda across recompositions, so
        // showSpeedDialog gets a stable dismiss callback.
        val onDismiss = remember(this) { { dismiss() } }
        showSpeedDialog(playerViewModel, onDismiss)
    }

    override val viewModel: StatefulViewModel<PlayerViewState>
        get() = playbackViewModel
}
