/*
 * Holds empty composable slots for callers that need an overlay, header or footer placeholder.
 */
package app.feed.ui

import androidx.compose.runtime.Composable

object NoOpComposable {
    val EmptyOverlay: @Composable f0.l1_2.() -> Unit = {}
    val EmptyHeader: @Composable f0.l1_2.() -> Unit = {}
    val EmptyFooter: @Composable f0.l1_2.() -> Unit = {}
}
