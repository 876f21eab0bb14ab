package h3

import androidx.compose.ui.text.PlatformTextStyle

/** PlatformTextStyle under its R8 name: the text without its font padding. */
fun f0_2(): PlatformTextStyle = PlatformTextStyle(includeFontPadding = false)
