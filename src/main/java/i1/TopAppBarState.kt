package i1

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composer
import compose.lowered.callComposableValue

/** material3's AppBarKt under its R8 name. */
@OptIn(ExperimentalMaterial3Api::class)
object h0_2 {
    /** rememberTopAppBarState() */
    @JvmStatic fun g(composer: Composer): TopAppBarState = callComposableValue(composer) { rememberTopAppBarState() }
}
