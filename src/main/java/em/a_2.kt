package em

import androidx.compose.ui.unit.Dp

/** The value the download dialog's confirm button is composed under (see material.MaterialLocals): none. */
object a_2 {
    @JvmField val a: Any = Dp.Unspecified
}
