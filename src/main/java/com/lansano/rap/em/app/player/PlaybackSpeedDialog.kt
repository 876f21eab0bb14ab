package com.lansano.rap.em.app.player

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import app.feed.PlayerViewModel
import app.feed.PlayerViewState

import nr.scheduleOn

import app.di2.ViewModelProviderFactory

import app.ui.base.BaseDialogFragment
import app.ui.base.StatefulViewModel

import app.downloads.PlaybackSpeed

import app.playback.SpeedHolder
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
        // The speed from the navigation arguments is written into the state before the
        // subscription starts, so the dialog opens on that value.
        val playbackSpeed = PlaybackSpeed.defaults
                .fromValue(speedViewModel.speed)
        playerViewModel.setValue(playerViewModel.state.copy(playbackSpeed = playbackSpeed))
        // distinctUntilChanged drops repeated equal speeds, so the state is not rewritten with the
        // same value.
        val speedUpdates = (playerViewModel.speedHolder as SpeedHolder).speedUpdates.distinctUntilChanged()
        val subscription = scheduleOn(speedUpdates, playerViewModel.scheduler)
            .subscribe({ speed ->
                playerViewModel.setValue(playerViewModel.state.copy(playbackSpeed = speed))
            }, { })
        // The view model's disposables hold the subscription, not the fragment, and the empty
        // error handler ignores stream errors.
        playerViewModel.disposables.add(subscription)
    }

    @Composable
    override fun onResultReceived() {
        val playerViewModel = playbackViewModel
        // remember(this) keeps one callback for each fragment instance across recompositions.
        val speedChange = remember(this) { { speed: PlaybackSpeed ->
            playbackViewModel.setSpeed(speed.speed)
        } }
        showSpeedDialog(playerViewModel, speedChange)
    }

    override val viewModel: StatefulViewModel<PlayerViewState>
        get() = playbackViewModel
}
