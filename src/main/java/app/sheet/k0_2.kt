package app.sheet

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import compose.lowered.callComposableValue
import compose.lowered.colorOf

/** material3's ButtonDefaults under its R8 name. */
object k0_2 {
    /**
     * ButtonDefaults.buttonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor):
     * `default` bits 0-3; a defaulted colour is Unspecified, which buttonColors takes as its own default.
     */
    @JvmStatic fun a(containerColor: Long, contentColor: Long, disabledContainerColor: Long, disabledContentColor: Long, composer: Composer, default: Int): ButtonColors {
        fun color(bit: Int, packed: Long) = if (default and (1 shl bit) != 0) Color.Unspecified else colorOf(packed)
        return callComposableValue(composer) {
            ButtonDefaults.buttonColors(color(0, containerColor), color(1, contentColor), color(2, disabledContainerColor), color(3, disabledContentColor))
        }
    }

    /**
     * ButtonDefaults.buttonElevation(defaultElevation, pressedElevation, focusedElevation, hoveredElevation,
     * disabledElevation), whose composer R8 dropped (its body reads none): `default` bits 0-4 take the library's
     * value; R8 folded the given ones into the one [elevation] they share.
     */
    @JvmStatic fun b(elevation: Float, default: Int): androidx.compose.material3.ButtonElevation {
        fun dp(bit: Int, library: Float) = if (default and (1 shl bit) != 0) library else elevation
        return compose.lowered.Compiled.buttonElevation(dp(0, 0f), dp(1, 0f), dp(2, 0f), dp(3, 1f), dp(4, 0f))
    }
}
