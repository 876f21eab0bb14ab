package app.entity

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.ui.graphics.vector.ImageVector

/** The screens' icons under their invented holder. */
object EntityAdapterBase {
    /** The more-actions icon (material's MoreVert). */
    @JvmStatic fun moreIcon(): ImageVector = Icons.Filled.MoreVert
}
