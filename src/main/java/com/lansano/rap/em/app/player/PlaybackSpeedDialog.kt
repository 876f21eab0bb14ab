package com.lansano.rap.em.app.player

import android.os.Bundle

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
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

/**
 * The playback speed dialog. The first-commit body (app.playback.showSpeedDialog) pulls over a hundred missing
 * names; this is the smallest body: the speed choices, and choosing one sets the player's speed.
 */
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
        playerViewModel.setValue(playerViewModel.value.copy(playbackSpeed = playbackSpeed))
        // distinctUntilChanged drops repeated equal speeds, so the state is not rewritten with the
        // same value.
        val speedUpdates = (playerViewModel.playerControls as SpeedHolder).speedUpdates.distinctUntilChanged()
        val subscription = speedUpdates.applySchedulers(playerViewModel.schedulersProvider)
            .subscribe({ speed ->
                playerViewModel.setValue(playerViewModel.value.copy(playbackSpeed = speed))
            }, { })
        // The view model's disposables hold the subscription, not the fragment, and the empty
        // error handler ignores stream errors.
        playerViewModel.disposables.add(subscription)
    }

    @Composable
    override fun Content() {
        // remember(this) keeps one callback for each fragment instance across recompositions.
        val speedChange = remember(this) { { speed: PlaybackSpeed ->
            playbackViewModel.setSpeed(speed.speed)
        } }
        SpeedChoices(speedChange)
    }

    override val viewModel: StatefulViewModel<PlayerViewState>
        get() = playbackViewModel
}

@Composable
private fun SpeedChoices(onSpeedChange: (PlaybackSpeed) -> Unit) {
    MaterialTheme {
        Column(Modifier.padding(16.dp)) {
            PlaybackSpeed.entries.forEach { speed ->
                TextButton(onClick = { onSpeedChange(speed) }) { Text("${speed.speed}x") }
            }
        }
    }
}
