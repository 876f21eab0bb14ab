package com.lansano.rap.em.app.download

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.defaults.DownloadViewModel
import app.defaults.ViewState
import app.di2.ViewModelProviderFactory
import app.dispatch3.DownloadProgressDialogArgs
import app.ui.base.BaseDialogFragment
import app.util4.formatBytes
import com.lansano.rap.em.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Shows how far an episode's downloads have got (its listed media, or all of its media when none
 * are listed), with actions to cancel them or to close.
 */
class DownloadProgressDialog(val viewModelFactory: ViewModelProviderFactory) : BaseDialogFragment<ViewState>() {
    override val viewModel: DownloadViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[DownloadViewModel::class.java]
    }

    val args: DownloadProgressDialogArgs by lazy { DownloadProgressDialogArgs.fromBundle(requireArguments()) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The view model outlives a re-created dialog, and then already follows the downloads.
        if (viewModel.disposables.size() == 0) viewModel.observeDownloads(args.episodeId, args.mediaIds)
    }

    @Composable
    override fun Content() {
        var state by remember { mutableStateOf(viewModel.value) }
        DisposableEffect(viewModel) {
            val subscription = viewModel.valueSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { state = it }
            onDispose { subscription.dispose() }
        }
        val total = state.downloadInfo.sumOf { it.totalBytes }
        val loaded = state.downloadInfo.sumOf { it.downloadBytes }
        Column(Modifier.padding(24.dp)) {
            LinearProgressIndicator(progress = { if (total > 0) loaded.toFloat() / total else 0f }, modifier = Modifier.fillMaxWidth())
            Text(stringResource(R.string.download_progress_status, loaded.formatBytes(), total.formatBytes()))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = {
                    viewModel.cancelDownload()
                    dismiss()
                }) { Text(stringResource(R.string.download_progress_cancel)) }
                TextButton(onClick = { dismiss() }) { Text(stringResource(R.string.download_progress_close)) }
            }
        }
    }
}
