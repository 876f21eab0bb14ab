package l3

import androidx.compose.ui.text.font.FontWeight

/**
 * FontWeight's companion constants under their R8 names: a-i W100-W900, w-E Thin, ExtraLight, Light, Normal, Medium,
 * SemiBold, Bold, ExtraBold, Black (the app's TextStyles pairs y, z, B, C, D, E with the Nunito light, regular,
 * semibold, bold, extra-bold and black fonts). Kotlin files that use l3.s_2 as a type name FontWeight instead.
 */
object s_2 {
    @JvmField val a: FontWeight = FontWeight.W100
    @JvmField val b: FontWeight = FontWeight.W200
    @JvmField val c: FontWeight = FontWeight.W300
    @JvmField val d: FontWeight = FontWeight.W400
    @JvmField val e: FontWeight = FontWeight.W500
    @JvmField val f: FontWeight = FontWeight.W600
    @JvmField val g: FontWeight = FontWeight.W700
    @JvmField val h: FontWeight = FontWeight.W800
    @JvmField val i: FontWeight = FontWeight.W900
    @JvmField val w: FontWeight = FontWeight.Thin
    @JvmField val x: FontWeight = FontWeight.ExtraLight
    @JvmField val y: FontWeight = FontWeight.Light
    @JvmField val z: FontWeight = FontWeight.Normal
    @JvmField val A: FontWeight = FontWeight.Medium
    @JvmField val B: FontWeight = FontWeight.SemiBold
    @JvmField val C: FontWeight = FontWeight.Bold
    @JvmField val D: FontWeight = FontWeight.ExtraBold
    @JvmField val E: FontWeight = FontWeight.Black
}

/** FontFamily under its R8 name. */
typealias l = androidx.compose.ui.text.font.FontFamily
/** Font under its R8 name. */
typealias z_2 = androidx.compose.ui.text.font.Font
