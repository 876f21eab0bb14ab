package layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import compose.lowered.Compiled
import layout.ArrangementHelpers

/** Arrangement under an invented holder. */
object Arrangements {
    @JvmField val CENTERED: Arrangement.HorizontalOrVertical = Arrangement.Center
    /** Arrangement.spacedBy(space) (Dp as its Float value) */
    @JvmStatic fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(androidx.compose.ui.unit.Dp(space))
}

/** The Box measure policy (rememberBoxMeasurePolicy's value) under an invented holder. */
object BoxLayout {
    @JvmStatic fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        Compiled.boxMeasurePolicy(alignment, propagateMinConstraints)
}

/** The Row measure policy (rowMeasurePolicy) under an invented holder. */
object LineLayout {
    @JvmStatic fun measurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        ArrangementHelpers.rowMeasurePolicy(arrangement, alignment, composer, changed)
}

/** The Row measure policy under the name the continue-listening row calls it by (its cards side by side). */
object StackLayout {
    @JvmStatic fun measurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        ArrangementHelpers.rowMeasurePolicy(arrangement, alignment, composer, changed)
}
