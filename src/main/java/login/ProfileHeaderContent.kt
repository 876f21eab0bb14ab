/*
 * Lays out a login screen body as a composable lambda that takes inner padding, the composer and
 * change bits. It first builds a filled box in backgroundColor that shows the imageUrl image
 * unless the state hides images. It then builds a column inside the inner padding, holding a
 * weighted box with a second image built from subtitle and, after it, LoginActions.Actions with
 * the progress colour and loading flag. Each of the three layouts repeats one call sequence on the
 * composer: a0, then k(constructor) or k0 depending on S, then the policy, locals, hash and
 * modifier setters, then its children. sliderState is shared with two remembered
 * VolumeLevelCallback instances that write 0.1f while the first image loads and 1.0f once it
 * succeeds.
 */
package login

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import components.LoginActions
import f0.d1
import f0.u1_2
import hr.o_2
import l1.b2_2
import l1.q_2
import lj.t1_2
import nr.j0_2
import app.login.LoginViewState
import app.playback2.j_2

class ProfileHeaderContent(
    val backgroundColor: Long,
    val uiState: LoginViewState,
    val imageUrl: String,
    val sliderState: b2_2,
    val progressColor: Long,
    val onAction: hr.n_2<*, *, *>,
    val onClick: hr.a_2<*>,
    val subtitle: String,
) : o_2<Any?, Any?, Any?, Any?> {
    override fun a(p1: Any?, p2: Any?, p3: Any?): Any? {
        val innerPadding = p1 as d1
        val composer = p2 as q_2
        val changed = (p3 as Number).toInt()
        // If bits 6 of changed are clear, the padding's status comes from
        // composer.f(innerPadding): 4 when it returns true, 2 otherwise. For example, changed 16
        // with f returning false gives dirty 18.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(innerPadding)) 4 else 2) else changed
        // Rendering is bypassed only when dirty has 0x10 and 0x02 set, 0x01 clear and composer.z()
        // is true; dirty 18 qualifies and dirty 20 does not.
        if ((dirty and 0x13) == 18 && composer.z()) {
            composer.Q()
        } else {
            val emptyModifier = x1.q_2.a
            val background = androidx.compose.foundation.a_2.b(emptyModifier, backgroundColor, e2.p_2.a)
            val fillElement = androidx.compose.foundation.layout.c_2.c
            val boxModifier = background.l0(fillElement)
            val alignment = x1.d_2.a
            val boxPolicy = f0.m_2.d(alignment, false)
            val boxHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = x1.a_2.c(composer, boxModifier)
            val constructor = j_2.b
            composer.a0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = j_2.g
            l1.b_2.s(setMeasurePolicy, boxPolicy, composer)
            val setLocals = j_2.f
            l1.b_2.s(setLocals, boxLocals, composer)
            val setHash = j_2.j
            // The hash setter runs on first insertion, or when the value the composer returns
            // differs from boxHash.
            if (composer.S || composer.K() != boxHash) {
                s.b0_2.u(boxHash, composer, boxHash, setHash)
            }
            val setModifier = j_2.d
            l1.b_2.s(setModifier, boxMaterialized, composer)
            composer.W(776223591)
            val state = uiState
            // With imagesHidden set, neither image request is built, but both boxes and the column
            // are still emitted and LoginActions.Actions still runs.
            if (!state.imagesHidden) {
                val builder = gb.h_2(composer.j(AndroidCompositionLocals_androidKt.b) as Context)
                builder.c = imageUrl
                builder.f = ya.t_2()
                val request = builder.a()
                val placeholder = t1_2.R(2131231492, composer, 6)
                val barState = sliderState
                val sliderLen = barState.f()
                composer.W(5004770)
                var onLoading = composer.K()
                val empty = l1.m_2.a
                // The callback is created only when the composer returns the empty marker
                // l1.m_2.a, and is then handed to h0. Otherwise the value returned by the composer
                // is used as is, so no new instance is allocated.
                if (onLoading === empty) {
                    onLoading = VolumeLevelCallback(barState, 0)
                    composer.h0(onLoading)
                }
                val loadingCallback = onLoading as hr.k<*, *>
                // The success callback follows the same pattern, with the read done through
                // s.b0_2.i.
                var onSuccess = s.b0_2.i(composer, false, 5004770)
                if (onSuccess === empty) {
                    onSuccess = VolumeLevelCallback(barState, 1)
                    composer.h0(onSuccess)
                }
                val successCallback = onSuccess as hr.k<*, *>
                composer.p(false)
                xa.q_2.b(request, null, null, null, placeholder, loadingCallback, successCallback, u2.i_2.b, sliderLen, composer, 113246256, 6, 62052)
            }
            composer.p(false)
            composer.p(true)
            val columnModifier = x1.a_2.a(
                x1.a_2.a(androidx.compose.foundation.layout.a_2.k(fillElement, innerPadding), u1_2(1)),
                u1_2(0)
            )
            val columnPolicy = f0.p_2.a(f0.i_2.c, x1.d_2.E, composer, 0)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = x1.a_2.c(composer, columnModifier)
            composer.a0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            l1.b_2.s(setMeasurePolicy, columnPolicy, composer)
            l1.b_2.s(setLocals, columnLocals, composer)
            if (composer.S || composer.K() != columnHash) {
                s.b0_2.u(columnHash, composer, columnHash, setHash)
            }
            l1.b_2.s(setModifier, columnMaterialized, composer)
            val fillWidth = androidx.compose.foundation.layout.c_2.c(emptyModifier, 1.0f)
            if (!(1.0f > 0.0)) {
                g0.a_2.a("invalid weight; must be greater than zero")
            }
            // A weight of 1.0f with fill set to true makes this box take the column's remaining
            // space.
            val weighted = fillWidth.l0(LayoutWeightElement(1.0f, true))
            val innerPolicy = f0.m_2.d(alignment, false)
            val innerHash = composer.T.hashCode()
            val innerLocals = composer.l()
            val innerMaterialized = x1.a_2.c(composer, weighted)
            composer.a0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            l1.b_2.s(setMeasurePolicy, innerPolicy, composer)
            l1.b_2.s(setLocals, innerLocals, composer)
            if (composer.S || composer.K() != innerHash) {
                s.b0_2.u(innerHash, composer, innerHash, setHash)
            }
            l1.b_2.s(setModifier, innerMaterialized, composer)
            composer.W(1453978581)
            if (!state.imagesHidden) {
                val builder = gb.h_2(composer.j(AndroidCompositionLocals_androidKt.b) as Context)
                builder.c = subtitle
                builder.f = ya.t_2()
                val request = builder.a()
                val drawableRes = t1_2.R(2131231133, composer, 6)
                val description = j0_2.V(2132017216, composer)
                val sized = androidx.compose.foundation.layout.c_2.d(
                    androidx.compose.foundation.layout.c_2.o(emptyModifier, 208f),
                    64f
                )
                val center = x1.d_2.e
                xa.q_2.b(
                    request, description, androidx.compose.foundation.layout.b_2.a.a(sized, center), null, drawableRes,
                    null, null, null, 0.0f, composer, 0, 0, 65504
                )
            }
            composer.p(false)
            composer.p(true)
            val loading = state.loading
            // Actions is emitted inside the column after the weighted box, with loading taken from
            // the same uiState that controls image visibility.
            LoginActions.Actions(null, progressColor, loading, onAction, onClick, composer, 0)
            composer.p(true)
        }
        return tq.b0_2.a
    }
}
