/*
 * Adapts material3's TextButton, Button, IconButton, HorizontalDivider and Card for callers that
 * pass untyped function values, packed colour longs, plain floats for dp and an int `default`
 * mask. Each composable method tests the mask with a local has() and converts its content through
 * lambdaOf. It then composes the material3 call inside callComposable with the caller's composer.
 * A clear bit means the caller's argument is used, and a set bit means the library's default is
 * used. The card path works across three methods: n builds the CardColors, and o yields a null
 * elevation that d swaps for CardDefaults.cardElevation().
 */
package app.sheet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import compose.lowered.callComposable
import compose.lowered.colorOf
import compose.lowered.lambdaOf
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation

/** R8 hub of material3's buttons and divider; a set `default` bit takes the library's default for that parameter. */
@Suppress("UNCHECKED_CAST")
object c4_2 {
    /**
     * TextButton(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource,
     * content): `default` over those ten (bit 5 elevation is the one R8 kept of 5-8; the others take their defaults).
     */
    @JvmStatic fun m(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: ButtonElevation?,
        content: Function3<*, *, *, *>, composer: Composer, changed: Int, default: Int,
    ) {
        // has(bit) is true when the bit is clear, meaning the caller gave that argument. For
        // example, default = 6 (bits 1 and 2 set) makes modifier Modifier and enabled true. Bit 0
        // (onClick) is never tested.
        fun has(bit: Int) = default and (1 shl bit) == 0
        // The content is read as a RowScope composable before composition starts, so TextButton
        // receives the same body however the other bits fall.
        val body = lambdaOf<@Composable RowScope.() -> Unit>(content)
        // The incoming changed mask is not used here; callComposable gets 0 instead.
        callComposable(composer, 0) {
            // A clear bit with a null modifier, shape or colors throws at the `!!`. A set bit 5
            // gives a null elevation, which TextButton draws without elevation.
            TextButton(
                onClick = { onClick() },
                modifier = if (has(1)) modifier!! else Modifier,
                enabled = if (has(2)) enabled else true,
                shape = if (has(3)) shape!! else ButtonDefaults.textShape,
                colors = if (has(4)) colors!! else ButtonDefaults.textButtonColors(),
                elevation = if (has(5)) elevation else null,
                content = body,
            )
        }
    }

    /**
     * Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content):
     * `default` over those ten (R8 dropped interactionSource, always its default).
     */
    @JvmStatic fun b(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: ButtonElevation?,
        border: BorderStroke?, contentPadding: PaddingValues?, content: Function3<*, *, *, *>, composer: Composer, changed: Int, default: Int,
    ) {
        // The mask layout is the same as in m: for example, default = 254 (bits 1 to 7 set) leaves
        // only onClick and content from the caller.
        fun has(bit: Int) = default and (1 shl bit) == 0
        // The content is converted once, ahead of the composable call.
        val body = lambdaOf<@Composable RowScope.() -> Unit>(content)
        // changed is not passed on, so Button is composed with 0 as its changed value.
        callComposable(composer, 0) {
            // With bit 5 clear, a null elevation goes through as no elevation, and bit 6 clear
            // passes border as given, null included. Bit 7 clear requires a non-null
            // contentPadding, or the `!!` throws.
            Button(
                onClick = { onClick() },
                modifier = if (has(1)) modifier!! else Modifier,
                enabled = if (has(2)) enabled else true,
                shape = if (has(3)) shape!! else ButtonDefaults.shape,
                colors = if (has(4)) colors!! else ButtonDefaults.buttonColors(),
                elevation = if (has(5)) elevation else ButtonDefaults.buttonElevation(),
                border = if (has(6)) border else null,
                contentPadding = if (has(7)) contentPadding!! else ButtonDefaults.ContentPadding,
                content = body,
            )
        }
    }

    /** IconButton(onClick, modifier, enabled, colors, interactionSource, content): `default` over those six (interactionSource dropped). */
    @JvmStatic fun h(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?, content: Function2<*, *, *>,
        composer: Composer, changed: Int, default: Int,
    ) {
        // Only bits 1 to 3 are tested. The bits for interactionSource and content never change the
        // call.
        fun has(bit: Int) = default and (1 shl bit) == 0
        // The body is always the caller's content, since no bit replaces it.
        val body = lambdaOf<@Composable () -> Unit>(content)
        // IconButton is composed with 0 in place of the caller's changed value.
        callComposable(composer, 0) {
            // A clear bit 3 with null colors throws. Otherwise iconButtonColors() supplies the
            // default colours.
            IconButton(
                onClick = { onClick() },
                modifier = if (has(1)) modifier!! else Modifier,
                enabled = if (has(2)) enabled else true,
                colors = if (has(3)) colors!! else IconButtonDefaults.iconButtonColors(),
                content = body,
            )
        }
    }

    /** HorizontalDivider(modifier, thickness, color): `default` bit 0 modifier, 1 thickness, 2 color. */
    @JvmStatic fun g(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) {
        // Bit 0 is modifier here, because the divider has no onClick. For example, default = 4
        // keeps modifier and thickness but takes DividerDefaults.color.
        fun has(bit: Int) = default and (1 shl bit) == 0
        // HorizontalDivider takes no content lambda, so nothing is converted before composing.
        callComposable(composer, 0) {
            // thickness arrives as a float and becomes dp, and color arrives packed and goes
            // through colorOf.
            HorizontalDivider(
                modifier = if (has(0)) modifier!! else Modifier,
                thickness = if (has(1)) thickness.dp else DividerDefaults.Thickness,
                color = if (has(2)) colorOf(color) else DividerDefaults.color,
            )
        }
    }

    /**
     * The marketing card's elevation (`c4_2.o(62, 4)`, outside composition): null, which [d] takes as
     * CardDefaults.cardElevation()'s defaults.
     */
    @JvmStatic fun o(default: Int, changed: Int): Any? = null

    /** CardDefaults.cardColors(containerColor) */
    @JvmStatic fun n(containerColor: Long, composer: Composer, changed: Int): CardColors =
        compose.lowered.callComposableValue(composer) { CardDefaults.cardColors(containerColor = colorOf(containerColor)) }

    /**
     * Card(modifier, shape, colors, elevation, border, content): `default` over those six (bit 1 shape, 4 border);
     * a null elevation is the library's.
     */
    @JvmStatic fun d(
        modifier: Modifier?, shape: Shape?, colors: CardColors?, elevation: Any?, border: BorderStroke?,
        content: Function3<*, *, *, *>, composer: Composer, changed: Int, default: Int,
    ) {
        // Unlike the buttons, the card falls back on null as well as on a set bit for modifier,
        // shape and colors.
        fun has(bit: Int) = default and (1 shl bit) == 0
        // The Card content is read as a ColumnScope composable.
        val body = lambdaOf<@Composable ColumnScope.() -> Unit>(content)
        // Card is composed through the caller's composer with 0 as its changed value.
        callComposable(composer, 0) {
            // Bit 3 is never tested. Any elevation that is not a CardElevation, such as the null
            // from o, becomes cardElevation(). A clear bit 4 passes border as given, null
            // included.
            Card(
                modifier = if (has(0)) modifier ?: Modifier else Modifier,
                shape = if (has(1) && shape != null) shape else CardDefaults.shape,
                colors = if (has(2) && colors != null) colors else CardDefaults.cardColors(),
                elevation = (elevation as? CardElevation) ?: CardDefaults.cardElevation(),
                border = if (has(4)) border else null,
                content = body,
            )
        }
    }
}
