package f0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** ColumnKt under its R8 name. */
object p_2 {
    /** columnMeasurePolicy(verticalArrangement, horizontalAlignment), as inlined Column bodies call it. */
    @JvmStatic fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        layout.ArrangementHelpers.columnMeasurePolicy(arrangement, alignment, composer, changed)
}

/** RowKt under its R8 name. */
object i1_2 {
    /** rowMeasurePolicy(horizontalArrangement, verticalAlignment), as inlined Row bodies call it. */
    @JvmStatic fun a(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        layout.ArrangementHelpers.rowMeasurePolicy(arrangement, alignment, composer, changed)
}

/** BoxKt under its R8 name. */
object m_2 {
    /** maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints), as inlined Box bodies call it. */
    @JvmStatic fun d(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        compose.lowered.Compiled.boxMeasurePolicy(alignment, propagateMinConstraints)
}
