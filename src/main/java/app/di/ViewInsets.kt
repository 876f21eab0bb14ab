/*
 * Immutable bundle of four inset sets: system, cutout, app and player.
 */
package app.di

import app.insets.WindowInsets2

data class ViewInsets(
    val systemInsets: WindowInsets2,
    val cutoutInsets: WindowInsets2,
    val appInsets: WindowInsets2,
    val playerInsets: WindowInsets2
)
