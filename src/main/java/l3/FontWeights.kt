package l3

import androidx.compose.ui.text.font.FontWeight

// FontWeight's companion constants under their R8 names (as in s_2), for source-form files that read them off the
// companion (`FontWeight.c`) and import these.
val FontWeight.Companion.c: FontWeight get() = s_2.c
val FontWeight.Companion.f: FontWeight get() = s_2.f
@get:JvmName("getAUpper") val FontWeight.Companion.A: FontWeight get() = s_2.A
@get:JvmName("getDUpper") val FontWeight.Companion.D: FontWeight get() = s_2.D
