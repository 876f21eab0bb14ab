/*
 * Draws the library's playlists header and its default playlist rows (favorites, downloads,
 * history). DefaultPlaylistItem and LibraryHeader adapt positional entry points to composables:
 * null modifiers fall back to Modifier, and clicks are rewrapped for the caller's callbacks.
 * Private PlaylistType and LibraryTheme extensions choose each row's title, icon and colour slot.
 * DefaultPlaylistRow combines these with the current dark or light theme and greys parts out while
 * loading.
 */
package app.library

import android.text.format.Formatter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.isSystemInDarkTheme
import app.theme.appColors
import app.ui.selectionHighlight
import app.ui3.PlaylistHeader
import colors.parseColor
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.LibraryListItem
import com.lansano.rap.em.app.api.entities.LibraryTheme
import com.lansano.rap.em.app.api.entities.PlaylistType
import com.lansano.rap.em.app.api.entities.getTheme
import compose.lowered.callComposable
import compose.lowered.colorOf
import format.formatDuration

/**
 * The library's rows that no file holds, as the lowered LibraryContent calls them: the playlists header and the
 * favorites, downloads and history rows.
 */
object LibraryItems {
    /** [DefaultPlaylistRow]; `$default` bit 0 is the modifier. */
    @JvmStatic fun DefaultPlaylistItem(
        modifier: Modifier?, dto: LibraryListItem.DefaultPlaylistDto, theme: LibraryTheme, onItemClick: (Any?) -> Any?,
        isLoading: Boolean, composer: Composer, changed: Int, default: Int,
    ) = callComposable(composer, 0) {
        // The row's click carries no value, so it is wrapped to hand the dto itself to
        // onItemClick; the caller can then tell which default playlist was tapped.
        DefaultPlaylistRow(modifier ?: Modifier, dto, theme, { onItemClick(dto) }, isLoading)
    }

    /**
     * The playlists header (CustomPlaylistUi's PlaylistHeader) on [contentColor]: its create dialog hands the name's
     * text field state to [onHeaderClick]. Placeholder while [isLoading].
     */
    @JvmStatic fun LibraryHeader(
        changed: Int, default: Int, contentColor: Long, onHeaderClick: (Any?) -> Any?, composer: Composer,
        modifier: Modifier?, isLoading: Boolean,
    ) = callComposable(composer, 0) {
        // Only the create dialog's result reaches the caller; the header's own click does nothing.
        // The Long colour is converted with colorOf.
        PlaylistHeader(
            modifier = (modifier ?: Modifier).padding(top = 16.dp).selectionHighlight(isLoading),
            onSelect = { onHeaderClick(it) },
            onClick = {},
            containerColor = colorOf(contentColor),
        )
    }
}

/** The title, icon and theme slot of each default playlist. */
private fun PlaylistType.titleId(): Int = when (this) {
    // Any type other than favorites and downloads, history included, gets the history title.
    PlaylistType.FAVORITES -> R.string.library_favorites
    PlaylistType.DOWNLOADS -> R.string.library_downloads
    else -> R.string.library_history
}

/**
 * Same split as titleId: every other type gets the history icon.
 */
private fun PlaylistType.iconId(): Int = when (this) {
    PlaylistType.FAVORITES -> R.drawable.ic_favorite
    PlaylistType.DOWNLOADS -> R.drawable.ic_download
    else -> R.drawable.ic_history_playlist
}

/**
 * Unlike the title and icon, history has its own branch here, so any other type, such as a custom
 * playlist, takes the custom playlist colours while still showing the history title and icon.
 */
private fun LibraryTheme.themesOf(type: PlaylistType) = when (type) {
    PlaylistType.FAVORITES -> favoritesPlaylist
    PlaylistType.DOWNLOADS -> downloadsPlaylist
    PlaylistType.HISTORY -> historyPlaylist
    else -> customPlaylist
}

/**
 * One default playlist: its icon on the library theme's tile colours, its title and its duration (and, for the
 * downloads, their size). A tap runs [onClick].
 */
@Composable
private fun DefaultPlaylistRow(
    modifier: Modifier,
    dto: LibraryListItem.DefaultPlaylistDto,
    theme: LibraryTheme,
    onClick: () -> Unit,
    isLoading: Boolean,
) {
    // The theme colours follow the system dark-mode flag and are read again on each recomposition.
    val colors = theme.themesOf(dto.type).getTheme(isSystemInDarkTheme())
    // The duration always comes first; only downloads add their size, formatted by Android in the
    // locale's short units. The parts are joined by " · ", so downloads read "duration · size" and
    // other types show the duration alone.
    val details = buildList {
        add(formatDuration(dto.duration))
        if (dto.type == PlaylistType.DOWNLOADS) add(Formatter.formatShortFileSize(LocalContext.current, dto.size))
    }.joinToString(" · ")
    // clickable comes before padding, so the 8 dp vertical padding is part of the tap area.
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // parseColor receives the card background as its fallback colour for the theme's tile
        // colour.
        Box(
            modifier = Modifier.size(48.dp).selectionHighlight(isLoading)
                .background(parseColor(colors.widgetBackgroundColor, appColors().cardBackground), RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // Color.Unspecified as the fallback tint draws the icon untinted.
            Icon(
                painter = painterResource(dto.type.iconId()),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = parseColor(colors.iconTintColor, Color.Unspecified),
            )
        }
        // Keeps 2 dp between the title and the details line, with 12 dp on each side of the
        // column.
        Column(Modifier.padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                stringResource(dto.type.titleId()),
                Modifier.selectionHighlight(isLoading),
                color = appColors().primaryText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            // The details line is shown in upper case, and like the title it takes the loading
            // highlight while isLoading is true.
            Text(details.uppercase(), Modifier.selectionHighlight(isLoading), color = appColors().secondaryText, fontSize = 11.sp)
        }
    }
}
