package x1

import androidx.compose.ui.Alignment

/**
 * Alignment.Companion under its R8 name: a-i the two-dimensional alignments in the library's order, B-D the
 * vertical and E-G the horizontal ones (E, the Start of every inlined Column with no alignment given).
 */
object d_2 {
    @JvmField val a: Alignment = Alignment.TopStart
    @JvmField val b: Alignment = Alignment.TopCenter
    @JvmField val c: Alignment = Alignment.TopEnd
    @JvmField val d: Alignment = Alignment.CenterStart
    @JvmField val e: Alignment = Alignment.Center
    @JvmField val f: Alignment = Alignment.CenterEnd
    @JvmField val g: Alignment = Alignment.BottomStart
    @JvmField val h: Alignment = Alignment.BottomCenter
    @JvmField val i: Alignment = Alignment.BottomEnd
    @JvmField val B: Alignment.Vertical = Alignment.Top
    @JvmField val C: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val D: Alignment.Vertical = Alignment.Bottom
    @JvmField val E: Alignment.Horizontal = Alignment.Start
    @JvmField val F: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val G: Alignment.Horizontal = Alignment.End
}
