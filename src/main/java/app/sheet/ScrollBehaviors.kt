package app.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import compose.lowered.callComposableValue

/** compose-ui's NestedScrollConnection under its R8 name. */
typealias l1_2 = NestedScrollConnection

/** TopAppBarScrollBehavior.nestedScrollConnection under its R8 name (`import app.sheet.e`). */
@OptIn(ExperimentalMaterial3Api::class)
val TopAppBarScrollBehavior.e: NestedScrollConnection get() = nestedScrollConnection

/** material3's TopAppBarDefaults under its R8 name. */
@OptIn(ExperimentalMaterial3Api::class)
object y7_2 {
    /** The TopAppBarDefaults object itself, which lowered code reads before calling its members. */
    @JvmField val a: TopAppBarDefaults = TopAppBarDefaults

    /**
     * exitUntilCollapsedScrollBehavior(state, canScroll, flingAnimationSpec, snapAnimationSpec): the top bar collapses
     * as the content scrolls up and expands only at its top. `default` bits 1-3 take the library's defaults.
     */
    @JvmStatic fun a(state: TopAppBarState, composer: Composer, default: Int): TopAppBarScrollBehavior =
        callComposableValue(composer) { TopAppBarDefaults.exitUntilCollapsedScrollBehavior(state) }
}
