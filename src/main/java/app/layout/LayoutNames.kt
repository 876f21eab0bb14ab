package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** Arrangement under an invented holder. */
object Arrangements {
    /** Arrangement.Top */
    @JvmField val TOP: Arrangement.Vertical = Arrangement.Top
}

/** ColumnKt's measure policy under an invented holder. */
object ColumnPolicies {
    /** columnMeasurePolicy(verticalArrangement, horizontalAlignment), as inlined Column bodies call it. */
    @JvmStatic fun columnPolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        layout.ArrangementHelpers.columnMeasurePolicy(arrangement, alignment, composer, changed)
}
