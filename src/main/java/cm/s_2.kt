package cm

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import compose.lowered.callComposable
import compose.lowered.colorOf

/** A button's label lambda (an R8 group, by [kind]): kind 1 is the marketing hero's button text in [color]. */
class s_2(private val text: String, private val color: Long, private val kind: Int) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = callComposable(composer, 0) {
        Text(text, color = colorOf(color))
    }
}
