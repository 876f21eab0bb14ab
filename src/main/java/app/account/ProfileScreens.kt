package app.account

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.account.state.EditionsPresenter
import app.content.ContentSetting
import app.insets.WindowInsets2
import app.routing.Navigator
import app.ui.base.collectValue
import app.ui.screen.rememberBrandColor
import com.lansano.rap.em.app.R
import compose.lowered.callComposable
import compose.lowered.colorOf
import compose.lowered.lambdaOf
import compose.lowered.packed

/**
 * The content settings screen's composables, which the content lambdas call (DispatchLambda3 kind 9, ListLambda,
 * ContentLambda, PlaylistLambda kind 2) and no version declares, written from their calls.
 */
object ProfileScreens {
    /**
     * The content settings screen: the settings top bar ([SettingsBarLambda]) whose back button calls [onBack], over
     * the editions and extras ([SelectionList]); a choice goes into [presenter]'s state (the fragment saves it).
     */
    @JvmStatic fun EditionsScreen(presenter: EditionsPresenter, navigator: Navigator, onBack: Function0<*>, composer: Composer, changed: Int) =
        callComposable(composer, 0) { ContentSettingsScreen(presenter, navigator) { onBack() } }

    /**
     * The editions ([options]) to choose one of, then the extras ([chosen]) to tick, each row
     * ([ContentSettingItems]) handing its setting to [onSelect]; [color] (packed) marks the chosen ones.
     */
    @JvmStatic fun SelectionList(
        modifier: Modifier?, options: List<*>, chosen: List<*>, insets: WindowInsets2, color: Long, onSelect: Function1<*, *>,
        composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        val bottom = with(LocalDensity.current) { insets.bottom.toDp() }
        val select = lambdaOf<(Any?) -> Unit>(onSelect)
        LazyColumn(modifier ?: Modifier) {
            item { SectionTitle(stringResource(R.string.content_settings_editions)) }
            items(options.size, itemContent = lambdaOf<@Composable LazyItemScope.(Int) -> Unit>(ContentSettingItems(options, color, select, chosen, options)))
            item { SectionTitle(stringResource(R.string.content_settings_extras)) }
            items(chosen.size, itemContent = lambdaOf<@Composable LazyItemScope.(Int) -> Unit>(ContentSettingItems(chosen, color, select, emptyList<Any>(), chosen)))
            item { androidx.compose.foundation.layout.Spacer(Modifier.padding(bottom = bottom)) }
        }
    }

    /** One setting's row: its name and a check in [color] (packed) while it is on; a tap hands it to [onValueChange]. */
    @JvmStatic fun ContentSettingRow(
        modifier: Modifier?, setting: ContentSetting, color: Long, onValueChange: Function1<*, *>, composer: Composer,
        changed: Int, default: Int,
    ) = callComposable(composer, 0) {
        val onChange = lambdaOf<(Any?) -> Any?>(onValueChange)
        Row(
            (if (default and 1 == 0) modifier!! else Modifier).fillMaxWidth()
                .toggleable(setting.enabled, role = Role.Checkbox) { onChange(setting) }
                .padding(horizontal = 16.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(setting.name, Modifier.weight(1f))
            Checkbox(setting.enabled, onCheckedChange = null, colors = CheckboxDefaults.colors(checkedColor = colorOf(color)))
        }
    }
}

/** The settings top bar's fixed composable lambdas: its title and its back icon. */
object SettingsBarContent {
    private val titleText: @Composable () -> Unit = { Text(stringResource(R.string.content_settings_title)) }
    private val backArrow: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.content_settings_navigate_up))
    }

    @JvmField val title: ComposableLambda = lambdaOf(titleText)
    @JvmField val backIcon: ComposableLambda = lambdaOf(backArrow)
}

/**
 * The content settings screen: an edition is chosen alone, an extra ticked on or off; the state keeps the choices
 * until the fragment saves them on back.
 */
@Composable
private fun ContentSettingsScreen(presenter: EditionsPresenter, navigator: Navigator, onBack: () -> Unit) {
    val state = presenter.collectValue().value
    val insets = remember(navigator) { mutableStateOf(navigator.insetsSubject.value?.systemInsets ?: WindowInsets2()) }
    DisposableEffect(navigator) {
        val subscription = navigator.insetsSubject.subscribe { insets.value = it.systemInsets }
        onDispose { subscription.dispose() }
    }
    val topBar = remember(onBack) { SettingsBarLambda(1, onBack) }
    val accent = rememberBrandColor(state.systemColors)
    Scaffold(topBar = { topBar.invoke(currentComposer, 0) }) { padding ->
        ProfileScreens.SelectionList(
            Modifier.padding(padding), state.editions, state.extras, insets.value, accent.packed(),
            { setting: Any? ->
                val chosen = setting as ContentSetting
                presenter.setValue(
                    if (state.editions.contains(chosen)) state.copy(editions = state.editions.map { it.copy(enabled = it.value == chosen.value) })
                    else state.copy(extras = EditionsPresenter.toggleSelection(state.extras, chosen))
                )
            },
            currentComposer, 0,
        )
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(text, Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp), style = MaterialTheme.typography.titleMedium)
}
