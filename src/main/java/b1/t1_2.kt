package b1

/** foundation's TextSelectionColors under its R8 name. */
typealias t1_2 = androidx.compose.foundation.text.selection.TextSelectionColors
