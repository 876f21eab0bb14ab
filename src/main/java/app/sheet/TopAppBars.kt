package app.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import compose.lowered.callComposableValue

/** ui's NestedScrollConnection under its R8 name. */
typealias l1_2 = NestedScrollConnection

/** TopAppBarScrollBehavior.nestedScrollConnection (its field e). */
@OptIn(ExperimentalMaterial3Api::class)
val TopAppBarScrollBehavior.e: NestedScrollConnection get() = nestedScrollConnection

/** material3's TopAppBarDefaults under its R8 name. */
@OptIn(ExperimentalMaterial3Api::class)
object y7_2 {
    /** TopAppBarDefaults.pinnedScrollBehavior(state): the bar stays, and tints as content scrolls under it. */
    @JvmStatic fun a(state: TopAppBarState, composer: Composer, changed: Int): TopAppBarScrollBehavior =
        callComposableValue(composer) { TopAppBarDefaults.pinnedScrollBehavior(state) }

    /** The TopAppBarDefaults object itself, which lowered code reads before calling its members (the video list). */
    @JvmField val a: TopAppBarDefaults = TopAppBarDefaults
}
