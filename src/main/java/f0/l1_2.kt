package f0

/** The obfuscated name of foundation's RowScope (a Row's content receiver). */
typealias l1_2 = androidx.compose.foundation.layout.RowScope

/** PaddingValues under its R8 names. */
typealias e1 = androidx.compose.foundation.layout.PaddingValues
typealias d1 = androidx.compose.foundation.layout.PaddingValues
