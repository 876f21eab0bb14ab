package i1

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import compose.lowered.callComposable
import compose.lowered.lambdaOf

/** material3's ColorScheme under its R8 name. */
typealias w0_2 = ColorScheme

/** material3's ColorSchemeKt under its R8 name. */
object y0_2 {
    /** LocalColorScheme (internal to the library; lowered code consumes it) */
    @JvmField val a: ProvidableCompositionLocal<ColorScheme> = compose.lowered.Compiled.localColorScheme()
}

/** material3's MaterialThemeKt under its R8 name. */
object u1_2 {
    /** MaterialTheme(colorScheme, shapes, typography, content); a null shapes takes the current ones. */
    @JvmStatic fun a(colorScheme: ColorScheme, shapes: Shapes?, typography: Typography, content: Function2<*, *, *>, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        val body = lambdaOf<@Composable () -> Unit>(content)
        callComposable(composer, 0) { MaterialTheme(colorScheme, shapes ?: MaterialTheme.shapes, typography, body) }
    }
}
