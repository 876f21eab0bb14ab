package app.codec

import androidx.compose.ui.text.PlatformTextStyle

/** PlatformTextStyle's constructor under its R8 name, as the marketing hero builds it: no font padding. */
fun f0_2(): PlatformTextStyle = PlatformTextStyle(includeFontPadding = false)
