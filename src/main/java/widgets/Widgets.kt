/*
 * Gives material3's slider state, colour scheme, slider colours, slider track and circular
 * progress indicator the names other Kotlin files use. Colours cross this boundary as packed Long
 * values. SliderPalette turns ten Longs into SliderColors through colorOf, and PackedSliderColors
 * turns a SliderColors back into ten Longs through packed(). SliderStyles.defaultColors runs a
 * scheme through CompiledWidgets.defaultSliderColors and then packs the result. track and circular
 * pass their arguments, including the caller's changed and default bit words, to CompiledWidgets
 * unchanged. The opt-in is file-wide, so every declaration here may use material3 APIs marked
 * experimental.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package widgets

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import compose.lowered.Compiled
import compose.lowered.colorOf
import compose.lowered.packed

// material3's slider, progress indicator and colour scheme under invented names, as lowered Kotlin files name them.

typealias SliderValueState = SliderState
/**
 * Both names are plain aliases, so values move between them and the material3 types with no
 * conversion or copy.
 */
typealias WidgetPalette = ColorScheme

/** The colour scheme's composition local. */
object WidgetLocals {
    @JvmField val PALETTE: ProvidableCompositionLocal<ColorScheme> = Compiled.localColorScheme()
}

/** SliderColors from packed colours, in its constructor's order. */
fun SliderPalette(
    thumbColor: Long, activeTrackColor: Long, activeTickColor: Long, inactiveTrackColor: Long, inactiveTickColor: Long,
    disabledThumbColor: Long, disabledActiveTrackColor: Long, disabledActiveTickColor: Long,
    disabledInactiveTrackColor: Long, disabledInactiveTickColor: Long,
): SliderColors = SliderColors(
    colorOf(thumbColor), colorOf(activeTrackColor), colorOf(activeTickColor), colorOf(inactiveTrackColor),
    colorOf(inactiveTickColor), colorOf(disabledThumbColor), colorOf(disabledActiveTrackColor),
    colorOf(disabledActiveTickColor), colorOf(disabledInactiveTrackColor), colorOf(disabledInactiveTickColor),
)

/** SliderColors' slots, packed. */
class PackedSliderColors(colors: SliderColors) {
    // Each slot is packed once at construction, in the same order as SliderPalette's parameters,
    // so the ten fields can be passed back to it positionally.
    val thumbColor: Long = colors.thumbColor.packed()
    val activeTrackColor: Long = colors.activeTrackColor.packed()
    val activeTickColor: Long = colors.activeTickColor.packed()
    val inactiveTrackColor: Long = colors.inactiveTrackColor.packed()
    val inactiveTickColor: Long = colors.inactiveTickColor.packed()
    val disabledThumbColor: Long = colors.disabledThumbColor.packed()
    val disabledActiveTrackColor: Long = colors.disabledActiveTrackColor.packed()
    val disabledActiveTickColor: Long = colors.disabledActiveTickColor.packed()
    val disabledInactiveTrackColor: Long = colors.disabledInactiveTrackColor.packed()
    val disabledInactiveTickColor: Long = colors.disabledInactiveTickColor.packed()
}

/** SliderDefaults under an invented holder. */
object SliderStyles {
    /**
     * This is a getter-only property with no backing field that returns the object itself, so
     * callers written as SliderStyles.INSTANCE.track(...) reach the same singleton.
     */
    val INSTANCE: SliderStyles get() = this

    /** The slider's default colours for [palette], packed. */
    @JvmStatic fun defaultColors(palette: ColorScheme): PackedSliderColors = PackedSliderColors(CompiledWidgets.defaultSliderColors(palette))

    /** SliderDefaults.Track, compiled form (see CompiledWidgets.track). */
    fun track(
        state: SliderState, modifier: Modifier, enabled: Boolean, colors: SliderColors, drawStopIndicator: Function2<*, *, *>?,
        drawTick: Function3<*, *, *, *>?, thumbTrackGapSize: Float, trackInsideCornerSize: Float, composer: Composer,
        changed: Int, default: Int,
    ) = CompiledWidgets.track(state, modifier, enabled, colors, drawStopIndicator, drawTick, thumbTrackGapSize,
        trackInsideCornerSize, composer, changed, default)
}

/** material3's progress indicators under an invented holder. */
object ProgressIndicators {
    /** CircularProgressIndicator, compiled form (see CompiledWidgets.circular). */
    @JvmStatic fun circular(modifier: Modifier, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int, default: Int) =
        CompiledWidgets.circular(modifier, color, strokeWidth, trackColor, strokeCap, composer, changed, default)
}
