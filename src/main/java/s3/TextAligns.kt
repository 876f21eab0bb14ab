package s3

import androidx.compose.ui.text.style.TextAlign

/** TextAlign's box under its R8 name: k(value) is the TextAlign of that value (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End). */
fun k(value: Int): Any = TextAlign.values()[value - 1]
