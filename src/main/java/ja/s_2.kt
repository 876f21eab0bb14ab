package ja

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.ui.graphics.vector.ImageVector

/** material-icons' icons under their R8 holder. */
object s_2 {
    /** Icons.Filled.Clear */
    @JvmStatic fun r(): ImageVector = Icons.Filled.Clear
}
