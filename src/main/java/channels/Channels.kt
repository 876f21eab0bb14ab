package channels

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import theme.setThemedContent

/** The themed setContent (hg.f_2.I, theme.setThemedContent) under an invented holder. */
object Channels {
    @JvmStatic fun setContent(view: ComposeView, content: @Composable () -> Unit) = view.setThemedContent(content)
}
