package accountui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.account.state.EditionsPresenter
import app.di.AnalyticsTracker
import com.lansano.rap.em.app.R
import app.ui.base.collectValue

/**
 * The content settings screen: a top bar whose back button calls [onViewAction], the editions to
 * choose one from and the extras to tick, each choice written to [homePresenter]'s state (the
 * choices are saved on back, by the fragment).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileViewHost(homePresenter: EditionsPresenter, viewStateService: AnalyticsTracker, onViewAction: () -> Unit) {
    val state by homePresenter.collectValue()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.content_settings_title)) },
                navigationIcon = {
                    IconButton(onClick = onViewAction) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.content_settings_navigate_up))
                    }
                },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Text(stringResource(R.string.content_settings_editions), style = MaterialTheme.typography.titleMedium)
            state.editions.forEach { edition ->
                // [G] One edition at a time: the chosen one is enabled and the others not.
                Row(
                    Modifier.fillMaxWidth().selectable(edition.enabled, role = Role.RadioButton) {
                        homePresenter.setValue(state.copy(editions = state.editions.map { it.copy(enabled = it.value == edition.value) }))
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = edition.enabled, onClick = null)
                    Text(edition.name, Modifier.padding(start = 8.dp))
                }
            }
            Text(stringResource(R.string.content_settings_extras), Modifier.padding(top = 16.dp), style = MaterialTheme.typography.titleMedium)
            state.extras.forEach { extra ->
                Row(
                    Modifier.fillMaxWidth().toggleable(extra.enabled, role = Role.Checkbox) {
                        homePresenter.setValue(state.copy(extras = EditionsPresenter.toggleSelection(state.extras, extra)))
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(checked = extra.enabled, onCheckedChange = null)
                    Text(extra.name, Modifier.padding(start = 8.dp))
                }
            }
        }
    }
}
