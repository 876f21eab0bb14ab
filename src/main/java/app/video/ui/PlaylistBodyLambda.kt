/*
 * Draws the video list's collapsing header when invoked with a composer and change flags. It reads
 * the top inset, turns the theme's expanded and collapsed header colour strings into colours, and
 * takes the playlist title from the view state. It then hands these, the header image and a nested
 * HeaderContent lambda to DescriptorUtils.header.
 */
package app.video.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.insets.WindowInsets2
import app.media.events.MediaViewState
import app.ui.util.Channels
import app.util.DescriptorUtils
import com.lansano.rap.em.app.api.entities.AppUiTheme
import theme.ThemeColors

/**
 * The video list's collapsing header: variant 0 of app/video/ui/ListHeaderLambda.java (whose variant 1 is the
 * episodes tab's header), moved here under the name its caller, PlaylistScreen2, gives it. The theme's colour
 * strings fall back to the app's accent (the lowered code's theme-local palette).
 */
@OptIn(ExperimentalMaterial3Api::class)
class PlaylistBodyLambda(
    val imageLoader: WindowInsets2,
    val theme: AppUiTheme,
    val data: Any?,
    val painter: TopAppBarScrollBehavior,
    val onBack: Function0<*>,
    val collapsed: Boolean,
    val scrollState: MutableState<Any?>,
    val onSelect: Function0<*>,
    val onPlay: Function0<*>,
    val variant: Int,
) : (Any?, Any?) -> Any? {

    /**
     * The first argument must be the composer and the second the change flags as a Number; any
     * other types fail the casts with ClassCastException.
     */
    override fun invoke(invoke: Any?, p2: Any?): Any? {
        val c = invoke as Composer
        val skipMask = 3
        // The header is skipped only when the low two flag bits equal 2 and the composer is
        // skipping. For example, flags 2 while skipping jumps to the group end, and flags 3 always
        // redraws.
        if (((p2 as Number).toInt() and skipMask) != 2 || !c.skipping) {
            val imeTopPadding = Channels.topInset(this.imageLoader, c)
            val theme = this.theme
            val string = theme.playlistDetailsHeaderColor
            // The current theme's primary colour is passed as the fallback for both the expanded
            // and the collapsed colour strings.
            val backgroundColor = Channels.colorFrom(string, ThemeColors.current(c).primary, c, 0)
            val playlistCollapsedBackgroundColor = Channels.colorFrom(theme.playlistDetailsHeaderCollapsedColor, ThemeColors.current(c).primary, c, 0)
            val headerImage = theme.playlistDetailsHeaderBackgroundImage
            // data must hold a MediaViewState, and only its title is read.
            val playlistDetailsViewState = this.data as MediaViewState
            val title = playlistDetailsViewState.title
            val search_onPlay = this.onPlay
            val scrollState = this.scrollState
            val parent_onSelect = this.onSelect
            val alwaysFocus = this.collapsed
            // The nested content gets the shared scroll state, the select and play callbacks and
            // the collapsed flag, with HeaderContent kind 0.
            val content3 = t1.c_2.b(c, 1654562368, HeaderContent(scrollState, parent_onSelect, search_onPlay, alwaysFocus, 0))
            DescriptorUtils.header(null, this.painter, imeTopPadding, backgroundColor, playlistCollapsedBackgroundColor, headerImage, title, 0L, this.onBack, content3, c, 0, 48, 769)
        } else {
            c.skipToGroupEnd()
        }
        return Unit
    }
}
