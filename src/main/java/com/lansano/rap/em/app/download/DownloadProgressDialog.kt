package com.lansano.rap.em.app.download

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import app.defaults.DownloadViewModel
import app.defaults.ViewState
import app.di2.ViewModelProviderFactory
import app.dispatch3.DownloadProgressDialogArgs
import app.dispatch3.PostStatsPanel
import app.ui.base.BaseDialogFragment

/**
 * Shows how far an episode's downloads have got (its listed media, or all of its media when none
 * are listed), with actions to cancel them or to close: the first commit's PostStatsPanel.
 */
class DownloadProgressDialog(val viewModelFactory: ViewModelProviderFactory) : BaseDialogFragment<ViewState>() {
    override val viewModel: DownloadViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[DownloadViewModel::class.java]
    }

    val args: DownloadProgressDialogArgs by lazy { DownloadProgressDialogArgs.fromBundle(requireArguments()) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The view model outlives a re-created dialog, and then already follows the downloads.
        if (viewModel.disposables.size() == 0) viewModel.observeDownloads(args.episodeId, args.mediaIds, args.feedItemType)
    }

    @Composable
    override fun Content() {
        // remember(this) keeps one callback for each fragment instance across recompositions.
        val onDismiss = remember(this) { { dismiss() } }
        PostStatsPanel.showSheet(viewModel, args.mediaIds, onDismiss)
    }
}
