/*
 * A single-argument callback that reads one Long value according to kind. Kinds 0 and 2 treat the
 * value as the packed bits of a Compose Color, kind 1 passes it on to other calls, kind 3 stores
 * it in a semantics property, and any other kind uses it as a row id for an existence check in
 * SQLite. The argument's type depends on kind and is cast without checks, so a mismatch throws
 * ClassCastException. Kinds 0 and 3 return Unit, kind 1 returns null, kind 2 returns the cache
 * scope's result, and every other kind returns a Boolean.
 */
package app.video.ui

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.sqlite.SQLiteConnection
import app.dispatch.g3_2
import app.ui.n0_2
import app.ui.o0_2
import app.ui.p0_2
import app.layout.r0_2

class MediaInfoQuery(
    private val value: Long,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                // Draws the content, then a vertical gradient over it ending in the given color.
                val drawScope = argument as ContentDrawScope
                // The content is drawn first so that the gradient rectangle is painted on top of
                // it.
                drawScope.drawContent()
                val width = drawScope.size.width
                val height = drawScope.size.height
                // The gradient covers the full size, running from Color.g at y=0 to the value's
                // color at the bottom edge.
                drawScope.drawRect(
                    brush = Brush.verticalGradient(
                        listOf(Color.g, Color(value.toULong())),
                        startY = 0f,
                        endY = drawScope.size.height
                    ),
                    size = Size(width, height)
                )
                return Unit
            }

            1 -> {
                (argument as o5.b_2).d(lk.h_2.b, value)
                return null
            }

            2 -> {
                val cacheDrawScope = argument as CacheDrawScope
                // The radius is half the width, so a scope 48px wide passes 24.
                val radius = cacheDrawScope.size.width / 2.0f
                val image = o2.c_2.A(cacheDrawScope, radius)
                // SrcIn keeps the filter color only where the source draws pixels, which tints
                // them all with the value's color.
                val colorFilter = BlendModeColorFilter(Color(value.toULong()), BlendMode.SrcIn)
                return cacheDrawScope.b(g3_2(radius, image, colorFilter))
            }

            3 -> {
                val receiver = argument as SemanticsPropertyReceiver
                receiver[p0_2.c] = o0_2(r0_2.Cursor, value, n0_2.Middle, true)
                return Unit
            }

            else -> {
                val sqLiteConnection = argument as SQLiteConnection
                val createStatement = sqLiteConnection.prepare(
                    "select exists(select * from media_info where id = ?)"
                )
                // The exists query always yields a single row holding 0 or 1. The result stays
                // false if no row is stepped, and finally closes the statement even when binding
                // or stepping throws.
                try {
                    createStatement.bindLong(1, value)
                    var z = false
                    if (createStatement.step()) {
                        if (createStatement.getLong(0).toInt() != 0) {
                            z = true
                        }
                    }
                    return (z)
                } finally {
                    createStatement.close()
                }
            }
        }
    }
}
