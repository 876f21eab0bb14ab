/*
 * Composes a header inside one constraint-layout scope: an image drawn from a request built on
 * videoHeadline, covered by a two-color overlay, and a top app bar above it. The image box is
 * placed by an ImageConstraints block keyed to titleRef, and the bar by the TitleConstraints
 * singleton. Both blocks are stored in the composer and reused between passes. At the end, a
 * change in the scope's b field from the value read at the start triggers onClick.
 */
package app.feed.ui

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.sheet.y7_2
import l1.o2_2

/**
 * Header content: an image with a gradient overlay laid out in a constraint layout
 * together with a top app bar.
 */
class GlideImageContent(
    val overlayRequest: a4.q_2,
    val onClick: hr.a_2,
    val clickAction: Long,
    val itemLabel: t1.b_2,
    val imageUrl: ra.i_2,
    val videoHeadline: String,
    val videoTitle: Float,
    val videoTitleStyle: j2.c_2,
    val painter: o2_2,
    val itemTitle: String,
    val subtitle: Long,
    val tag: Long,
    val itemPadding: hr.a_2,
    val maxLines: e2.t_2,
) : kotlin.jvm.internal.n_2(2), hr.n_2 {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as l1.q_2
        // Takes the skip path only when both tests hold; any other flag combination composes
        // everything below.
        if ((((changedArg as Number).toInt() and 0xb) xor 2) == 0 && composer.z()) {
            composer.Q()
        } else {
            val scope = overlayRequest
            // Captured before scope.d() so that the comparison at the end can detect a change made
            // while the content composed.
            val helpersHashCode = scope.b
            scope.d()
            composer.W(-402232838)
            val refs = scope.c().b as a4.q_2
            val imageRef = refs.b()
            val titleRef = refs.b()
            val backgroundColor = clickAction
            val shape = e2.p_2.a
            val baseModifier = x1.q_2.a
            val background = androidx.compose.foundation.a_2.b(baseModifier, backgroundColor, shape)
            composer.W(5004770)
            val changed = composer.f(titleRef)
            // The stored block is replaced when composer.f reports titleRef as changed or the
            // stored value is the l1.m_2.a sentinel. Otherwise the previous ImageConstraints is
            // reused.
            var imageBlock = composer.K()
            val empty = l1.m_2.a
            if (changed || imageBlock == empty) {
                imageBlock = ImageConstraints(titleRef, 0)
                composer.h0(imageBlock)
            }
            val imageConstraints = imageBlock as hr.k
            composer.p(false)
            val boxModifier = androidx.compose.foundation.layout.c_2.c(
                a4.q_2.a(background, imageRef, imageConstraints), 1.0f
            )
            val measurePolicy = f0.m_2.d(x1.d_2.a, false)
            val hashCode = java.lang.Long.hashCode(composer.T)
            val localMap = composer.l()
            val materialized = x1.a_2.c(composer, boxModifier)
            val constructor = w2.j_2.b
            composer.a0()
            // composer.S chooses between composer.k with the node constructor and composer.k0().
            // The setters that follow run in both cases.
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            l1.b_2.s(w2.j_2.g, measurePolicy, composer)
            l1.b_2.s(w2.j_2.f, localMap, composer)
            val setHashCode = w2.j_2.j
            // The hash is written only when S is set or the stored value differs from hashCode.
            if (composer.S || composer.K() != hashCode) {
                s.b0_2.u(hashCode, composer, hashCode, setHashCode)
            }
            l1.b_2.s(w2.j_2.d, materialized, composer)
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            val dsl = gb.h_2(context)
            // The image request takes videoHeadline as its c value, not imageUrl. imageUrl is
            // passed to the app bar further down.
            dsl.c = videoHeadline
            dsl.f = ya.t_2()
            val imageRequest = dsl.a()

            val modifier = com.bumptech.glide.f_2.r(
                androidx.compose.foundation.layout.a_2.p(baseModifier, 0.0f, videoTitle, 0.0f, 0.0f, 13)
                    .l0(androidx.compose.foundation.layout.c_2.c),
                (painter.value as Number).toFloat()
            )
            // The overlay list holds two colors in order: containerColor, then the color from
            // e2.p_2.c(1090519040).
            val item = arrayOfNulls<e2.t_2>(2)
            val containerColor = e2.t_2.g
            item[0] = e2.t_2(containerColor)
            val overlayColor = e2.p_2.c(1090519040)
            item[1] = e2.t_2(overlayColor)
            xa.q_2.b(
                imageRequest, null, ia.a0_2.G(modifier, lj.t1_2.L(item)), videoTitleStyle,
                null, null, null, u2.i_2.a, 0.0f, composer, 48, 6, 64496
            )
            composer.p(true)

            val expandedHeight = 156f
            val windowInsets = f0.c_2.d(y7_2.b(composer).c(composer.j(x2.i1_2.h) as u3.c_2), 0, 13)
            val contentColor = e2.t_2.d
            val barColors = y7_2.c(containerColor, containerColor, contentColor, contentColor, contentColor, composer, 0)
            composer.W(1849434622)
            var titleBlock = composer.K()
            // Unlike imageBlock, titleBlock has no change key, so once stored, the
            // TitleConstraints singleton is reused on every pass.
            if (titleBlock == empty) {
                titleBlock = TitleConstraints.INSTANCE
                composer.h0(titleBlock)
            }
            val titleConstraints = titleBlock as hr.k
            composer.p(false)
            val titleModifier = a4.q_2.a(baseModifier, titleRef, titleConstraints)
            val title = t1.c_2.e(-1642305147, TitleContent(itemTitle, subtitle, tag), composer)
            // The app bar receives the title and back button as composable lambdas, plus the title
            // modifier, itemLabel, an expanded height of 156, the insets, and colors built from
            // containerColor and contentColor. imageUrl is also passed here.
            i1.h0_2.a(
                title,
                titleModifier,
                t1.c_2.e(-2049328633, BackButtonContent(0, itemPadding, maxLines), composer),
                itemLabel,
                0.0f,
                expandedHeight,
                windowInsets,
                barColors,
                imageUrl,
                composer,
                196998,
                16
            )
            composer.p(false)
            // onClick runs only when scope.b differs from the value captured before composing;
            // equal values skip it.
            if (scope.b != helpersHashCode) {
                onClick.invoke()
            }
        }
        return tq.b0_2.a
    }
}
